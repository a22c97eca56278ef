/*
 * Feeds a plain list of province names with no section headers or icons, highlighting one row with
 * the r_1 colour and a visible select line. When no selection has been set, which is the -1 state,
 * the first row is highlighted by default. setSelectionPosition only stores the index, so the
 * change appears only after the list redraws, for example after notifyDataSetChanged.
 */
package com.ixmetia.ixvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.ixvovia.R;
import com.ixmetia.ixvovia.bean.ProvinceBean;

import java.util.ArrayList;

public class ProvinceListAdapter extends BaseAdapter {

	private Context mcontext;
	private LayoutInflater mInflater;
	private ProvinceViewHolder viewHolder;
	private ArrayList<ProvinceBean> mlist;

	/**
	 * -1 means nothing has been chosen yet, which getView treats as choosing row 0.
	 */
	private int selectionPosition = -1;
	
	
	public ProvinceListAdapter(Context mcontext, ArrayList<ProvinceBean> mlist) {
		this.mcontext = mcontext;
		this.mlist = mlist;

		mInflater = LayoutInflater.from(this.mcontext);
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
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view;

		if (convertView == null) {
			view = mInflater.inflate(R.layout.item_find_brand, parent, false);
			viewHolder = new ProvinceViewHolder();
			viewHolder.icon = (ImageView) view.findViewById(R.id.brandNameIconFromItem);
			// Icon and header are hidden once at inflation, and every row is inflated this way, so
			// recycled rows keep them hidden.
			viewHolder.icon.setVisibility(View.GONE);
			viewHolder.nameText = (TextView) view.findViewById(R.id.brandNameTextFromItem);
			viewHolder.alphaText = (TextView) view.findViewById(R.id.alphaText);
			viewHolder.alphaText.setVisibility(View.GONE);
			viewHolder.selectLine = view.findViewById(R.id.choseCarAgeLine);

			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ProvinceViewHolder) view.getTag();
		}

		final ProvinceBean province = mlist.get(pos);

		if (province != null) {
			viewHolder.nameText.setText(province.name);
		}

		// With selectionPosition -1, row 0 takes the highlight and all others the b_2 colour; with
		// selectionPosition 3, only row 3 is highlighted.
		if (selectionPosition == pos) {
			viewHolder.nameText.setTextColor(mcontext.getResources().getColor(R.color.color_com_r_1));
			viewHolder.selectLine.setVisibility(View.VISIBLE);
		} else {
			viewHolder.nameText.setTextColor(mcontext.getResources().getColor(R.color.color_com_b_2));
			viewHolder.selectLine.setVisibility(View.GONE);
			// This inner check gives row 0 the default highlight only while no selection has been
			// made.
			if (selectionPosition == -1 && pos == 0) {
				viewHolder.selectLine.setVisibility(View.VISIBLE);
				viewHolder.nameText.setTextColor(mcontext.getResources().getColor(R.color.color_com_r_1));
			}else {
				viewHolder.selectLine.setVisibility(View.GONE);
				viewHolder.nameText.setTextColor(mcontext.getResources().getColor(R.color.color_com_b_2));
			}
		}

		return view;
	}

	
	
	
	public int getSelectionPosition() {
		return selectionPosition;
	}

	/**
	 * No notifyDataSetChanged here, so visible rows keep their old highlight until the list
	 * redraws.
	 */
	public void setSelectionPosition(int selectionPosition) {
		this.selectionPosition = selectionPosition;
	}

	public static class ProvinceViewHolder {
		public TextView nameText;
		public TextView alphaText;
		public ImageView icon;
		public View selectLine;
	}

}
