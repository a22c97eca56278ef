package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.car.R;

/**
 * Grid of filter choices; the selected one is drawn in the theme colour.
 */
public class FiltrateGridAdapter extends BaseAdapter {

	private final Context context;
	private final String[] names;
	private int selectPosition;

	/**
	 * Nothing selected (-1).
	 */
	public FiltrateGridAdapter(Context context, String[] names) {
		this(context, names, -1);
	}

	public FiltrateGridAdapter(Context context, String[] names, int selectPosition) {
		this.context = context;
		this.names = names;
		this.selectPosition = selectPosition;
	}

	public int getSelectPosition() {
		return selectPosition;
	}

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public String getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView(parent.getContext());
		textView.setText(getItem(position));
		textView.setTextColor(context.getResources().getColor(position == selectPosition ? R.color.theme_red : R.color.text_333333));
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
