/*
 * ViewPager page fragment for one hot brand: it reads a CarBrand from its arguments under
 * "hotbrand", maps the brand id to a three-digit asset file name, loads that PNG through the
 * Universal Image Loader and shows the brand name. Any exception on the way is printed, and the
 * view is returned as far as it was filled, or null if inflation failed. A listener fades each
 * image URI in only the first time it completes.
 */
package com.ixmetia.car.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.CarBrand;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 品牌的碎片（主要用于PageView上）
 * 
 */
public class BrandFragment extends Fragment {

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Each fragment gets its own listener, but the record of displayed URIs in it is static and
	 * shared.
	 */
	private ImageLoadingListener imageListener = new BrandFadeInListener();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View rootView = null;
		try {
			rootView = (View) inflater.inflate(R.layout.brand_pager_item, container, false);
			ImageView imageView = (ImageView) rootView.findViewById(R.id.brandviewpagerimg);
			TextView textView = (TextView) rootView.findViewById(R.id.brandviewpagerText);
			// Missing arguments lead to an exception caught below, leaving the page without image
			// or text.
			Bundle arguments = getArguments();
			// Must run before displayImage, which uses the loader and options set there.
			initImageLoader();
			CarBrand brand = (CarBrand) arguments.getSerializable("hotbrand");
			if (brand != null) {
				String brandId = brand.getBrandId();// 图片的索引值
				if (brandId != null && !brandId.equals("")) {
					String imgePath = null;
					// The id is padded to three digits by its numeric value, e.g. "7" gives
					// brand_007.png, "42" gives brand_042.png and "123" gives brand_123.png; the
					// text is appended as is, so "07" gives brand_0007.png, and a non-numeric id
					// throws and is caught.
					int parseInt = Integer.parseInt(brandId);
					if (parseInt < 10) {
						imgePath = "brandicon/brand_00" + brandId;// 在图片文件夹的位置
					} else if (parseInt >= 10 && parseInt < 100) {
						imgePath = "brandicon/brand_0" + brandId;
					} else if (parseInt >= 100) {
						imgePath = "brandicon/brand_" + brandId;
					}
					if (imgePath != null) {
						imgePath = imgePath + ".png";
						imageLoader.displayImage("assets://" + imgePath, imageView, displayOptions, imageListener);
					}
				}
				// Reached only when no earlier step threw, so a failed id parse also leaves the
				// name unset.
				textView.setText(brand.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	private void initImageLoader() {
		// The placeholder covers an empty URI and a failed load; nothing is shown while loading.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.friends_sends_pictures_no)
				.showImageOnFail(R.drawable.friends_sends_pictures_no).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(2)).build();

		imageLoader = ImageLoader.getInstance();// 初始化加载图片
	}

	public static class BrandFadeInListener extends SimpleImageLoadingListener {
		/**
		 * Static and synchronized, so all listener instances share one record of URIs already
		 * faded in.
		 */
		public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// The 500 ms fade runs only the first time a URI finishes loading.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
