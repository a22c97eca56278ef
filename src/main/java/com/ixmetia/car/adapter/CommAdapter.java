package com.ixmetia.car.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list whose rows are inflated from getViewId(), held by a view holder from initViewHolder() and
 * filled by bindData().
 */
public abstract class CommAdapter<T, H> extends BaseAdapter {

	protected List<T> list;

	public CommAdapter(List<T> list) {
		this.list = list != null ? list : new ArrayList<T>();
	}

	public abstract int getViewId();

	public abstract H initViewHolder(View contentView);

	public abstract void bindData(H holder, T data);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		H holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(getViewId(), parent, false);
			holder = initViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (H) convertView.getTag();
		}
		bindData(holder, getItem(position));
		return convertView;
	}
}
