package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.ixvovia.bean.CityBean;

import java.util.List;

/**
 * Grid of hot cities (city names).
 */
public class CityHotAdapter extends BaseAdapter {

	private final List<CityBean> cities;

	public CityHotAdapter(List<CityBean> cities) {
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities == null ? 0 : cities.size();
	}

	@Override
	public CityBean getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView(parent.getContext());
		textView.setText(getItem(position).name);
		return textView;
	}

	private static TextView newTextView(Context context) {
		TextView textView = new TextView(context);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(14);
		textView.setTextColor(context.getResources().getColor(R.color.text_333333));
		return textView;
	}
}
