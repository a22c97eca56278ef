/*
 * Shows a list of ProvinceBean entries as single-line rows, reusing the brand item layout with its
 * icon and letter label hidden so only the name and a selection line remain. getView binds each
 * row through a ProvinceViewHolder stored as the row view's tag. One highlighted row is tracked in
 * selectionPosition. setSelectedPosition only stores the index, so rows change colour only when
 * getView runs again for them. Until a position is set, row 0 is drawn as selected.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.ixvovia.bean.ProvinceBean;

import java.util.ArrayList;

/**
 * 省份列表适配器
 */
public class ProvinceListAdapter extends BaseAdapter {

	private Context mcontext;
	
	/**
	 * The caller's list is kept by reference, so later changes to it show up in getCount and
	 * getView.
	 */
	private ArrayList<? extends ProvinceBean> mlist;
	
	private LayoutInflater mInflater;
	
	public static class ProvinceViewHolder {
		//品牌标志
		public ImageView brandIcon;
		//品牌名称
		public TextView brandName;
		//品牌首字母
		public TextView alphaLabel;
		//标注当前选中项
		public View selectionLine;
	}
	
	/**
	 * Shared across getView calls, so it only ever holds the holder of the row bound last.
	 */
	private ProvinceViewHolder viewHolder;

	/**
	 * 初始化需要参数
	 * 
	 */
	public ProvinceListAdapter(Context mcontext, ArrayList<? extends ProvinceBean> mlist) {
		this.mcontext = mcontext;
		this.mlist = mlist;
		mInflater = LayoutInflater.from(mcontext);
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
		// The id is just the row index, so it changes whenever items shift.
		return position;
	}


	/**
	 * A value of -1 means nothing has been chosen yet; getView then highlights row 0.
	 */
	private int selectionPosition = -1;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 初始化view
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_find_brand, null);
			viewHolder = new ProvinceViewHolder();
			viewHolder.brandIcon = (ImageView) convertView.findViewById(R.id.brandNameIconFromItem);
			// Hidden only here, when the view is first built; recycled rows keep this state
			// because every holder comes from this branch.
			viewHolder.brandIcon.setVisibility(View.GONE);
			viewHolder.brandName = (TextView) convertView.findViewById(R.id.brandNameTextFromItem);
			viewHolder.alphaLabel = (TextView) convertView.findViewById(R.id.alphaText);
			viewHolder.alphaLabel.setVisibility(View.GONE);
			viewHolder.selectionLine = convertView.findViewById(R.id.choseCarAgeLine);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProvinceViewHolder) convertView.getTag();
		}
		viewHolder.alphaLabel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		ProvinceBean mProvinceBean = mlist.get(position);
		// A null entry leaves the name the recycled view showed before.
		if(mProvinceBean!=null){
			viewHolder.brandName.setText(mProvinceBean.name);
		}
		
		// With selectionPosition 3, row 3 gets the red colour and a visible line and every other
		// row gets grey with no line; with -1, row 0 is highlighted instead.
		if (selectionPosition == position) {
			viewHolder.brandName.setTextColor(mcontext.getResources().getColor(R.color.color_com_r_1));
			viewHolder.selectionLine.setVisibility(View.VISIBLE);
		} else {
			viewHolder.brandName.setTextColor(mcontext.getResources().getColor(R.color.color_com_b_2));
			viewHolder.selectionLine.setVisibility(View.GONE);
			// Overrides the grey defaults set just above for the first row while no position is
			// chosen.
			if (selectionPosition == -1 && position == 0) {
				viewHolder.selectionLine.setVisibility(View.VISIBLE);
				viewHolder.brandName.setTextColor(mcontext.getResources().getColor(R.color.color_com_r_1));
			} else {
				viewHolder.selectionLine.setVisibility(View.GONE);
				viewHolder.brandName.setTextColor(mcontext.getResources().getColor(R.color.color_com_b_2));
			}
		}

		return convertView;
	}

	public int getSelectionPosition() {
		return selectionPosition;
	}

	public void setSelectedPosition(int position) {
		selectionPosition = position;
	}

}
