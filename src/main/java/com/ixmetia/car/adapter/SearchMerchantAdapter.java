/*
 * Shows merchant search results as rows of name and mobile number, colouring the first
 * case-insensitive match of the search key. The key is fixed when the adapter is built, so a new
 * search needs a new adapter. Rows are recycled through a MerchantViewHolder kept in each view's
 * tag.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.MerchantBean;

import java.util.ArrayList;

/**
 * 搜索经纪人适配器
 */
public class SearchMerchantAdapter extends BaseAdapter{
	private Context mcontext;
	
	private ArrayList<MerchantBean> mlist;
	
	private LayoutInflater mInflater; 
	
	/**
	 * Read in every getView call through toLowerCase, so it must not be null.
	 */
	private String mkey;
	
	public static class MerchantViewHolder {
		//经纪人姓名及手机
		public TextView nameText;
	}
	
	/**
	 * Reused on every getView call, so it only holds the holder of the row bound last.
	 */
	private MerchantViewHolder viewHolder;

	/**
	 * 初始化需要参数
	 * 
	 */
	public SearchMerchantAdapter(Context mcontext, ArrayList<MerchantBean> mlist,String mkey) {
		this.mcontext = mcontext;
		this.mlist = mlist;
		this.mkey = mkey;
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
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 初始化view
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_find_price_car_age, null);
			viewHolder = new MerchantViewHolder();
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.pricecarageNameTextFromItem);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MerchantViewHolder) convertView.getTag();
		}
		MerchantBean mMerchantBean = mlist.get(position);
		// A null entry leaves the text the recycled view showed before.
		if(mMerchantBean!=null){
			// String concatenation turns a null name or mobile into the text "null".
			String text = mMerchantBean.getName()+" "+mMerchantBean.getMoblie();
			// Only the first match is coloured. For text "Li 13800" and key "li", start is 0 and
			// the span covers 0 to 2. An empty key matches at 0 with length 0, which colours
			// nothing.
			if(text.toLowerCase().contains(mkey.toLowerCase())){
				//1.获取关键字的起始索引值,//2.获取关键字的长度
				int start = text.toLowerCase().indexOf(mkey.toLowerCase());
				int length = mkey.length();
				//3.将文本变为SpannableString对象
				SpannableString string = new SpannableString(text);
				//4.通过SpannableString对关键字高亮
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(mcontext.getResources().getColor(R.color.color_com_r_1));
				string.setSpan(colorSpan, start, start+length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.nameText.setText(string);
			}else{
				viewHolder.nameText.setText(text);
			}
		}
		return convertView;
	}

}
