/*
 * Lets the user pick a car model in one of two modes, chosen in onCreate by the "chekuanchoose" id
 * list from the intent. With ids present, each car's details are fetched and shown as a list of
 * selected cars. Otherwise the brand list is requested, then series for a clicked brand, then
 * types. Requests go through one Volley queue owned by the activity. Replies reach the UI as
 * message codes passed with ChooseHandler, which fills the adapters. The static activity and
 * instance references are set before any request is made and are cleared in onDestroy.
 */
package com.ixmetia.car.activitys;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixmetia.car.R;
import com.ixmetia.car.adapter.ChooseBrandAdapter;
import com.ixmetia.car.adapter.ChooseCarSeriesAdapter;
import com.ixmetia.car.adapter.ChooseCarTypeAdapter;
import com.ixmetia.car.adapter.ChooseChekuanAdapter;
import com.ixmetia.car.adapter.LetterIndexAdapter;
import com.ixmetia.car.bean.CarBrand;
import com.ixmetia.car.bean.CarBrandList;
import com.ixmetia.car.bean.CarSeries;
import com.ixmetia.car.bean.CarSeriesList;
import com.ixmetia.car.bean.CarType;
import com.ixmetia.car.bean.CarTypeList;
import com.ixmetia.car.bean.IxmetiaCarInfo;
import com.ixmetia.car.request.CarBrandRequest;
import com.ixmetia.car.request.CarSeriesRequest;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.widget.LetterListView;
import com.ixmetia.car.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择车款的界面：没有传入已选车款时浏览全部品牌；传入已选车款时显示已选车款的列表
 */
public class ChooseChekuanActivity extends BaseFragmentActivity implements
		View.OnClickListener{

	private static final String TAG = "ChooseChekuanActivity";
	/**
	 * Package-visible, so code in the same package can refer to it. ChooseHandler handles it by
	 * appending one car's info.
	 */
	static final int MSG_CAR_INFO = 1;
	private static final int MSG_SECOND = 2;
	/**
	 * ChooseHandler has no case for the error codes, so they end in its default branch and change
	 * nothing.
	 */
	private static final int MSG_BRAND_LIST = 3;
	private static final int MSG_BRAND_LIST_ERROR = 4;
	/**
	 * Re-requests every selected id. The handler appends each reply to the list it already holds.
	 */
	private static final int MSG_RELOAD = 5;
	private static final int MSG_RELOAD_ERROR = 6;
	private static final int MSG_SERIES = 7;
	private static final int MSG_SERIES_ERROR = 8;
	/**
	 * Package-visible like MSG_CAR_INFO. ChooseHandler shows the type panel for it.
	 */
	static final int MSG_TYPE = 9;
	static final int MSG_TYPE_ERROR = 10;
	/**
	 * 传给品牌adapter的消息标识
	 */
	private static final int MSG_BRAND_ADAPTER_MODE = 11;
	// 当前Activity的静态引用
	public static ChooseChekuanActivity instance = null;
	/**
	 * 这几个现成对于的是选择车款的四个列表
	 */
	LinearLayout carTypeLayout;
	FrameLayout chekuanLayout;
	private LinearLayout carSeriesLayout;
	private TextView titleText;
	private LinearLayout leftTitleText;
	// 新车车款，还是旧车车款
	private LinearLayout chooseChekuanLayout;
	private EditText chooseEdt;
	/**
	 * 清空编辑框的按钮
	 */
	Button clearEdtBtn;
	/**
	 * 新车车款列表（可选择）
	 */
	private ChooseBrandAdapter brandAdapter;
	/**
	 * 旧车车款列表（已选择的）
	 */
	ChooseChekuanAdapter chekuanAdapter;
	ChooseCarSeriesAdapter carSeriesAdapter;
	ChooseCarTypeAdapter carTypeAdapter;
	private ListView carSeriesListView;
	private ListView carTypeListView;
	private PinnedHeaderListView brandListView;
	ListView chekuanListView;
	private LetterListView letterListView;

	/**
	 * 包含新车车款的车标，品牌等信息
	 */
	private ArrayList<CarBrand> carBrands;
	ArrayList<CarSeries> carSeries;
	ArrayList<CarType> carTypes;

	/**
	 * 已经传进来的旧车款的ID的集合
	 */
	ArrayList<String> chekuanChoose;
	/**
	 * 旧车款的详细信息
	 */
	ArrayList<IxmetiaCarInfo> ixmetiaCarInfos;
	/**
	 * 接收请求结果的handler
	 */

	ChooseHandler handler;

	/**
	 * Maps a brand's first pinyin letter to its slot in letterCounts through indexOf. It must keep
	 * the same order as the letters array given to LetterIndexAdapter.
	 */
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * Holds each first letter and the list position of the first brand with that letter. For
	 * pinyins "aodi", "baoma", "benchi" written in upper case, it gets A→0 and B→1, because only a
	 * letter change records an entry.
	 */
	private HashMap<String, Integer> brandIndexMap;
	private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };

	/**
	 * Sized to letters.length in onCreate. It counts brands per letter while the brand list is
	 * parsed.
	 */
	private int[] letterCounts;
	private LetterIndexAdapter letterIndexAdapter;
	// 隐藏浮层的任务
	private HideOverlayTask hideOverlayTask;
	private TextView overlayText;
	RequestQueue requestQueue;
	String seriesId;
	String typeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_chekuan_pager);
		// Both statics are set before any request, because CarBrandRequest and the adapters
		// receive activity.
		activity = this;
		instance = this;
		// The queue belongs to this activity and is stopped in onDestroy.
		requestQueue = Volley.newRequestQueue(this);
		handler = new ChooseHandler();

		ixmetiaCarInfos = new ArrayList<IxmetiaCarInfo>();
		brandIndexMap = new HashMap<String, Integer>();
		letterCounts = new int[letters.length];

		// Null when the extra is absent. Null and an empty list both lead to browse mode.
		chekuanChoose = getIntent().getStringArrayListExtra("chekuanchoose");

		// Views must be found first, because initListeners attaches to those fields.
		initViews();
		initListeners();

		if (chekuanChoose != null && chekuanChoose.size() > 0) {
			chooseChekuanLayout.setVisibility(View.GONE);
			chekuanLayout.setVisibility(View.GONE);
			chekuanListView.setVisibility(View.VISIBLE);

			// Sends one request per id. The list appears only once every reply has arrived (see
			// MSG_CAR_INFO).
			for (String carId : chekuanChoose) {
				requestChekuanInfo(carId);
			}
		} else {
			chooseChekuanLayout.setVisibility(View.VISIBLE);
			chekuanListView.setVisibility(View.GONE);
			chekuanLayout.setVisibility(View.VISIBLE);
			CarBrandRequest.requestBrandList(activity, MSG_BRAND_LIST, MSG_BRAND_LIST_ERROR, handler,
					requestQueue);
		}

		// Set in both modes, although the list is visible only in selected mode.
		chekuanListView.setOnItemClickListener(new ChekuanItemClickListener(
				this));

	}

	@Override
	protected void onDestroy() {
		// overlayText exists only after a brand list has loaded. It was added straight to the
		// WindowManager, so it must be removed here or the window outlives the activity.
		if (overlayText != null) {
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(overlayText);
		}
		// Drops queued replies and any pending hideOverlayTask.
		handler.removeCallbacksAndMessages(null);
		requestQueue.stop();
		// The statics are cleared only if they still point here, since a newer instance may
		// already have replaced them.
		if (activity == this) {
			activity = null;
		}
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	// 顺次加载各个views
	public void initViews() {
		chooseChekuanLayout = (LinearLayout) findViewById(R.id.chooseChekuanLayout);
		chekuanLayout = (FrameLayout) findViewById(R.id.chekuanLayout);

		carSeriesLayout = (LinearLayout) findViewById(R.id.chekuanCarSeriesLayout);
		carTypeLayout = (LinearLayout) findViewById(R.id.chekuanCartypeLayout);
		carSeriesLayout.setVisibility(View.GONE);
		carTypeLayout.setVisibility(View.GONE);

		titleText = (TextView) findViewById(R.id.mainTitleMidText);
		leftTitleText = (LinearLayout) findViewById(R.id.loginTitleLeftText);
		chooseEdt = (EditText) findViewById(R.id.chooseChekuanEdt);
		// clearEdtBtn
		clearEdtBtn = (Button) findViewById(R.id.chooseChekuanClearEdtBtn);
		clearEdtBtn.setVisibility(View.GONE);

		titleText
				.setText(getResources().getString(R.string.choose_chekuan));

		chekuanListView = (ListView) findViewById(R.id.chekuan_listview);
		// 车系、车型ListView
		carSeriesListView = (ListView) findViewById(R.id.chekuanCarSeriesListView);
		carTypeListView = (ListView) findViewById(R.id.chekuanCartypeListView);

		brandListView = (PinnedHeaderListView) findViewById(R.id.chekuanBrandListView);
		letterListView = (LetterListView) findViewById(R.id.chekuanLetterListView);
	}

	public void initListeners() {
		leftTitleText.setOnClickListener(this);
		clearEdtBtn.setOnClickListener(this);

		// 字母导航
		letterListView
				.setOnTouchingLetterChangedListener(new LetterTouchListener());
		chooseEdt.setOnFocusChangeListener(new SearchFocusListener(this));
		// 编辑输入框的文字监听
		chooseEdt.addTextChangedListener(new SearchTextWatcher(this));
		// 选择车款时，选择车型ListView的点击事件
		carSeriesListView.setOnItemClickListener(new CarSeriesItemClickListener(
				this));
		carTypeListView.setOnItemClickListener(new CarTypeItemClickListener(
				this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginTitleLeftText:
			// 取消本页的请求后退出
			requestQueue.cancelAll(TAG);
			// cancelAll(TAG) cancels the car info requests but not the VIN request, which uses its
			// own tag.
			requestQueue.getCache().clear();
			finish();
			break;
		case R.id.chooseChekuanClearEdtBtn:
			// Clearing ixmetiaCarInfos empties the shown list, because chekuanAdapter was built on
			// that same list object.
			chooseEdt.setText("");
			if (chekuanChoose != null && chekuanChoose.size() > 0) {
				chekuanChoose.clear();
				if (ixmetiaCarInfos != null && ixmetiaCarInfos.size() > 0) {
					ixmetiaCarInfos.clear();
					if (chekuanAdapter != null) {
						chekuanAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		}
	}

	// 根据VIN码查询车型
	final void requestVin(String vin) {
		String url = ApiUrls.getVinUrl() + vin;
		// The VIN is appended to the URL unencoded. Its own tag keeps cancelAll(TAG) from touching
		// it.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
				new VinSuccessListener(this), new VinErrorListener(this));
		request.setTag("GET_HUAXIA_VIN");
		requestQueue.add(request);
		requestQueue.start();
	}

	private void requestChekuanInfo(String carId) {
		// Tagged with TAG so the back button cancels it.
		String url = ApiUrls.getCarInfoUrl() + carId;
		JsonObjectRequest moreRequest = new JsonObjectRequest(Request.Method.GET, url, null,
				new ChekuanInfoSuccessListener(this),
				new ChekuanInfoErrorListener(this));
		moreRequest.setTag(TAG);
		requestQueue.add(moreRequest);
	}

	class BrandItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Both panels are hidden first, so the previous brand's series and types stay out of
			// view until the new reply arrives.
			brandAdapter.setSelectPosition(position);
			brandAdapter.notifyDataSetChanged();
			carSeriesLayout.setVisibility(View.GONE);
			carTypeLayout.setVisibility(View.GONE);
			CarBrand brand = (CarBrand) parent.getItemAtPosition(position);
			if (brand != null && brand.getBrandId() != null) {
				// These are kept in the package-visible brandId and brandName fields.
				brandId = brand.getBrandId();
				brandName = brand.getName();
				CarSeriesRequest.requestSeriesList(activity, MSG_SERIES, MSG_SERIES_ERROR,
						handler, requestQueue, brand.getBrandId());
			}
		}
	}

	String brandId;
	String brandName;

	/**
	 * 监听A到Z的字母，维护本地的字母点击索引
	 */
	private class LetterTouchListener implements
			LetterListView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String s) {
			// brandIndexMap only gains entries in the MSG_BRAND_LIST case, which also calls
			// initOverlay, so overlayText is set on this branch.
			if (brandIndexMap.get(s) != null) {
				int index = brandIndexMap.get(s);
				if (s.equals("热")) {
					brandListView.setSelection(0);
				} else {
					brandListView.setSelection(index);
				}
				overlayText.setText(s);
				overlayText.setVisibility(View.VISIBLE);
				// Removing the pending task restarts the 1500 ms timer. If A and then B are
				// touched within 1500 ms, the overlay hides 1500 ms after B.
				handler.removeCallbacks(hideOverlayTask);
				handler.postDelayed(hideOverlayTask, 1500);
			} else {
				// "热" has no map entry, yet it still jumps to the top. The null check covers
				// touches made before the brand list has loaded.
				if (s.equals("热")) {
					brandListView.setSelection(0);
					if (overlayText == null) {
						return;
					}
					overlayText.setText(s);
					overlayText.setVisibility(View.VISIBLE);
					handler.removeCallbacks(hideOverlayTask);
					handler.postDelayed(hideOverlayTask, 1500);
				}
			}
		}
	}

	/**
	 * Set in onCreate and passed to the requests, adapters and inflaters.
	 */
	public static ChooseChekuanActivity activity;

	/**
	 * handler处理事件
	 * 
	 */
	class ChooseHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			// A reply that lands after onDestroy is dropped: the static activity is null by then.
			if (isDestroyed()) {
				return;
			}
			// Posted runnables such as hideOverlayTask also pass through here.
			// super.dispatchMessage runs them, and their what value of 0 falls to the default
			// branch.
			super.dispatchMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case MSG_RELOAD:
				if (chekuanChoose != null && chekuanChoose.size() > 0) {
					// Each id is requested again. Every reply appends to ixmetiaCarInfos.
					for (String carId : chekuanChoose) {
						requestChekuanInfo(carId);
					}
				}
				break;
			case MSG_CAR_INFO:
				IxmetiaCarInfo carInfo = (IxmetiaCarInfo) bundle
						.getSerializable("ixmetiaCarInfo");
				ixmetiaCarInfos.add(carInfo);
				// The adapter is built only when the reply count matches the id count. With 3 ids,
				// it is set after the third reply. If a reply never comes through this case, the
				// count stays short and no adapter is set.
				if (chekuanChoose.size() == ixmetiaCarInfos.size()) {
					chekuanAdapter = new ChooseChekuanAdapter(
							ChooseChekuanActivity.this, ixmetiaCarInfos);
					chekuanListView.setAdapter(chekuanAdapter);
				}
				break;
			case MSG_BRAND_LIST:
				CarBrandList allCarBrandList = (CarBrandList) bundle
						.getSerializable("AllCarBrandList");
				// Returning here leaves hideOverlayTask and the overlay uncreated.
				if(allCarBrandList == null || allCarBrandList.getCarBrandList().size() <= 0) {
					return;
				}
				carBrands = allCarBrandList.getCarBrandList();
				for (int i = 0; i < carBrands.size(); i++) {
					LogUtil.debug("---获取品牌-0000000--"+carBrands.get(i).getName());
					String py = carBrands.get(i).getBrandPy();
					// Every brand's pinyin must be non-empty for substring to work. Its first
					// character must also be an uppercase letter in LETTERS for a count slot to
					// exist.
					String firstWord = carBrands.get(i).getBrandPy()
							.substring(0, 1);
					// For i = 0 the previous letter is " ", so the first brand is always recorded.
					String preFirstWord = i - 1 >= 0 ? carBrands.get(i - 1)
							.getBrandPy().substring(0, 1) : " ";
					if (!preFirstWord.equals(firstWord)) {
						brandIndexMap.put(firstWord, i);
					}
					int letterIndex = LETTERS.indexOf(firstWord);
					letterCounts[letterIndex]++;
				}
				letterIndexAdapter = new LetterIndexAdapter(letters,
						letterCounts);

				brandAdapter = new ChooseBrandAdapter(activity, carBrands,
						letterIndexAdapter, handler, MSG_BRAND_ADAPTER_MODE);
				brandListView.setAdapter(brandAdapter);
				// The brand adapter also receives the list's scroll events.
				brandListView.setOnScrollListener(brandAdapter);
				brandListView.setOnItemClickListener(new BrandItemClickListener());
				brandListView.setPinnedHeaderView(LayoutInflater.from(activity)
						.inflate(R.layout.pinne_head_item, brandListView,
								false));
				// The hide task and the overlay are created only once a non-empty brand list has
				// arrived.
				hideOverlayTask = new HideOverlayTask();

				// 初始化浮层文字
				initOverlay();
				break;
			case MSG_SERIES:
				CarSeriesList carSeriesList = (CarSeriesList) bundle
						.getSerializable("CarSeriesList");
				if (carSeriesList != null
						&& carSeriesList.getCarSeriesList().size() > 0) {
					// An empty or missing reply leaves the panel hidden, as the brand click set
					// it.
					carSeriesLayout.setVisibility(View.VISIBLE);
					carSeries = carSeriesList.getCarSeriesList();
					carSeriesAdapter = new ChooseCarSeriesAdapter(activity, carSeries);
					carSeriesListView.setAdapter(carSeriesAdapter);
				}
				break;
			case MSG_TYPE:
				CarTypeList carTypeList = (CarTypeList) bundle
						.getSerializable("carTypeList");
				if (carTypeList != null
						&& carTypeList.getCarTypeList().size() > 0) {
					// Shown only for a non-empty type list. Otherwise the panel stays hidden.
					carTypeLayout.setVisibility(View.VISIBLE);
					carTypes = carTypeList.getCarTypeList();
					carTypeAdapter = new ChooseCarTypeAdapter(activity, carTypes);
					carTypeListView.setAdapter(carTypeAdapter);
				}
				break;
			default:
				break;
			}

		}

	}

	// 隐藏浮层任务
	private class HideOverlayTask implements Runnable {
		@Override
		public void run() {
			overlayText.setVisibility(View.GONE);
		}
	}

	private void initOverlay() {
		// No parent is given, because the view goes straight into the WindowManager.
		overlayText = (TextView) LayoutInflater.from(activity).inflate(
				R.layout.overlay, null);
		// Stays invisible until the first letter touch.
		overlayText.setVisibility(View.INVISIBLE);

		// Not focusable and not touchable, so touches pass through to the list below.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, params);
	}

}
