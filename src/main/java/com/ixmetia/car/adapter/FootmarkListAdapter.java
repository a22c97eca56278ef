package com.ixmetia.car.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.utils.DeviceInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Lists cars from the caller's list, each with a price, an address and a thumbnail sized to screen
 * density.
 */
public class FootmarkListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<FindCar> cars;
	private LayoutInflater inflater;
	private FootmarkViewHolder holder;

	private d_2 imageLoader;
	private c_2 displayOptions;
	private com.c.a.b.f.a_2 imageLoadingListener = new FootmarkFadeInListener();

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
			convertView = this.inflater.inflate(R.layout.findcarlist_item, null);

			this.holder = new FootmarkViewHolder();
			this.holder.carImage = (ImageView) convertView.findViewById(R.id.showFindcarPic);
			this.holder.titleText = (TextView) convertView.findViewById(R.id.FindcarTitleText);
			this.holder.newPriceText = (TextView) convertView.findViewById(R.id.FindcarNewCarPrice);
			// Hidden at inflate and never made visible in getView, so the new-car price text set
			// below is not shown.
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

            // Prices are divided by 10,000 to get the 万 unit. For example, 123456 becomes 12.3456,
            // which "#0.00" formats as "￥12.35万".
            float sellerPrice= (float) (car.getSellerPrice()/10000.0);
            float newPrice= (float) (car.getNewCarPrice()/10000.0);
            // Float toString has no fixed decimals: 150000 shows as "15.0万".
            this.holder.newPriceText.setText(newPrice+"万");
            this.holder.sellPriceText.setText("￥"+df.format(sellerPrice)+"万");

			float kmNum = (float)(car.getKmNum()/10000.0);

			String firstDate = car.getFirstReg();
			String dates[] = firstDate.split("-");

			float splits = 1;
			DeviceInfo deviceInfo = new DeviceInfo(this.context);
            float density = deviceInfo.getDensity();
			// The scale is 1 + density, not density alone. At density 2.0 the request is 462x369,
			// giving "<logoUrl>@462w_369h.jpg".
			splits = splits + density;

			int imgWidth = (int) (154 * splits);
			int imgHeight = (int) (123 * splits);
			String urlStr = car.getLogoUrl() + "@" + imgWidth + "w_" + imgHeight + "h.jpg";

			this.imageLoader.a(urlStr, this.holder.carImage, this.displayOptions,this.imageLoadingListener);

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
		this.displayOptions = new c_2.a_2().c(R.drawable.friends_sends_pictures_no).d(R.drawable.friends_sends_pictures_no).b(true).d(true).a(new com.c.a.b.c.c(2)).d();
		this.imageLoader = d_2.a();
	}

	/**
	 * Same logic as BrandHorListAdapter's listener but with its own static list, so the two
	 * adapters track URIs separately.
	 */
	public static class FootmarkFadeInListener extends com.c.a.b.f.d {
		public static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void a(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUris.contains(imageUri);
				if (firstDisplay) {
					com.c.a.b.c.b_2.a(imageView, 500);
					loadedUris.add(imageUri);
				}
			}
		}
	}
}
