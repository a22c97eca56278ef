/*
 * Binds a list of car brands to rows that show each brand's name and an icon read from the app's
 * assets through the shared Universal Image Loader instance. The constructor builds the display
 * options and fetches the loader. getView then inflates or recycles a row, turns the brand id into
 * an asset path and hands the load to the loader. A listener fades a bitmap in only the first time
 * its URI delivers one, and it keeps the shown URIs in a static list shared by every adapter
 * instance.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.CarBrand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BrandHorListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CarBrand> brands;
	private LayoutInflater inflater;
	/**
	 * Holds the row currently being bound. It is reassigned on every getView call, so it is
	 * meaningful only inside that call.
	 */
	private BrandViewHolder holder;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadingListener = new FadeInImageListener();

	public BrandHorListAdapter(Context context, ArrayList<CarBrand> brands) {
		this.context = context;
		this.brands = brands;
		this.inflater = LayoutInflater.from(this.context);
		this.initLoader();
	}

	@Override
	public int getCount() {
		return this.brands.size();
	}

	@Override
	public Object getItem(int position) {
		return this.brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.brand_pager_item, null);
			this.holder = new BrandViewHolder();
			this.holder.brandImage = (ImageView) convertView.findViewById(R.id.brandviewpagerimg);
			this.holder.brandName = (TextView) convertView.findViewById(R.id.brandviewpagerText);
			convertView.setTag(this.holder);
		} else {
			this.holder = (BrandViewHolder) convertView.getTag();
		}

		CarBrand brand = this.brands.get(position);
		if (brand != null) {
			this.holder.brandName.setText(brand.getName());
			String _brandId = brand.getBrandId();
			if (_brandId != null && _brandId.equals("") == false) {
				String _brandImgName = null;
				// The id must be a decimal integer, or Integer.parseInt throws
				// NumberFormatException. A null or empty id skips the image entirely.
				int _brandId_int = Integer.parseInt(_brandId);
				// icon file names pad the brand id to three digits
				if (_brandId_int < 10) {
					// For example, id "7" gives brandicon/brand_007, "42" gives
					// brandicon/brand_042 and "123" gives brandicon/brand_123. The id string is
					// appended as given, not the parsed number.
					_brandImgName = "brandicon/brand_00" + _brandId;
				} else if (_brandId_int >= 10 && _brandId_int < 100) {
					_brandImgName = "brandicon/brand_0" + _brandId;
				} else if (_brandId_int >= 100) {
					_brandImgName = "brandicon/brand_" + _brandId;
				}

				if (_brandImgName != null) {
					_brandImgName = _brandImgName + ".png";
					this.imageLoader.displayImage("assets://" + _brandImgName, this.holder.brandImage, this.displayOptions, this.imageLoadingListener);
				}
			}
		}

		return convertView;
	}

	public static class BrandViewHolder {
		public ImageView brandImage;
		public TextView brandName;
	}

	private void initLoader() {
		// Empty and failed loads both show the same placeholder drawable. Results are cached in
		// memory and on disk, and bitmaps are drawn with corners rounded to a radius of 2.
		this.displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.friends_sends_pictures_no).showImageOnFail(R.drawable.friends_sends_pictures_no).cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(2)).build();
		this.imageLoader = ImageLoader.getInstance();
	}

	public static class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		/**
		 * Because the list is static, shown URIs are remembered across all adapter instances for
		 * the life of the process. The synchronized wrapper guards each individual list call.
		 */
		public static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// FadeInBitmapDisplayer.animate(imageView, 500) runs only the first time a URI delivers a bitmap in this
				// process. Later binds of the same URI skip it.
				boolean firstDisplay = !displayedUrls.contains(imageUri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					displayedUrls.add(imageUri);
				}
			}
		}
	}
}
