/*
 * Runs the home screen: the selected city, the total and certified car counts, a recommended-car
 * grid, and shortcuts to other screens. onCreateView reads the stored city into cityName and
 * cityId, registers a location broadcast receiver, and may offer to switch to a newly located
 * city. It then asks CarCountLoader to load counts, which come back as messages to
 * HomeMessageHandler. Choosing a city, a location broadcast, or a city-changed message reloads the
 * counts through the same handler, which updates the text views, the grid and the refresh state.
 * onResume starts a location request only on the app's first run.
 */
package com.ixmetia.car.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.ChooseBrandActivity;
import com.ixmetia.car.activitys.ChooseCityActivity;
import com.ixmetia.car.activitys.FindCarActivity;
import com.ixmetia.car.activitys.MyActivity;
import com.ixmetia.car.activitys.PriceChooseActivity;
import com.ixmetia.car.activitys.SearchActivity;
import com.ixmetia.car.adapter.HomeGuessLikeAdapter;
import com.ixmetia.car.net.CarCountLoader;
import com.ixmetia.car.bean.CityBean;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.bean.FindCarList;
import com.ixmetia.car.broadcastmanager.GetLocationBroadcastRerceiver;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.refreshui.InnerScrollView;
import com.ixmetia.car.refreshui.MyPullToRefreshScrollView;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.widget.ActionDialog;
import com.ixmetia.car.widget.CustomGridView;
import com.ixmetia.car.widget.LoadingDialogs;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 首页展示Fragment
 * 
 * @ClassName: HomePageFragment
 */
public final class HomePageFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Key under which content is saved in onSaveInstanceState and restored in onCreate.
	 */
	private static final String CONTENT_KEY = "HomePageFragment:Content";
	private static final int REQUEST_LOCATION = 17;
	private LinearLayout chooseCityLayout;
	private LinearLayout searchLayout;
	private LinearLayout carListLayout;
	private LinearLayout lookMoreLayout;
	private LinearLayout myCenterLayout;
	private RelativeLayout brandFastLayout;
	private RelativeLayout intoPriceFastLayout;
	/**
	 * Static and public, so it is shared across instances; onDestroy clears it only when it still
	 * belongs to this fragment's activity.
	 */
	public static FragmentActivity activity;
	HomeMessageHandler messageHandler;
	RequestQueue requestQueue;
	private String content = "???";
	private LocationClient locationClient;
	// 正在加载提示框
	private Dialog loadingDialog;
	/**
	 * The "what" codes below are switched on in HomeMessageHandler.dispatchMessage; the two count
	 * codes are passed to CarCountLoader as its success and failure replies.
	 */
	private static final int MSG_INIT = 0x2;
	private static final int MSG_CITY_LIST = 0x5;
	private static final int MSG_BRAND_LIST = 0x7;
	private static final int MSG_PRICE_LIST = 0x9;
	static final int MSG_CAR_COUNT_OK = 0xa;
	static final int MSG_CAR_COUNT_FAIL = 0xb;

	static final int MSG_CITY_CHANGED = 0xc;
	private static final int MSG_CAR_NUM_UPDATED = 0x15;
	private static final int MSG_CAR_NUM_FAILED = 0x16;
	private static final int MSG_REFRESH_DONE = 0x17;
	private View rootView;
	private GetLocationBroadcastRerceiver locationReceiver;
	private static final int MSG_LOCATION_RECEIVED = 0x18;
	// 实际车辆数
	private TextView allCarNumText;
	// 实际认证车数量
	private TextView certCarNumText;
	/**
	 * Default city: the name "全国" with id "0", the same pair MSG_CITY_CHANGED falls back to when
	 * no city is selected.
	 */
	String cityName = "全国";
	String cityId = "0";
	private static final int REQUEST_CHOOSE_CITY = 0x14;
	// 显示已选的城市
	TextView cityText;
	String gpsCity;
	String gpsCityId;
	
	private InnerScrollView contentScrollView;
	private MyPullToRefreshScrollView refreshScrollView;
	private CustomGridView guessLikeGrid;
	// 推荐车源列表
	private ArrayList<FindCar> recommendedCars;
	private LinearLayout mainIndicator;
	/**
	 * 创建HomePageFragment
	 */
	public static HomePageFragment newInstance(String content) {
		HomePageFragment f = new HomePageFragment();
		f.content = content;
		return f;
	}

	@Override
	public void onDestroy() {

		if (locationReceiver != null) {
			// Uses the static activity, which is still set here because it is cleared only further
			// down in this method.
			activity.unregisterReceiver(locationReceiver);
		}
		if (requestQueue != null) {
			requestQueue.cancelAll(request -> true);
			requestQueue.stop();
		}
		if (activity == getActivity()) {
			activity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(CONTENT_KEY)) {
			content = savedInstanceState.getString(CONTENT_KEY);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_page, container, false);
		// Must be set before initViews, which reads SharedPrefs through this activity.
		activity = getActivity();
		locationClient = ((IxmeTiaApplication) activity.getApplication()).locationClient;
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(activity);
		}
		// Created here on the main thread, so the handler's messages are dispatched on that
		// thread's Looper and can touch views.
		messageHandler = new HomeMessageHandler();
		loadingDialog = LoadingDialogs.create(getActivity(), "加载中...");
		initViews();
		bindListeners();
		// 注册广播 接收位置信息
		if (locationReceiver != null) {
			activity.unregisterReceiver(locationReceiver);
		}
		registerLocationReceiver();
		String firstGetAddr = SharedPrefs.get(activity,
				"FIRST_GET_ADDR_KEY", "");
		// A non-empty marker means onResume has already requested a location on an earlier run.
		if (firstGetAddr != null && !firstGetAddr.equals("")) {
			// 如果已经完成定位， 检查地址是否发生变换 ，
			gpsCity = SharedPrefs.get(activity.getApplicationContext(),
					"GPScityposition", "");
			gpsCityId = SharedPrefs.get(
					activity.getApplicationContext(),
					"GPScitypositionId", "");
			String cityposition = SharedPrefs.get(
					activity.getApplicationContext(),
					"cityposition", "");
			String lacationCityId = SharedPrefs.get(
					activity.getApplicationContext(),
					"citypositionId", "");
			// All four conditions must hold: for example, stored city A with id 1 and GPS city B
			// with id 2 shows the dialog, but a matching id alone suppresses it.
			if (!gpsCityId.equals("") && !gpsCity.equals("")
					&& !gpsCity.equals(cityposition)
					&& !gpsCityId.equals(lacationCityId)) {
				// 弹出对话框询问用户是否切换城市
				final ActionDialog titleDialogs = new ActionDialog(activity);
				titleDialogs.setCancelable(true);
				titleDialogs.setCanceledOnTouchOutside(true);
				String comm_change_city = getResources().getString(
						R.string.comm_change_city);
				titleDialogs.setPositiveText(comm_change_city);
				titleDialogs.setNegativeText(getResources().getString(
						R.string.comm_no_change_city));
				String string = getResources().getString(
						R.string.change_city_tips_f)
						+ gpsCity
						+ getResources().getString(R.string.change_city_tips_l)
						+ gpsCity + "?";
				titleDialogs.setMessage(string);
				titleDialogs.setOnPositiveClickListener(new ChangeCityListener(
						this));
				titleDialogs.show();
			}
		}
		// 加载实际车数量信息
		CarCountLoader.load(activity, MSG_CAR_COUNT_OK, MSG_CAR_COUNT_FAIL,
				messageHandler, requestQueue, null, cityId, cityName);

		return rootView;
	}

	/**
	 * 初始化界面
	 */
	@SuppressLint("NewApi")
	public void initViews() {
		mainIndicator = (LinearLayout) rootView.findViewById(R.id.home_main_indicator);
		mainIndicator.setVisibility(View.GONE);
		myCenterLayout = (LinearLayout) rootView.findViewById(R.id.homepageMy);
		chooseCityLayout = (LinearLayout) rootView
				.findViewById(R.id.homepagerchoose_city);
		cityText = (TextView) rootView
				.findViewById(R.id.homepagerchoosecityText);
		cityText.setText(R.string.country);
		String cityposition = (String) SharedPrefs.get(
				activity.getApplicationContext(),
				"cityposition", "");

		String lacationCityId = (String) SharedPrefs.get(
				activity.getApplicationContext(),
				"citypositionId", "");
		// The name decides whether a stored city is used, while the id replaces the default only
		// when it is also non-empty.
		if (cityposition != null && !cityposition.equals("")) {
			cityText.setText(cityposition);
			// 设置app全局选中城市
			CityBean city = new CityBean();
			cityName = cityposition;
			city.setName(cityposition);
			city.setId(lacationCityId);
			if (lacationCityId != null && !lacationCityId.equals("")) {
				{
					cityId = lacationCityId;
				}
			}
			// Publishes the stored city as the app-wide selection, which onActivityResult and
			// MSG_CITY_CHANGED read back later.
			IxmeTiaApplication.getInstance().setSelectedCity(city);
			cityText.setText(cityposition);
		}
		searchLayout = (LinearLayout) rootView.findViewById(R.id.homepagersearch);
		refreshScrollView = (MyPullToRefreshScrollView) rootView.findViewById(R.id.homepagerScrollView);
		
		// 加载子View
		View childView = LayoutInflater.from(activity).inflate(
				R.layout.home_pager_childview, null);
		guessLikeGrid = (CustomGridView) childView.findViewById(R.id.homeGYLike);
		// 认证车数
		certCarNumText = (TextView) childView.findViewById(R.id.rzCarNumTxt);
		// 总车数
		allCarNumText = (TextView) childView.findViewById(R.id.allCarNumTxt);
		// 更多
		lookMoreLayout = (LinearLayout) childView
				.findViewById(R.id.fcLookMoreLayout);
		// Stays hidden until the handler receives a non-empty recommended-car list.
		lookMoreLayout.setVisibility(View.GONE);

		// 品牌快速查找
		brandFastLayout = (RelativeLayout) childView
				.findViewById(R.id.intoBrandFastLayout);
		// 价格快速查找,价格单区间
		intoPriceFastLayout = (RelativeLayout) childView
				.findViewById(R.id.intoPriceFastLayout);
		// 车辆列表
		carListLayout = (LinearLayout) childView
				.findViewById(R.id.fcIntoCarListLayout);

		contentScrollView = (InnerScrollView) refreshScrollView
				.getRefreshableView();
		//添加到滚动容器
		contentScrollView.setFillViewport(true);
		contentScrollView.addView(childView, new TableLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

	}

	/**
	 * 初始化监听器
	 */
	public void bindListeners() {
		chooseCityLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		myCenterLayout.setOnClickListener(this);
		lookMoreLayout.setOnClickListener(this);
		brandFastLayout.setOnClickListener(this);
		intoPriceFastLayout.setOnClickListener(this);
		carListLayout.setOnClickListener(this);
		
		// Pull-to-refresh and grid item clicks go to separate listener classes built with this
		// fragment; everything else goes to onClick.
		refreshScrollView.setOnRefreshListener(new PullRefreshListener(this));
		guessLikeGrid.setOnItemClickListener(new RecommendedCarClickListener(this));

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.fcLookMoreLayout:
			// //猜你喜欢更多
			MobclickAgent.onEvent(getActivity(), "cma_findCar_click_more");
			intent.setClass(activity, FindCarActivity.class);
			startActivity(intent);
			break;
		case R.id.fcIntoCarListLayout:
			// 进入车辆列表
			MobclickAgent.onEvent(getActivity(), "cma_findCar_click_banner");
			intent.setClass(activity, FindCarActivity.class);
			startActivity(intent);
			break;

		case R.id.intoBrandFastLayout:
			// 快速选车品牌
			MobclickAgent.onEvent(getActivity(), "cma_findCar_click_brand");
			intent.setClass(activity, ChooseBrandActivity.class);
			startActivity(intent);
			break;
		case R.id.intoPriceFastLayout:
			// 快速选车
			MobclickAgent.onEvent(getActivity(), "cma_findCar_click_price");
			intent.setClass(activity, PriceChooseActivity.class);
			startActivity(intent);
			break;

		case R.id.homepageMy:
			MobclickAgent.onEvent(getActivity(), "cma_myCenter_click");
			intent.setClass(activity, MyActivity.class);
			startActivity(intent);
			break;

		case R.id.homepagerchoose_city:
			// 选择城市
			intent.setClass(getActivity(), ChooseCityActivity.class);
			// The only case that expects a result; onActivityResult handles REQUEST_CHOOSE_CITY.
			startActivityForResult(intent, REQUEST_CHOOSE_CITY);

			break;
		case R.id.homepagersearch:
			MobclickAgent.onEvent(getActivity(),
					"cma_findCar_click_searchText");
			intent.setClass(activity, SearchActivity.class);
			intent.putExtra("activityCode", 1);
			startActivity(intent);
			break;

		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Set only in onResume; MSG_LOCATION_RECEIVED is ignored unless this resume started a location
	 * request.
	 */
	private boolean locationRequested = false;

	@Override
	public void onResume() {
		final String firstGetAddr = (String) SharedPrefs.get(activity,
				"FIRST_GET_ADDR_KEY", "");
		// The marker is written at once, before any location arrives, so every later onCreateView
		// takes the city-comparison path.
		if (firstGetAddr == null || firstGetAddr.equals("")) {
			// 首次运行APP，请求定位
			SharedPrefs.put(activity, "FIRST_GET_ADDR_KEY",
					"SAVE_APP_FIRST_GET_ADDR_KEY");
			// The options are applied before start, so the first request already uses them.
			setLocationOption();
			locationClient.start();
			locationClient.requestLocation();
			locationRequested = true;
		} else {
			// 无需重新获取地址
			locationRequested = false;
		}
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(CONTENT_KEY, content);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser changes nothing.
		if (requestCode == REQUEST_CHOOSE_CITY && resultCode == Activity.RESULT_OK) {
			// 处理城市切换时的逻辑，需要重新获取数据
			// 切换城市后，全局已经有，不用判断
			// 取得选择城市
			CityBean city = IxmeTiaApplication.getInstance().getSelectedCity();
			cityName = city.getName();
			cityId = city.getId();
			if (city != null) {
				cityText.setText("" + city.getName());
			} else {
				cityText.setText("全国");
			}
			// The dialog is dismissed by the handler when MSG_CAR_COUNT_OK or MSG_CAR_COUNT_FAIL
			// arrives.
			loadingDialog.show();
			CarCountLoader.load(activity, MSG_CAR_COUNT_OK, MSG_CAR_COUNT_FAIL,
					messageHandler, requestQueue, null, cityId, cityName);

		}
	}

	


	/**
	 * 包含了初始化任务的Handler,消息界面更新
	 */
	@SuppressLint("HandlerLeak")
	class HomeMessageHandler extends Handler {

		private HomeMessageHandler() {
		}

		@Override
		public void dispatchMessage(Message msg) {
			// The base dispatch runs first, and the switch below then acts on the same message.
			super.dispatchMessage(msg);
			Bundle msgBundle = msg.getData();
			switch (msg.what) {
			case MSG_CAR_COUNT_OK:
				cityText.setText(cityName);
				loadingDialog.dismiss();
				refreshScrollView.onRefreshComplete();
				int certCarNum = msgBundle.getInt("certCarNum");
				int allcarCount = msgBundle.getInt("allCarNum");
				String lenCount = String.valueOf(allcarCount);
				// Left-pads the total to six digits: 42 has length 2 and becomes "000042"; a
				// number of seven or more digits is shown unchanged.
				switch (lenCount.length()) {
				case 1:
					lenCount = "00000" + lenCount;
					break;
				case 2:
					lenCount = "0000" + lenCount;
					break;
				case 3:
					lenCount = "000" + lenCount;
					break;
				case 4:
					lenCount = "00" + lenCount;
					break;
				case 5:
					lenCount = "0" + lenCount;
					break;
				default:
					break;
				}
				// 认证车数 数量
				certCarNumText.setText("其中" + certCarNum + "辆为认证车");
				// 总车数
				allCarNumText.setText(lenCount);
				FindCarList recomendCars = (FindCarList) msgBundle
						.getSerializable("recomendCars");
				// Without a recommended-car list the counts are still shown, but the grid and the
				// "more" entry keep their previous state.
				if (recomendCars == null)
					break;
				recommendedCars = recomendCars.getFindCarList();
				// The grid gets a new adapter only for a non-empty list, so an empty reply leaves
				// the previous recommendations in place.
				if (recommendedCars != null && recommendedCars.size() > 0) {
					lookMoreLayout.setVisibility(View.VISIBLE);
					HomeGuessLikeAdapter homeGuessLikeAdapter = new HomeGuessLikeAdapter(
							activity, recommendedCars);
					guessLikeGrid.setAdapter(homeGuessLikeAdapter);
				}
				break;
			// Ends the loading and refresh state just as success does, then shows zero counts.
			case MSG_CAR_COUNT_FAIL:
				cityText.setText(cityName);
				loadingDialog.dismiss();
				refreshScrollView.onRefreshComplete();
				// 认证车数 数量
				certCarNumText.setText("其中0辆为认证车");
				// 总车数
				allCarNumText.setText("000000");
				break;
			// Unlike MSG_CAR_COUNT_FAIL, this shows dashes and does not end a pull-to-refresh.
			case MSG_CAR_NUM_FAILED:
				loadingDialog.dismiss();
				certCarNumText.setText("其中--辆为认证车");
				allCarNumText.setText("---");
				break;
			case MSG_REFRESH_DONE:
				refreshScrollView.onRefreshComplete();
				break;
			case MSG_CAR_NUM_UPDATED:
				loadingDialog.dismiss();
				int carNum = msgBundle.getInt("carNum");
				int certCarNum2 = msgBundle.getInt("certCarNum");
				String lenCoungt = String.valueOf(carNum);
				// Uses the same six-digit padding as MSG_CAR_COUNT_OK, read from the "carNum" key.
				switch (lenCoungt.length()) {
				case 1:
					lenCoungt = "00000" + lenCoungt;
					break;
				case 2:
					lenCoungt = "0000" + lenCoungt;
					break;
				case 3:
					lenCoungt = "000" + lenCoungt;
					break;
				case 4:
					lenCoungt = "00" + lenCoungt;
					break;
				case 5:
					lenCoungt = "0" + lenCoungt;
					break;
				default:
					break;
				}
				// 认证车数 数量
				certCarNumText.setText("其中" + certCarNum2 + "辆为认证车");
				// 总车数
				allCarNumText.setText(lenCoungt);
				break;
			case MSG_CITY_CHANGED:
				// 切换城市后，重新加载车辆数量
				CityBean city = IxmeTiaApplication.getInstance()
						.getSelectedCity();
				// With no selected city it falls back to "全国" and id "0", and then reloads without
				// showing the loading dialog.
				if (city != null) {
					cityName = city.getName();
					cityId = city.getId();
					cityText.setText("" + cityName);
				} else {
					cityName = "全国";
					cityId = "0";
					cityText.setText(cityName);
				}
				// 请求接口
				CarCountLoader.load(activity, MSG_CAR_COUNT_OK,
						MSG_CAR_COUNT_FAIL, messageHandler, requestQueue,
						null, cityId, cityName);
				break;
			// 位置接收处理
			case MSG_LOCATION_RECEIVED:
				if (locationRequested) {
					String cityposition = (String) SharedPrefs.get(
							activity.getApplicationContext(),
							"GPScityposition", "");
					String lacationCityId = (String) SharedPrefs.get(
							activity.getApplicationContext(),
							"GPScitypositionId", "");

					// If either value is empty it only shows "全国"; cityName and cityId are left as
					// they were and nothing is reloaded.
					if (cityposition.equals("") || lacationCityId.equals("")) {
						// 定位失败
						cityText.setText("全国");
					} else {
						cityName = cityposition;
						cityId = lacationCityId;
						CarCountLoader.load(activity, MSG_CAR_COUNT_OK,
								MSG_CAR_COUNT_FAIL, messageHandler,
								requestQueue, null, lacationCityId,
								cityposition);
					}

				}
				break;

			}
		}
	}

	/**
	 * Wraps a context and a car so that UserUtils.saveFindCar can be handed to an executor or a
	 * handler as a Runnable.
	 */
	public class FindCarSaveTask implements Runnable {
		FindCar car;
		Context context;

		public FindCarSaveTask(Context context, FindCar car) {
			this.car = car;
			this.context = context;
		}

		@Override
		public void run() {
			UserUtils.saveFindCar(context, car);
		}
	}

	/**
	 * 注册接受定位信息的广播
	 * *
	 */
	public void registerLocationReceiver() {
		IntentFilter filter = new IntentFilter();
		// The receiver reports to messageHandler with MSG_LOCATION_RECEIVED; onDestroy unregisters
		// it, and so does onCreateView before it registers again.
		filter.addAction("HOME_ACITICITY_GET_LOACTION");
		locationReceiver = new GetLocationBroadcastRerceiver(activity,
				messageHandler, MSG_LOCATION_RECEIVED);
		activity.registerReceiver(locationReceiver, filter);
	}

	/**
	 * 设置定位参数 *
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		// 设置返回位置的坐标系类型
		option.setCoorType("bd09ll");
		// Battery-saving mode with address lookup enabled, so a location result can carry a city
		// name.
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
	}
}
