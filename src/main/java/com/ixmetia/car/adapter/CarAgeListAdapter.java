/*
 * Shows model years in the brand list layout, with the icon and section header always hidden. One
 * row can be marked as selected: selectionPosition is compared on each bind, and the matching row
 * gets the highlight text color and the visible choseCarAgeLine view. A view holder in each view's
 * tag lets recycled rows skip the view lookups.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.CarAge;

import java.util.ArrayList;

public class CarAgeListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<CarAge> mlist;
    private Context mcontext;
    private CarAgeListViewHolder viewHolder;
    /**
     * Minus one means no row is selected, since no position matches it.
     */
    private int selectionPosition = -1;

    public CarAgeListAdapter(Context context, ArrayList<CarAge> list) {
        mcontext = context;
        mlist = list;
        mInflater = LayoutInflater.from(mcontext);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The brand item layout is reused here. Its icon is hidden once when the view is
            // created, and the hidden state carries over when the view is recycled.
            convertView = mInflater.inflate(R.layout.item_find_brand, null);
            viewHolder = new CarAgeListViewHolder();
            viewHolder.brandIcon = (ImageView) convertView
                    .findViewById(R.id.brandNameIconFromItem);
            viewHolder.brandIcon.setVisibility(View.GONE);
            viewHolder.ageText = (TextView) convertView
                    .findViewById(R.id.brandNameTextFromItem);
            viewHolder.alphaText = (TextView) convertView
                    .findViewById(R.id.alphaText);
            viewHolder.choseLine = convertView
                    .findViewById(R.id.choseCarAgeLine);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CarAgeListViewHolder) convertView.getTag();
        }

        // Setting a listener makes the header clickable, so its taps are consumed there; the
        // listener does nothing.
        viewHolder.alphaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        CarAge item = mlist.get(position);
        if (item != null) {
            String tempString = null;
            // Example: a caryear of 2015 shows as "2015款".
            tempString = item.getCaryear() + "款";
            viewHolder.ageText.setText(tempString);
            viewHolder.alphaText.setVisibility(View.GONE);

        }

        // Both branches set the color and the line, because a recycled row may still carry the
        // selected look from another position.
        if (selectionPosition == position) {
            // 选中显示
            viewHolder.ageText.setTextColor(mcontext.getResources().getColor(
                    R.color.color_com_r_1));
            viewHolder.choseLine.setVisibility(View.VISIBLE);
        } else {
            // 没选中显示
            viewHolder.ageText.setTextColor(mcontext.getResources().getColor(
                    R.color.color_com_b_2));
            viewHolder.choseLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    public int getSelectionPosition() {
        return selectionPosition;
    }

    /**
     * This only stores the index. Rows repaint on their next getView, for example after
     * notifyDataSetChanged.
     */
    public void setSelectionPosition(int selectionPosition) {
        this.selectionPosition = selectionPosition;
    }

    static public class CarAgeListViewHolder {
        public ImageView brandIcon;
        public TextView ageText;
        public TextView alphaText;
        public View choseLine;
    }

}
