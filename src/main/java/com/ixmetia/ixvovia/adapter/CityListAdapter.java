package com.ixmetia.ixvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.ixvovia.bean.CityBean;

import java.util.List;

/**
 * 城市列表，每行显示城市名；getItem 返回 CityBean。
 */
public class CityListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<CityBean> mlist;

	public CityListAdapter(Context mcontext, List<CityBean> mlist) {
		this.mInflater = LayoutInflater.from(mcontext);
		this.mlist = mlist;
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
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) view.findViewById(android.R.id.text1)).setText(mlist.get(position).name);
		return view;
	}
}
