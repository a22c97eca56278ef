/*
 * Shows brand cells, each a name under an icon read from a PNG in the app's assets. The
 * constructor fixes one of two modes: BrandInfo objects from a list, or plain names whose icon ids
 * come from the same index of CarFilterOptions.brandIds. getView reuses each row's holder from the
 * view tag. It then builds the asset path from the numeric brand id and falls back to a default
 * drawable.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.BrandInfo;
import com.ixmetia.car.utils.CarFilterOptions;

import java.io.InputStream;
import java.util.List;

public class HomeBrandAdapter extends BaseAdapter {
	
	/**
	 * 0 for list mode and 1 for name-array mode; every accessor branches on it.
	 */
	private int dataType ;
	private Context mContext;
	private LayoutInflater mInflater;
	private List<BrandInfo> brandList;
	private HomeBrandViewHolder viewHolder;
	
	private String[] brands;
	
	
	public HomeBrandAdapter(Context mcontext, List<BrandInfo> brandList) {
		this.mContext = mcontext;
		this.brandList = brandList;
		// Appends a null sentinel to the caller's own list, so its size grows by one and the last
		// position renders the text-only cell.
		brandList.add(null);
		mInflater = LayoutInflater.from(mContext);
		dataType = 0 ;
	}
	
	public HomeBrandAdapter(Context mcontext, String[] brands) {
        this.mContext = mcontext;
        this.brands = brands;
        mInflater = LayoutInflater.from(mContext);
        dataType = 1 ;
    }

	@Override
	public int getCount() {
		return dataType==0 ? brandList.size() : brands.length;
	}

	@Override
	public Object getItem(int position) {
		return dataType==0 ? brandList.get(position) : brands[position] ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_home_express_brand, parent, false);
			viewHolder = new HomeBrandViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_express);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_express);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HomeBrandViewHolder) convertView.getTag();
		}
		if (dataType==0) {
    		BrandInfo brandInfo = brandList.get(position);
    		// The sentinel returns before the icon lookup below, which would otherwise parse a
    		// brand id from a null entry.
    		if (brandInfo == null) {
    			viewHolder.icon.setVisibility(View.GONE);
    			viewHolder.name.setText("更多\n品牌");
    			return convertView;
    		}else {
    			viewHolder.icon.setVisibility(View.VISIBLE);
    			viewHolder.name.setText(brandInfo.brand_name);
            }
		}else {
			viewHolder.name.setText(brands[position]);
        }
		
		String path = null ;
		// In list mode brand must be a numeric string; in array mode brandIds needs at least as
		// many entries as brands.
		int brandId = dataType==0 ? Integer.parseInt(brandList.get(position).brand) : CarFilterOptions.brandIds[position];
		// Zero-pads the id to three digits: 7 gives brand_007, 42 gives brand_042 and 123 gives
		// brand_123.
		if (brandId < 10) {
			path = "brandicon/brand_00" + brandId ;
		}else if (brandId >= 10 && brandId < 100) {
			path = "brandicon/brand_0" + brandId ;
		}else if(brandId>=100){
			path = "brandicon/brand_" + brandId ;
		}

		if (path!=null) {
		    path += ".png" ;
		    // Try-with-resources closes the asset stream; a missing file and a failed decode both
		    // end with the default icon.
		    try (InputStream in = mContext.getAssets().open(path)) {
				Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(in);
				if (bitmap!=null) {
					viewHolder.icon.setImageBitmap(bitmap);
				}else {
					viewHolder.icon.setImageResource(R.drawable.f_brand_default);
			    }
			} catch (Exception e) {
				viewHolder.icon.setImageResource(R.drawable.f_brand_default);
			}
		}else {
			viewHolder.icon.setImageResource(R.drawable.f_brand_default);
		}
		
		return convertView;
	}

	public static class HomeBrandViewHolder{
		public ImageView icon ;
		public TextView name ;
	}
}
