/*
 * Shows price-range choices, parsed once in the constructor from bracketed strings into
 * FiltratePrice objects kept in the same order as the input array. getItem returns the parsed
 * object, while getView only displays its ready-made label.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.FiltratePrice;

import java.util.ArrayList;
import java.util.List;

public class HomePriceAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater mInflater;
	private String[] priceArray;
	private HomePriceViewHolder viewHolder;
	
	/**
	 * Parallel to priceArray: entry i is the parsed form of priceArray[i].
	 */
	private List<FiltratePrice> filtratePrices ;
	
	public HomePriceAdapter(Context mcontext, String[] priceArray) {
		this.mContext = mcontext;
		this.priceArray = priceArray;
		mInflater = LayoutInflater.from(mContext);
		filtratePrices = new ArrayList<FiltratePrice>();
    	for (int i = 0; i < priceArray.length; i++) {
    		FiltratePrice filtratePrice = getChosenPriceByJson(priceArray[i],i);
    		filtratePrices.add(filtratePrice);
		}
	}
	

	@Override
	public int getCount() {
		return priceArray.length;
	}

	@Override
	public FiltratePrice getItem(int position) {
		return filtratePrices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_home_express_price, parent, false);
			viewHolder = new HomePriceViewHolder();
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HomePriceViewHolder) convertView.getTag();
		}

		viewHolder.priceText.setText(filtratePrices.get(position).priceString);

		return convertView;
	}

	public static class HomePriceViewHolder{
		public TextView priceText ;
	}
	
	
	/**
	 * Parses one range string; a bound that is not an integer throws NumberFormatException out of
	 * the constructor.
	 */
	private FiltratePrice getChosenPriceByJson(String priceJsonString,int position) {
		FiltratePrice filtratePrice = new FiltratePrice();
		// Open lower end: "[,5]" gives lower 0, higher 5 and the label 5万以下.
		if (priceJsonString.contains("[,")) {	
			filtratePrice.lower = 0;
			filtratePrice.higher = Integer.parseInt(priceJsonString.replace("[,", "").replace("]", ""));
			filtratePrice.priceString = priceJsonString.replace("[,", "").replace("]","万以下");

		}else if (priceJsonString.contains(",]")) {
			filtratePrice.lower = Integer.parseInt(priceJsonString.replace("[", "").replace(",]", ""));
			filtratePrice.higher = -1;
			filtratePrice.priceString = priceJsonString.replace("[", "").replace(",]","万以上");
		}else {
			String split [] = priceJsonString.replace("[", "").replace("]", "").split(",");
			filtratePrice.lower = Integer.parseInt(split[0]);
			filtratePrice.higher = Integer.parseInt(split[1]);
			filtratePrice.priceString = priceJsonString.replace("[", "").replace(",", "-").replace("]", "万");
		}
		filtratePrice.position = position ;
		// Keeps the raw input string alongside the parsed bounds and the index.
		filtratePrice.priceValue = priceJsonString ;
		return filtratePrice ;
	}
}
