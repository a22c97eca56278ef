/*
 * Shows a list of CarDetailSummaryComment entries as rows with a name and a description, inflated
 * from the detail-comment layout. Each row keeps its two text views in a holder stored in its tag,
 * so recycled rows skip the lookups.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.CarDetailSummaryComment;

import java.util.List;

public class DetailCommentListAdapter extends BaseAdapter{

	/**
	 * Reassigned on each getView call to the holder of the row being bound.
	 */
	private DetailCommentViewHolder viewHolder;
	
	private Context mcontext;
	private List<CarDetailSummaryComment> mlist;//汇总信息list
	
	private LayoutInflater mInflater;
	
	public DetailCommentListAdapter(Context mcontext, List<CarDetailSummaryComment> mlist){
		super();
		this.mcontext = mcontext;
		this.mlist = mlist;
		this.mInflater = LayoutInflater.from(this.mcontext);
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_detail_comment, null);
			viewHolder = new DetailCommentViewHolder();
			viewHolder.name = (TextView)convertView.findViewById(R.id.detailCommentName);
			viewHolder.desc = (TextView)convertView.findViewById(R.id.detailCommentDesc);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (DetailCommentViewHolder)convertView.getTag();
		}
		
		CarDetailSummaryComment summary = mlist.get(position);
		// A null entry leaves the row's texts unchanged, so a recycled row keeps its earlier
		// contents.
		if (summary != null) {
			
			// Appending "" turns a null name or description into the text "null".
			viewHolder.name.setText(summary.getName()+"");
			viewHolder.desc.setText(summary.getDesc()+"");
			
		}
		return convertView;
	}
	
	public static class DetailCommentViewHolder{
		
		public TextView name;//name
		public TextView desc;
	}

}
