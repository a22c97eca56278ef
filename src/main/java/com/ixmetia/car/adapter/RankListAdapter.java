/*
 * Lists car types from CarFilterOptions, pairing each name with the icon at the same index, so
 * carTypeNames and carTypeIcons must be equal in length. At most one position is selected: its
 * icon is tinted and its name drawn in theme red, while other rows keep grey text.
 * setSelectPosition stores the choice and redraws; -1 means no selection.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.utils.CarFilterOptions;

public class RankListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private String[] mArray;
	private int[] mIcons;
	private int selectPosition = -1;
	private int redColor;
	private int blackColor;
	private RankListViewHolder viewHolder;

	public RankListAdapter(Context mcontext) {
		// Delegates with -1, so no row starts selected.
		this(mcontext, -1);
	}

	public RankListAdapter(Context mcontext, int selectPosition) {
		this.mContext = mcontext;
		mInflater = LayoutInflater.from(mContext);
		this.selectPosition = selectPosition;
		mArray = CarFilterOptions.carTypeNames;
		mIcons = CarFilterOptions.carTypeIcons;
		// Both colors are resolved once here rather than on each bind.
		redColor = mcontext.getResources().getColor(R.color.theme_red);
		blackColor = mcontext.getResources().getColor(R.color.text_999999);
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_filtrate_rank, null);
			viewHolder = new RankListViewHolder();
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.filtrateRankIcon);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.filtrateRankName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RankListViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(mArray[position]);
		viewHolder.icon.setImageResource(mIcons[position]);
		viewHolder.icon.setColorFilter(Color.RED);
		// A fully transparent filter color leaves the icon's own colors showing, so only the
		// selected row looks tinted.
		viewHolder.icon.setColorFilter(selectPosition == position ? redColor : Color.TRANSPARENT);
		viewHolder.name.setTextColor(selectPosition == position ? redColor : blackColor);

		return convertView;
	}

	public static class RankListViewHolder {
		public ImageView icon;
		public TextView name;
	}

	public int getSelectPosition() {
		return selectPosition;
	}

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		notifyDataSetChanged();
	}

}
