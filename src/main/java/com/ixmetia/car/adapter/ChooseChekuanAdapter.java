/*
 * Lists car model entries by name, one text row each, and recycles row views through a holder
 * stored in the view's tag.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.IxmetiaCarInfo;

import java.util.ArrayList;

public class ChooseChekuanAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<IxmetiaCarInfo> chekuans;
	private LayoutInflater inflater;
	/**
	 * Reassigned on each getView call, so it is valid only within that call.
	 */
	private ChekuanViewHolder holder;

	public ChooseChekuanAdapter(Context context, ArrayList<IxmetiaCarInfo> chekuans) {
		this.context = context;
		this.chekuans = chekuans;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// The caller's list is kept by reference and its size is read live, so the caller's
		// changes show after the list is refreshed.
		return this.chekuans.size();
	}

	@Override
	public Object getItem(int position) {
		return this.chekuans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.choose_chekuan_item, null);
			this.holder = new ChekuanViewHolder();
			this.holder.nameText = (TextView) convertView.findViewById(R.id.showChekuanInfo);
			convertView.setTag(this.holder);
		} else {
			this.holder = (ChekuanViewHolder) convertView.getTag();
		}

		// Elements are dereferenced without a null check, so the list must hold no null entries.
		// getChekuanName() supplies the only text shown.
		IxmetiaCarInfo ixmetiaCarInfo = this.chekuans.get(position);

		this.holder.nameText.setText(ixmetiaCarInfo.getChekuanName());

		return convertView;
	}

	static class ChekuanViewHolder {
		TextView nameText;
	}
}
