/*
 * Lists the two fixed gearbox choices, manual and automatic, as filter rows and highlights at most
 * one selected row in red with a check mark. The selection is held as an index set from outside.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.car.R;

public class GearBoxListAdapter extends BaseAdapter {
    private Context context; 
    private LayoutInflater inflater;
    /**
     * Holder of the row currently being bound, overwritten on every getView call.
     */
    private GearBoxViewHolder holder;
    private String[] items= {"手动", "自动"};
    /**
     * -1 means no row is selected.
     */
    private int selectedIndex = -1;

    public GearBoxListAdapter(Context context){
        this.context=context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public int getCount() {
        return items.length;
    }

    public Object getItem(int position) {
        return items[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = inflater.inflate(R.layout.filtrate_txt_view_item, null);
            holder = new GearBoxViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.flConditionName);
            convertView.setTag(holder);
        }else{
            holder = (GearBoxViewHolder)convertView.getTag();
        }

        String item = items[position];
        if (item != null) {
            holder.nameText.setText(item);
        }
        
        // The selected row turns red with a check mark appended; every other row is reset to grey,
        // and its text was rewritten above, so a recycled row loses an old mark.
        if(selectedIndex == position){
            holder.nameText.setTextColor(Color.parseColor("#c50000"));
            holder.nameText.setText(item+"√");
        }else{
            holder.nameText.setTextColor(Color.parseColor("#999999"));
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

    public static class GearBoxViewHolder {
        public TextView nameText;
    }
    
}
