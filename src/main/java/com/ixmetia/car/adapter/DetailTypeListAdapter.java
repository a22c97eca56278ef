/*
 * Shows a car's detail fields as title and value rows, where titles[i] labels details.get(i) and
 * the meaning of a value depends on its position. Position 0 gains a kilometre unit and position 6
 * a count unit. Position 5 maps a 0 or 1 code to a maintenance label and hides the row for any
 * other code. The literal string "null" is shown blank.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.car.R;

import java.util.ArrayList;

public class DetailTypeListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> details;
	private String[] titles;
	private LayoutInflater inflater;
	private DetailViewHolder holder;

	public DetailTypeListAdapter(Context context, String[] ts,
			ArrayList<String> ds) {
		this.context = context;
		this.details = ds;
		this.titles = ts;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// The count comes from details, so titles must have at least as many entries, or
		// titles[position] throws ArrayIndexOutOfBoundsException.
		return this.details.size();
	}

	@Override
	public Object getItem(int position) {
		return this.details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.detail_base_type_item,
					null);

			this.holder = new DetailViewHolder();
			this.holder.titleText = (TextView) convertView
					.findViewById(R.id.carDetailTypeTitleTxt);
			this.holder.valueText = (TextView) convertView
					.findViewById(R.id.carDetailTypeTxt);
			this.holder.divider = convertView
					.findViewById(R.id.carDetailTypeDv);
			this.holder.layout = (LinearLayout) convertView
					.findViewById(R.id.carDetailTypeLayout);
			convertView.setTag(this.holder);
		} else {
			this.holder = (DetailViewHolder) convertView.getTag();
		}

		// Elements must be non-null, since equals is called on the value.
		String value = (String) this.details.get(position);

		this.holder.titleText.setText(this.titles[position]);

		if (position == 0 && !value.equals("null")) {
			// For example, "3.5" at position 0 becomes "3.5万公里".
			value = value + "万公里";
		}

		if (position == 6 && !value.equals("null")) {
			value = value + "次";
		}

		if (position == 5) { // 保养者

			if (value.equals("0")) {
				this.holder.valueText.setText("4s店非定期保养");
				this.holder.divider.setVisibility(View.VISIBLE);
				this.holder.layout.setVisibility(View.VISIBLE);
			} else if (value.equals("1")) {
				this.holder.valueText.setText("4s店定期保养");
				this.holder.divider.setVisibility(View.VISIBLE);
				this.holder.layout.setVisibility(View.VISIBLE);
			} else {
				this.holder.valueText.setText("");
				// Hiding both the layout and the divider collapses the row for any code other than
				// "0" or "1".
				this.holder.layout.setVisibility(View.GONE);
				this.holder.divider.setVisibility(View.GONE);
			}

		} else {
			// Visibility is restored at every other position because a recycled view may have been
			// hidden at position 5.
			this.holder.divider.setVisibility(View.VISIBLE);
			this.holder.layout.setVisibility(View.VISIBLE);
			// At positions 0 and 6 the suffix is appended only to values other than "null", so
			// "null" still matches here and is shown blank.
			if (value.equals("null")) {
				this.holder.valueText.setText("");
			} else {
				this.holder.valueText.setText(value);
			}
		}

		return convertView;
	}

	static public class DetailViewHolder {
		public TextView titleText;
		public TextView valueText;
		public View divider;
		public LinearLayout layout;
	}
}
