/*
 * Shows a list of CarType items as rows of names, marking the one row whose position equals
 * selectPosition with one color and a visible underline view. All other rows use a second color
 * and an invisible underline. The icon and the letter header from the shared brand-item layout are
 * hidden once when a row is inflated. Callers pick the row through setSelectPosition and must
 * refresh the list themselves for the change to show.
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

public class ChooseCarSeriesAdapter extends BaseAdapter{
	
	private ChooseCarSeriesViewHolder viewHolder;
	
	private Context mcontext;
	
	private LayoutInflater mInflater;
	
	/**
	 * The wildcard type accepts a list of any CarType subtype; the adapter only reads from it.
	 */
	private ArrayList<? extends CarType> mlist;
	
	/**
	 * -1 matches no position, since list positions start at 0, so no row is marked until a
	 * selection is set.
	 */
	private int selectPosition = -1;
	
	public ChooseCarSeriesAdapter(Context mcontext,ArrayList<? extends CarType> mlist) {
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
			viewHolder = new ChooseCarSeriesViewHolder();
			viewHolder.icon = (ImageView)convertView.findViewById(R.id.brandNameIconFromItem);
			// Hidden once at inflate; recycled rows keep these states because getView never
			// changes them again.
			viewHolder.icon.setVisibility(View.GONE);
			viewHolder.name = (TextView)convertView.findViewById(R.id.brandNameTextFromItem);
			viewHolder.alphaText = (TextView)convertView.findViewById(R.id.alphaText);
			viewHolder.alphaText.setVisibility(View.GONE);
			viewHolder.ageLine = convertView.findViewById(R.id.choseCarAgeLine);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ChooseCarSeriesViewHolder)convertView.getTag();
		}

		// The listener makes the hidden header clickable, and taps on it do nothing.
		viewHolder.alphaText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		CarType car = mlist.get(position);
		
		if (car != null) {
			viewHolder.name.setText(car.getCarTypeName()+"");
			
			// Color and line are set on every bind, so a recycled row that was once selected does
			// not keep its marking.
			if (selectPosition==position) {
				viewHolder.name.setTextColor(mcontext.getResources().getColor(R.color.color_com_r_1));
				viewHolder.ageLine.setVisibility(View.VISIBLE);
			}else {
				viewHolder.name.setTextColor(mcontext.getResources().getColor(R.color.color_com_b_2));
				// INVISIBLE rather than GONE keeps the line's space, so selected and unselected
				// rows stay the same height.
				viewHolder.ageLine.setVisibility(View.INVISIBLE);
			}
		}
		
		
		return convertView;
	}

	public static class ChooseCarSeriesViewHolder{
		public ImageView icon;
		public TextView name;
		public TextView alphaText;
		public View ageLine;
	}

	public int getSelectPosition() {
		return selectPosition;
	}

	/**
	 * Only stores the index; rows change only when getView runs again, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}

}
