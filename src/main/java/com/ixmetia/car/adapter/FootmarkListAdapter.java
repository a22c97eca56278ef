/*
 * Binds cars to rows with a title, a formatted selling price, a registration area and a resized
 * thumbnail fetched through the shared Universal Image Loader instance. getView converts raw
 * prices to units of ten thousand. It then computes the thumbnail's pixel size from the DeviceInfo
 * density and appends that size to the logo URL. A listener fades a bitmap in only the first time
 * its URI delivers one, and it keeps those URIs in its own static record, separate from the brand
 * list's.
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

import com.ixmetia.car.R;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.utils.DeviceInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FootmarkListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<FindCar> cars;
	private LayoutInflater inflater;
	/**
	 * Reassigned on each getView call, so it is valid only within that call.
	 */
	private FootmarkViewHolder holder;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadingListener = new FootmarkFadeInListener();

	public FootmarkListAdapter(Context context, ArrayList<FindCar> cars) {
		this.context = context;
		this.cars = cars;
		this.inflater = LayoutInflater.from(this.context);
		this.initLoader();
	}

	@Override
	public int getCount() {
		return this.cars.size();
	}

	@Override
	public Object getItem(int position) {
		return this.cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_find_car, null);

			this.holder = new FootmarkViewHolder();
			this.holder.carImage = (ImageView) convertView.findViewById(R.id.showFindcarPic);
			this.holder.titleText = (TextView) convertView.findViewById(R.id.FindcarTitleText);
			this.holder.newPriceText = (TextView) convertView.findViewById(R.id.FindcarNewCarPrice);
			// The new-car price view is hidden once at creation. Its text is still set on each
			// bind, but this adapter never shows it.
			this.holder.newPriceText.setVisibility(View.GONE);
			this.holder.sellPriceText = (TextView) convertView.findViewById(R.id.FindcarSellPrice);
			this.holder.addressText = (TextView) convertView.findViewById(R.id.FindcarAddress);
			convertView.setTag(this.holder);
		} else {
			this.holder = (FootmarkViewHolder) convertView.getTag();
		}

		FindCar car = (FindCar) this.cars.get(position);

		if (car != null) {
			this.holder.titleText.setText(car.getCarTitle());

			this.holder.newPriceText.setText(car.getNewCarPrice() + "万");

			car.getCertification();

            DecimalFormat df = new DecimalFormat("#0.00");

            String address = car.getRegAreaCName();
            this.holder.addressText.setText(address);

            // Raw prices are divided by 10000.0, and the selling price is formatted with two
            // decimals: 123456 gives 12.3456 and the text "￥12.35万". The new-car price uses
            // float's default string, so 150000 gives "15.0万".
            float sellerPrice= (float) (car.getSellerPrice()/10000.0);
            float newPrice= (float) (car.getNewCarPrice()/10000.0);
            this.holder.newPriceText.setText(newPrice+"万");
            this.holder.sellPriceText.setText("￥"+df.format(sellerPrice)+"万");

			float kmNum = (float)(car.getKmNum()/10000.0);

			String firstDate = car.getFirstReg();
			String dates[] = firstDate.split("-");

			float splits = 1;
			// A new DeviceInfo is created on every bind to read the density.
			DeviceInfo deviceInfo = new DeviceInfo(this.context);
            float density = deviceInfo.getDensity();
			// splits is one plus the getDensity() value. With 2.0 it is 3, which gives 462 by 369
			// pixels and a URL ending in "@462w_369h.jpg".
			splits = splits + density;

			int imgWidth = (int) (154 * splits);
			int imgHeight = (int) (123 * splits);
			String urlStr = car.getLogoUrl() + "@" + imgWidth + "w_" + imgHeight + "h.jpg";

			this.imageLoader.displayImage(urlStr, this.holder.carImage, this.displayOptions,this.imageLoadingListener);

		}

		return convertView;
	}

	static public class FootmarkViewHolder {
		public ImageView carImage;
		public TextView titleText;
		public TextView newPriceText;
		public TextView sellPriceText;
		public TextView addressText;
	}



	private void initLoader() {
		// Uses the same options as the brand list: one placeholder for empty or failed loads,
		// memory and disk caching, and corners rounded to a radius of 2.
		this.displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.friends_sends_pictures_no).showImageOnFail(R.drawable.friends_sends_pictures_no).cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(2)).build();
		this.imageLoader = ImageLoader.getInstance();
	}

	public static class FootmarkFadeInListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		/**
		 * Static and synchronized like the brand list's record, but a separate list. Fading an
		 * image in one adapter therefore does not suppress the fade in the other.
		 */
		public static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUris.contains(imageUri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUris.add(imageUri);
				}
			}
		}
	}
}
