package com.ixmetia.ixvovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.ixvovia.bean.ProvinceBean;

import java.util.ArrayList;

/**
 * 热门城市网格，每格显示城市名；getItem 返回 ProvinceBean。
 */
public class CityHotAdapter extends BaseAdapter {

	private Context mcontext;
	private ArrayList<ProvinceBean> mlist;

	public CityHotAdapter(Context mcontext, ArrayList<ProvinceBean> mlist) {
		this.mcontext = mcontext;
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
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(mcontext);
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
					mcontext.getResources().getDisplayMetrics());
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			view.setGravity(Gravity.CENTER);
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			view.setTextColor(Color.parseColor("#333333"));
			view.setBackgroundColor(Color.WHITE);
		}
		view.setText(mlist.get(position).name);
		return view;
	}
}
