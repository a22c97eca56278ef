/*
 * Shows a fixed set of seven emission-standard labels as a single-choice list. The row at
 * selectedIndex is drawn red with "√" appended, every other row grey; after setSelectedIndex the
 * list has to be refreshed to redraw.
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

/**
 * 尾气标准列表的适配器
 * 
 */
public class TailGasListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private TailGasViewHolder holder;
	/**
	 * -1 matches no position, so no row starts selected.
	 */
	private int selectedIndex=-1;
	// 国1, 国2, 国3, 国4, 国5, 国3带OBD, 国4(京5)
	private String[] items = {"国1","国2","国3","国4","国5","国3带OBD","国4(京5)"};

	public TailGasListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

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
			convertView = inflater.inflate(R.layout.filtrate_txt_view_item, null);
			holder = new TailGasViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.flConditionName);
			convertView.setTag(holder);
		} else {
			holder = (TailGasViewHolder) convertView.getTag();
		}
		String item = items[position];
		if (item != null) {
			// The label is set again on every bind, so a recycled view that carried the "√" loses
			// it.
			holder.nameText.setText(item);
		}
		if(selectedIndex==position){
			holder.nameText.setTextColor(Color.parseColor("#c50000"));
			// Replaces the text set above with the marked version for the selected row only.
			holder.nameText.setText(item+"√");
		}else{
			holder.nameText.setTextColor(Color.parseColor("#999999"));
		}

		return convertView;
	}

	/**
	 * 列表项的视图缓存.
	 *
	 */
	public static class TailGasViewHolder {
		public TextView nameText;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	
}
