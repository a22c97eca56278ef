package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.car.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * List of the search history keywords (the set is kept; clear() empties it).
 */
public class SearchKeyWordAdapter extends BaseAdapter {

	private final Set<String> keywords;

	public SearchKeyWordAdapter(Set<String> keywords) {
		this.keywords = keywords;
	}

	public void clear() {
		keywords.clear();
		notifyDataSetChanged();
	}

	private List<String> items() {
		return new ArrayList<String>(keywords);
	}

	@Override
	public int getCount() {
		return keywords.size();
	}

	@Override
	public String getItem(int position) {
		return items().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView(parent.getContext());
		textView.setText(getItem(position));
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
