/*
 * Shows car series in a grid with sticky headers, one header per factory. The constructor flattens
 * the factory lists of every BrandModel into one list in brand order. Each grid cell is a
 * CheckedTextView holding a series name. Header grouping relies on equal factories sitting next to
 * each other in that flattened list.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.BrandModel;
import com.ixmetia.car.bean.Factory;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickyGridSeriesAdapter extends BaseAdapter implements
		StickyGridHeadersSimpleAdapter {

	private LayoutInflater layoutInflater;
	private List<Factory> mlist;
	private Context context;

	public StickyGridSeriesAdapter(Context context, List<BrandModel> brandModels) {
		this.context = context;
		mlist = new ArrayList<Factory>();
		layoutInflater = LayoutInflater.from(context);

		for (BrandModel brandModel : brandModels) {
			mlist.addAll(brandModel.getFactory_list());
		}
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Factory getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public long getItemId(int position) {
		// Stable ids come from the model field, which must parse as a long.
		return Long.parseLong(mlist.get(position).getModel());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The layout's root view must itself be a CheckedTextView, since the row is cast and
		// filled directly without a holder.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_prefer_series,
					parent, false);
		}

		((CheckedTextView) convertView).setText(mlist.get(position).getModel_name());
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the index of the first item in the run of equal factories: with
		// factories A, A, B, B, B, position 4 walks back to 2. A factory name that recurs after a
		// different one starts a new header.
		String factory = mlist.get(position).getFactory();
		while (position > 0 && factory.equals(mlist.get(position - 1).getFactory())) {
			position--;
		}
		return position;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		StickyGridSeriesHeaderViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.header_stickygrid_series, parent, false);
			holder = new StickyGridSeriesHeaderViewHolder();
			holder.title = (TextView) convertView
					.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (StickyGridSeriesHeaderViewHolder) convertView.getTag();
		}
		holder.title.setText(mlist.get(position).getFactory());
		return convertView;
	}

	// textview 'header'
	protected class StickyGridSeriesHeaderViewHolder {
		TextView title;
	}

	class StickyGridSeriesItemViewHolder {
		CheckedTextView checkedText;
	}
}
