/*
 * Lists car brands as checkboxes, each with a badge. The badge shows the count stored for that
 * brand in a SparseIntArray that is shared with the caller and keyed by the numeric brand id. The
 * adapter only reads that map, so changes to it appear after the caller calls
 * notifyDataSetChanged.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.CarBrand;

import java.util.ArrayList;

public class PreferBrandAdapter extends BaseAdapter {

	private Context mcontext;
	private ArrayList<CarBrand> mlist;
	private PreferBrandViewHolder viewHolder;
	private SparseIntArray checkedCounts;

	public PreferBrandAdapter(Context mcontext, ArrayList<CarBrand> mlist, SparseIntArray checkedCounts) {
		this.mcontext = mcontext;
		this.mlist = mlist;
		this.checkedCounts = checkedCounts;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public CarBrand getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public long getItemId(int position) {
		// Brand ids double as stable row ids, so brand_id must be a numeric string and unique
		// within the list.
		return Long.parseLong(getItem(position).brand_id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView =  View.inflate(mcontext, R.layout.item_prefer_brand, null);
			viewHolder = new PreferBrandViewHolder();
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.bt_content);
			viewHolder.countText = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (PreferBrandViewHolder) convertView.getTag();
		}
		viewHolder.checkBox.setText(mlist.get(position).name);

		// SparseIntArray.get yields 0 for a brand with no entry, which hides the badge and
		// unchecks the box.
		int count = checkedCounts.get(Integer.parseInt(mlist.get(position).brand_id));
		viewHolder.countText.setText("" + count);
		viewHolder.countText.setVisibility(count>0 ? View.VISIBLE : View.GONE);
		viewHolder.checkBox.setChecked(count!=0 ? true : false);

		return convertView;
	}

	class PreferBrandViewHolder {
		CheckBox checkBox ;
		TextView countText ;
	}

}
