/*
 * Feeds a pinned-header list of ModelRequest.ModelDTO names, marking the selected row with a tick
 * icon and a selected name. The initial selection comes from the constructor, and
 * setSelectPosition replaces it and calls notifyDataSetChanged so visible rows are redrawn. Rows
 * are recycled through a SeriesViewHolder kept in the view's tag.
 */
package com.ixmetia.ixvovia.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.ixvovia.R;
import com.ixmetia.ixvovia.request.ModelRequest;
import com.ixmetia.chemaosdk.widget.PinnedHeaderListView;

import java.util.List;

public class ChooseSeriesAdapter extends PinnedHeaderListView.PinnedHeaderAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private SeriesViewHolder viewHolder;
	private List<ModelRequest.ModelDTO> mlist;
	private int selectPosition = -1;
	
	public ChooseSeriesAdapter(Context mContext, List<ModelRequest.ModelDTO> mlist, PinnedHeaderListView.ProvinceSectionIndexer indexer, int selectPosition) {
		super(indexer);
		this.mContext = mContext;
		this.mlist = mlist;
		this.mIndexer = indexer;
		mInflater = LayoutInflater.from(this.mContext);
		// A negative value or one past the end of the list matches no row, so no tick is shown.
		this.selectPosition = selectPosition;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public ModelRequest.ModelDTO getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view;

		if (convertView == null) {
			view = mInflater.inflate(R.layout.item_find_model, parent, false);
			viewHolder = new SeriesViewHolder();

			viewHolder.nameText = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.alphaText = (TextView) view.findViewById(R.id.alphaText);
			viewHolder.tickIcon = (ImageView) view.findViewById(R.id.iv_tick);

			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (SeriesViewHolder) view.getTag();
		}

		final ModelRequest.ModelDTO series = getItem(pos);

		if (series != null) {
			viewHolder.nameText.setText(series.name);
			
			// Both branches set the tick and the name state, because a recycled row may still show
			// the previous row's tick.
			if (selectPosition == pos) {
				viewHolder.nameText.setSelected(true);
				viewHolder.tickIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.nameText.setSelected(false);
				viewHolder.tickIcon.setVisibility(View.INVISIBLE);
			}
			// The section header is set up only for non-null items, after the selection state.
			configureHeaderVisibility(pos, viewHolder.alphaText);
		}

		return view;
	}

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		notifyDataSetChanged();
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Only non-null observers are passed on to the superclass.
		if (observer != null){
			super.unregisterDataSetObserver(observer);
		}
	}

	public static class SeriesViewHolder {
		public TextView nameText;
		public TextView alphaText;
		public ImageView tickIcon;
	}

	
}
