/*
 * Shows a list of CarDetailCertSummaryInfo entries as rows with a name and a count text built from
 * the total item count and, when present, the count of failed items. Rows come from the
 * certification-item layout, and each keeps its two text views in a holder stored in its tag so
 * recycled rows skip the lookups.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.CarDetailCertSummaryInfo;

import java.util.List;

public class DetailLitemCertListAdapter extends BaseAdapter{
	/**
	 * Reassigned on each getView call; it only refers to the holder of the row being bound.
	 */
	private DetailLitemCertViewHolder viewHolder;
	
	private Context mcontext;
	private List<CarDetailCertSummaryInfo> mlist;//认证信息
	private LayoutInflater mInflater;
	
	public DetailLitemCertListAdapter(Context mcontext, List<CarDetailCertSummaryInfo> mlist){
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
			convertView = mInflater.inflate(R.layout.item_detail_certification, null);
			viewHolder = new DetailLitemCertViewHolder();
			viewHolder.nameText = (TextView)convertView.findViewById(R.id.checkCarInfoNameTxt);
			viewHolder.numText = (TextView)convertView.findViewById(R.id.checkCarInfoNumTxt);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (DetailLitemCertViewHolder)convertView.getTag();
		}
		
		CarDetailCertSummaryInfo summary = mlist.get(position);
		// A null entry leaves the row's texts unchanged, so a recycled row keeps its earlier
		// contents.
		if (summary != null) {
			viewHolder.nameText.setText(summary.getLitem_name()+"");
			
			// The failed count is shown only when it is non-null, non-empty and not "0". Example:
			// total 12 with 2 failed gives "（12项,2项瑕疵)"; total 12 with "0" or no value gives
			// "（12项)".
			if ((summary.getNot_ok_num() != null && !summary.getNot_ok_num().equals("")) && !summary.getNot_ok_num().equals("0")) {
				// The total is appended as-is, so a null total prints as "null".
				viewHolder.numText.setText("（"+summary.getTotal_num()+"项,"+summary.getNot_ok_num()+"项瑕疵)");
			}else {
				viewHolder.numText.setText("（"+summary.getTotal_num()+"项)");
			}
			
		}
		return convertView;
	}
	
	public static class DetailLitemCertViewHolder{
		
		public TextView nameText;//name
		public TextView numText;
	}
}
