/*
 * Shows a caller-supplied array of strings, such as price or car-age options, as list rows. At
 * most one row, chosen by an index set from outside, is drawn in the highlight colour with its
 * underline visible.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.car.R;

public class PriceAndCarAgeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private String[] items;
    private PriceAgeViewHolder holder;

    public PriceAndCarAgeAdapter(Context context, String[] items) {
        this.context = context;
        // Keeps the caller's array itself, so changes to its elements appear the next time rows
        // are bound.
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * -1 means no row is selected.
     */
    private int selectedIndex = -1;

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.find_pricecarage_list_item, null);
            holder = new PriceAgeViewHolder();
            holder.nameText = (TextView)convertView.findViewById(R.id.pricecarageNameTextFromItem);
            holder.line = convertView.findViewById(R.id.chosepriceageLine);
            convertView.setTag(holder);
        } else {
            holder = (PriceAgeViewHolder)convertView.getTag();
        }

        String item = items[position];
        // Concatenating with an empty string shows a null element as the text "null" instead of
        // throwing.
        holder.nameText.setText(""+item);

        // The selected row uses color_com_r_1 and shows its line; every other row is reset to
        // color_com_b_2 with the line gone, so a recycled row drops an old highlight.
        if (selectedIndex == position) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_com_r_1));
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_com_b_2));
            holder.line.setVisibility(View.GONE);
        }

        return convertView;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Only stores the index; rows change when the list next calls getView, for instance after
     * notifyDataSetChanged.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public static class PriceAgeViewHolder {
        public TextView nameText;
        public View line;
    }
}
