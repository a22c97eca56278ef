/*
 * Shows a grid of seller-type filter labels from CarFilterOptions.sellerTypeNames with one
 * activated cell. The selection is tied to a FiltrateCondition both ways: setSelectedPosition
 * pushes the chosen index into the condition, and initState derives the index back from the
 * condition's fields.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.utils.CarFilterOptions;

public class FiltrateCarTypeGridAdapter extends BaseAdapter {

    private Context mContext;

    private String[] mArray = CarFilterOptions.sellerTypeNames;

    private int selectedPosition = 0;

    private LayoutInflater mInflater;

    public FiltrateCarTypeGridAdapter(Context context, int position) {
        mContext = context;
        this.selectedPosition = position;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mArray.length;
    }

    @Override
    public Object getItem(int position) {
        return mArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_filtrate_grid, parent, false);
        }

        // The item_filtrate_grid root must itself be a TextView, because the row is cast directly.
        TextView text = (TextView) convertView;
        text.setText(mArray[position]);
        convertView.setActivated(position == selectedPosition);
        return convertView;
    }

    public void setSelectedPosition(int position, FiltrateCondition condition) {
        this.selectedPosition = position;
        // The same index is handed to condition.switchType, so the grid's label order is exactly
        // what the condition receives.
        condition.switchType(position);
        notifyDataSetChanged();
    }

    /**
     * Checks run in a fixed order and the first match wins: car_certification "1" gives 1 even if
     * if_personal is also "1", identity "2" gives 4, and no match gives 0. No notifyDataSetChanged
     * is called here, so the change shows only on the next redraw.
     */
    public void initState(FiltrateCondition condition) {
        if ("1".equals(condition.car_certification)) {
            selectedPosition = 1;
        } else if ("1".equals(condition.if_personal)) {
            selectedPosition = 2;
        } else if ("1".equals(condition.factory_qa_range_type)) {
            selectedPosition = 3;
        } else if ("2".equals(condition.identity)) {
            selectedPosition = 4;
        } else {
            selectedPosition = 0;
        }
    }
}
