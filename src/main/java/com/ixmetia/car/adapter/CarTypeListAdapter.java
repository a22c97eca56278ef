/*
 * Binds a list of CarType items into rows inflated from the brand-item layout, keeping each row's
 * views in a holder stored in the row's tag so recycled rows skip the lookups. Each row shows the
 * type name, and a header text shows the series name only where it differs from the previous
 * item's series, which groups consecutive items under one heading. The adapter keeps the list
 * reference it was given, so later changes to that list appear on the next getView.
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
import com.ixmetia.car.bean.CarType;

import java.util.ArrayList;

public class CarTypeListAdapter extends BaseAdapter{
	
	/**
	 * Reassigned on every getView call; it only ever refers to the holder of the row bound most
	 * recently.
	 */
	private CarTypeViewHolder viewHolder;
	
	private Context mcontext;
	
	private LayoutInflater mInflater;
	
	private ArrayList<CarType> mlist;
	
	public CarTypeListAdapter(Context mcontext,ArrayList<CarType> mlist) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_find_brand, null);
			viewHolder = new CarTypeViewHolder();
			viewHolder.icon = (ImageView)convertView.findViewById(R.id.brandNameIconFromItem);
			// Hidden once at inflate time; recycled rows keep it hidden because nothing else
			// changes its visibility.
			viewHolder.icon.setVisibility(View.GONE);
			viewHolder.name = (TextView)convertView.findViewById(R.id.brandNameTextFromItem);
			viewHolder.alphaText = (TextView)convertView.findViewById(R.id.alphaText);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (CarTypeViewHolder)convertView.getTag();
		}
		
		// Setting a listener makes the header clickable, so taps on it are taken here and do
		// nothing.
		viewHolder.alphaText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		CarType car = mlist.get(position);
		
		if (car != null) {
			viewHolder.name.setText(car.getCarTypeName()+"");
			String m = mlist.get(position).getCarseriseName();         
            // Defaults to a single space for position 0, so the first row shows its header unless
            // its series name is itself a single space.
            String n = " ";
            if ((position-1) >= 0) {
            	n = mlist.get(position-1).getCarseriseName();
			}                 
            // Example: series names A, A, B at positions 0 to 2 give headers at 0 and 2 and none
            // at 1. Both branches set visibility because recycled rows carry over the last state.
            if (!n.equals(m)) {                      
            	viewHolder.alphaText.setVisibility(View.VISIBLE);                        
            	viewHolder.alphaText.setText(m);       
			}else {                      
				viewHolder.alphaText.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	public static class CarTypeViewHolder{
		public ImageView icon;
		public TextView name;
		public TextView alphaText;
	}
}
