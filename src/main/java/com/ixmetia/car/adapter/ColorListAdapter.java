/*
 * Shows the fixed color filter options, pairing each name from CarFilterOptions.colorNames with
 * the background at the same index of colorIcons. The selected row's name is drawn in theme_red
 * and all others in text_999999; both colors are resolved once in the constructor.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.utils.CarFilterOptions;

public class ColorListAdapter extends BaseAdapter {

    private int selectPosition = -1;

    private String[] mArray;

    private int[] mIcons;

    private Context mContext;

    private LayoutInflater mInflater;

    private ColorHolder viewHolder;

    private int redColor;

    private int blackColor;

    /**
     * A defaultPosition of -1 leaves every row unselected.
     */
    public ColorListAdapter(Context context, int defaultPosition) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        selectPosition = defaultPosition;
        mArray = CarFilterOptions.colorNames;
        mIcons = CarFilterOptions.colorIcons;
        redColor = mContext.getResources().getColor(R.color.theme_red);
        blackColor = mContext.getResources().getColor(R.color.text_999999);
    }

    public ColorListAdapter(Context context) {
        this(context, -1);
    }

    @Override
    public int getCount() {
        // The row count follows colorNames, so colorIcons needs at least as many entries or
        // getView throws.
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
            // Inflated without a parent, so the layout_* attributes on the XML root are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_filtrate_color, null);
            viewHolder = new ColorHolder();
            viewHolder.icon = convertView.findViewById(R.id.filtratecolorIcon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.filtratecolorName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ColorHolder) convertView.getTag();
        }

        viewHolder.name.setText(mArray[position]);
        viewHolder.icon.setBackgroundResource(mIcons[position]);

        // The color is set on every bind, so a recycled row never keeps the red from its previous
        // position.
        int textColor = selectPosition == position ? redColor : blackColor;
        viewHolder.name.setTextColor(textColor);

        return convertView;
    }


    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Passing -1 turns every row back to the grey color.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public static class ColorHolder {
        public View icon;
        public TextView name;
    }

}
