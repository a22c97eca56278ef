/*
 * Shows a list of CarDetailPromise entries as rows that hold only their name text. getView
 * inflates a row layout when no recycled view is given, caches its two TextViews in a
 * DetailPromiseViewHolder stored as the view's tag, and writes the item's name on each bind.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.CarDetailPromise;

import java.util.List;

public class DetailPromiseListAdapter extends BaseAdapter {

	private Context mcontext;
	private List<CarDetailPromise> mlist;
	private LayoutInflater mInflater;
	/**
	 * Reassigned at the start of every getView call before it is read, so it carries no state
	 * between rows.
	 */
	private DetailPromiseViewHolder viewHolder;
	
	public DetailPromiseListAdapter(Context mcontext, List<CarDetailPromise> mlist) {
		super();
		this.mcontext = mcontext;
		this.mlist = mlist;
		this.mInflater = LayoutInflater.from(mcontext);
	}

	@Override
	public int getCount() {
		return this.mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder attached as the tag; otherwise the holder is read back from the tag.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_detail_certification, null);
			viewHolder = new DetailPromiseViewHolder();
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.checkCarInfoNameTxt);
			viewHolder.numText = (TextView) convertView.findViewById(R.id.checkCarInfoNumTxt);
			// The count text is hidden when the row is built and never set, so it only keeps its
			// space in the layout.
			viewHolder.numText.setVisibility(View.INVISIBLE);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (DetailPromiseViewHolder) convertView.getTag();
		}
		CarDetailPromise item = this.mlist.get(position);
		if(item != null){
			// Appending "" turns a null name into the text "null" instead of passing null to
			// setText.
			viewHolder.nameText.setText(item.getName()+"");
		}
		return convertView;
	}

	public static class DetailPromiseViewHolder{
		public TextView nameText;
		public TextView numText;
	}

}
