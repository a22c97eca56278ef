/*
 * Shows the discovery page: two fixed entries that each open a web page, a list of items, and a
 * row of banner images. onCreate builds a Volley queue and ImageLoader and records the screen
 * width. onCreateView then inflates the layout, wires the views, sends two GET requests and adds a
 * fixed background image. The requests report to listener objects constructed with this fragment,
 * and showBanners turns a list into clickable images sized from the stored screen width. The
 * static activity field is shared by every instance.
 */
package com.ixmetia.car.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.ComWebActivity;
import com.ixmetia.car.adapter.FindItemAdapter;
import com.ixmetia.car.bean.FindItem;
import com.ixmetia.car.bean.HomeImageData;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.DensityUtils;
import com.ixmetia.car.utils.ImageCache;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.widget.ScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 * 
 * @ClassName: FindFragment
 */
public final class FindFragment extends BaseFragment implements
		View.OnClickListener {

	private static final String CONTENT_KEY = "FindFragment:Content";
	/**
	 * Set by newInstance, written to the saved state and restored from it in onCreate; nothing
	 * else in this class reads it.
	 */
	private String content = "???";
	private View rootView;
	private LinearLayout bannerLayout;
	private ScrollListView itemListView;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	/**
	 * Width in pixels of the default display, captured in onCreate; both banner sizes are derived
	 * from it.
	 */
	private int screenWidth;

	/**
	 * Static, so it is shared by all instances; onDestroyView clears it only when it still refers
	 * to this fragment's own activity.
	 */
	static FragmentActivity activity;
	private LinearLayout aboutIxmetiaLayout;

	private RelativeLayout carEstimateLayout;

	public static FindFragment newInstance(String content) {
		FindFragment f = new FindFragment();
		f.content = content;
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(CONTENT_KEY)) {
			content = savedInstanceState.getString(CONTENT_KEY);
		}
		// Each fragment owns its queue; onDestroy cancels and stops it, so the image loader built
		// on it stops working after that.
		requestQueue = Volley.newRequestQueue(getActivity());
		imageLoader = new ImageLoader(requestQueue, new ImageCache());
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.find_pager, container, false);
		activity = getActivity();
		// initViews must run before the loads and addBannerImage, because those fill bannerLayout,
		// itemAdapter and aboutIxmetiaLayout, which are set up there.
		initViews();
		loadFindItems();
		loadBanners();
		addBannerImage();

		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(CONTENT_KEY, content);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The identity check keeps a newer instance that already replaced the static reference
		// from having it cleared.
		if (activity == getActivity()) {
			activity = null;
		}
	}

	@Override
	public void onDestroy() {
		// The filter matches every request, so no queued or in-flight response reaches the
		// listeners after the fragment is gone.
		requestQueue.cancelAll(request -> true);
		requestQueue.stop();
		super.onDestroy();
	}

	private void initViews() {

		bannerLayout = (LinearLayout) rootView
				.findViewById(R.id.find_banner_layout);
		itemListView = (ScrollListView) rootView
				.findViewById(R.id.find_item_listview);

		

		aboutIxmetiaLayout = (LinearLayout) rootView
				.findViewById(R.id.about_ixmetia);
		carEstimateLayout = (RelativeLayout) rootView
				.findViewById(R.id.car_estimate);

		aboutIxmetiaLayout.setOnClickListener(this);
		carEstimateLayout.setOnClickListener(this);

		// The list is created empty and the adapter holds it; filling it later and notifying the
		// adapter updates the list view.
		findItems = new ArrayList<FindItem>();
		// Relies on the static activity already being set by onCreateView, which assigns it just
		// before calling this method.
		itemAdapter = new FindItemAdapter(findItems, activity);

		itemListView.setAdapter(itemAdapter);
		itemListView.setOnItemClickListener(new FindItemClickListener(this));

	}

	/**
	 * 在关于车猫区域添加背景图
	 */
	private void addBannerImage() {
		 // 发现背景图
		 ImageView img = new ImageView(getActivity());
		 // The height is a quarter of the screen width, so a 1080-pixel-wide screen gives a 1080 x
		 // 270 image.
		 img.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth
		 * 0.25)));
		 img.setBackgroundResource(R.drawable.find_banner);
		 img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		 aboutIxmetiaLayout.addView(img);
	}

	List<FindItem> findItems;
	FindItemAdapter itemAdapter;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		HomeImageData bean = new HomeImageData();
		intent.putExtra("htmlUrl", bean);
		intent.setClass(activity, ComWebActivity.class);
		// Both cases fill the same bean with a page URL and a title before starting the web
		// activity; clicks from any other view start nothing.
		switch (v.getId()) {
		// 关于车猫
		case R.id.about_ixmetia:
			MobclickAgent.onEvent(activity, "cma_discovery_click_show");
			bean.setHtmlUrl(ApiUrls.getIxmetiaUrl());
			bean.setTitleName(getString(R.string.ixmetia_estimate));
			startActivity(intent);
			break;
		// 爱车评估
		case R.id.car_estimate:
			MobclickAgent.onEvent(activity, "cma_discovery_click_tools");
			bean.setHtmlUrl(ApiUrls.getAssessUrl());
			bean.setTitleName(getString(R.string.my_page_assess_car));
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	// 加载findItem

	private void loadFindItems() {
		// The query target is the shared prefix with "1" appended; loadBanners uses the same
		// prefix with "3".
		Uri uri = Uri.parse(ApiUrls.getFindUrlPrefix() + "1");
		Uri.Builder builder = uri.buildUpon();
		LogUtil.log(tag + builder.toString());
		StringRequest request = new StringRequest(builder.toString(),
				new FindItemsSuccessListener(this), new FindItemsErrorListener(
						this));
		// Volley policy: 5000 ms timeout, one retry, and a backoff multiplier of 1.0, so the retry
		// also waits 5000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		requestQueue.add(request);
	}

	private void loadBanners() {
		// 轮播图片
		Uri uri = Uri.parse(ApiUrls.getFindUrlPrefix() + "3");
		Uri.Builder builder = uri.buildUpon();
		LogUtil.log(tag + builder.toString());
		StringRequest request = new StringRequest(builder.toString(),
				new BannersSuccessListener(this), new BannersErrorListener(
						this));
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		requestQueue.add(request);
	}

	protected void showBanners(List<FindItem> list) {

		// A null or empty list returns before removeAllViews, so banners already on screen stay in
		// place.
		if (list == null || list.size() < 1) {
			// 无效数据
			return;
		}
		// 宽度为屏幕宽度的60%
		int width = (int) (screenWidth * 0.6);
		// 高度为宽度的40%
		int height = (int) (screenWidth * 0.6 * 0.4);
		// Clearing first means each call replaces the row rather than appending to it.
		bannerLayout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			FindItem bean = list.get(i);
			ImageView imageView = new ImageView(getActivity());
			// 保存名字和点击链接
			imageView.setTag(new String[] { bean.getName(), bean.getUrl() });
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			// Only the left margin is set, 20 dp, which also spaces consecutive banners apart
			// along the row.
			params.setMargins(DensityUtils.dpToPx(getActivity(), 20.0F), 0, 0, 0);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(params);
			String imageLink = bean.getImage_path();

			// The default logo is shown while the image loads and again if loading fails.
			ImageLoader.ImageListener options = ImageLoader.getImageListener(imageView,
					R.drawable.default_car_logo, R.drawable.default_car_logo);
			imageLoader.get(imageLink, options);

			imageView.setOnClickListener(new BannerClickListener(this, imageView));
			bannerLayout.addView(imageView);
		}

	}

}
