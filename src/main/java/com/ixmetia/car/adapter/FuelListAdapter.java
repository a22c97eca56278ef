/*
 * Offers a fixed list of five fuel types as filter rows. The selected row is drawn in red with a
 * check mark appended. The caller stores the choice through setSelectedPosition, and -1 means
 * nothing is selected.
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

public class FuelListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private FuelViewHolder holder;

	private int selectedPosition = -1;

	private String[] fuelTypes = {"汽油", "柴油", "天然气", "纯动力", "混合动力"};

	public FuelListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return fuelTypes.length;
	}

	@Override
	public Object getItem(int position) {
		return this.fuelTypes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.filtrate_txt_view_item, null);

			this.holder = new FuelViewHolder();
			this.holder.nameText = (TextView) convertView.findViewById(R.id.flConditionName);
			convertView.setTag(this.holder);
		} else {
			this.holder = (FuelViewHolder) convertView.getTag();
		}

		String name = this.fuelTypes[position];
		if (name != null) {
			// The text is reset on every bind so a recycled view does not keep another row's check
			// mark.
			this.holder.nameText.setText(name);
		}

		if (this.selectedPosition == position) {
			this.holder.nameText.setTextColor(Color.parseColor("#c50000"));
			this.holder.nameText.setText(name + "√");
		} else {
			// Unselected rows are recolored grey because a recycled view may still carry the red
			// of the selected row.
			this.holder.nameText.setTextColor(Color.parseColor("#999999"));
		}

		return convertView;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Only stores the index; rows change the next time getView runs, such as after
	 * notifyDataSetChanged. An index outside 0 to 4 highlights nothing.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	static public class FuelViewHolder {
		public TextView nameText;
	}
}
