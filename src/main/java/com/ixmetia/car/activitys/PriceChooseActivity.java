/*
 * Lists cars for sale that match a price range chosen on a slider, plus optional brand, series and
 * model, car age, and sort order. A full filter screen can also be opened for a result. Every
 * filter change updates shared fields (filterParams, priceParam, carAgeIndex, sortIndex,
 * pageIndex) and calls loadFindCars. That method adds the city section, car age, page and sort,
 * then sends FindCarRequest. ResultHandler receives the reply and either replaces the shown list
 * (page 1) or appends to it. The brand, car-age and sort panels are inflated on first open. Pull
 * down reloads page 1; pull up fetches the next page until pageCount is reached.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmetia.car.R;
import com.ixmetia.car.adapter.BrandHorListAdapter;
import com.ixmetia.car.adapter.CarAgeListAdapter;
import com.ixmetia.car.adapter.ChooseBrandAdapter;
import com.ixmetia.car.adapter.ChooseCarTypeAdapter;
import com.ixmetia.car.adapter.ChooseSeriesAdapter;
import com.ixmetia.car.adapter.FindcarListAdapter;
import com.ixmetia.car.adapter.LetterIndexAdapter;
import com.ixmetia.car.adapter.PriceAndCarAgeAdapter;
import com.ixmetia.car.bean.BrandInfo;
import com.ixmetia.car.bean.BrandJson;
import com.ixmetia.car.bean.BrandModel;
import com.ixmetia.car.bean.CarBrand;
import com.ixmetia.car.bean.CarBrandList;
import com.ixmetia.car.bean.CarType;
import com.ixmetia.car.bean.CityBean;
import com.ixmetia.car.bean.Factory;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.bean.FindCarList;
import com.ixmetia.car.bean.ProvinceBean;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.request.CarBrandRequest;
import com.ixmetia.car.request.CarHotBrandRequest;
import com.ixmetia.car.request.FindCarRequest;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.utils.SortOptions;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.widget.BrandPinnedHeaderListView;
import com.ixmetia.car.widget.CustomGridView;
import com.ixmetia.car.widget.LetterListView;
import com.ixmetia.car.widget.PinnedHeaderListView;
import com.ixmetia.car.widget.RangeSeekbar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PriceChooseActivity extends BaseFragmentActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Request code for the full filter screen; onActivityResult acts only on results carrying this
	 * code.
	 */
	private final static int FILTRATE_REQUEST_CODE = 18;
	/**
	 * Message codes FindCarRequest posts to handler for a successful or failed car search;
	 * ResultHandler switches on them.
	 */
	private final static int FIND_CAR_WHAT = 2;
	private final static int FIND_CAR_ERROR_WHAT = 3;
	/**
	 * Codes handed to CarHotBrandRequest; the reply under HOT_BRAND_WHAT fills the hot-brand grid.
	 */
	private final static int HOT_BRAND_WHAT = 9;
	private final static int HOT_BRAND_ARG = 10;
	/**
	 * Passed to ChooseBrandAdapter with the handler; ResultHandler answers it by clearing brand
	 * and series selections.
	 */
	private final static int BRAND_LIST_WHAT = 17;
	/**
	 * Codes handed to CarBrandRequest; ResultHandler rebuilds the brand index on either one.
	 */
	private final static int BRAND_REQUEST_ARG1 = 19;
	private final static int BRAND_REQUEST_ARG2 = 20;
	/**
	 * Passed to ChooseSeriesAdapter; ResultHandler has no case for this value, so such messages
	 * fall to its default branch.
	 */
	private final static int SERIES_ADAPTER_TYPE = 21;

	/**
	 * A brand's initial is looked up in this string, and the position found is the slot counted in
	 * brandCounts. Its order matches the letters array entry for entry, so slot 2 is "A" in both.
	 */
	private final static String HOT_LETTERS = "热·" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * Set in onCreate and used as the Context for inflaters, adapters, requests and intents
	 * throughout the activity.
	 */
	public static PriceChooseActivity instance;
	private com.android.volley.RequestQueue requestManager;
	private ResultHandler handler;
	private LinearLayout filtrateLayout;
	private LinearLayout backLayout;
	private TextView titleView;
	LinearLayout priceRangeLayout;
	private LinearLayout brandLayout;
	private LinearLayout priceLayout;
	private LinearLayout carAgeLayout;
	private LinearLayout sortLayout;
	private TextView sortText;
	TextView brandText;
	private TextView carAgeText;
	ImageView brandArrow;
	private ImageView carAgeArrow;
	private ImageView sortArrow;

	/**
	 * 车源列表
	 */
	private PullToRefreshListView refreshListView;
	private ListView resultListView;
	/**
	 * findCars holds only the page from the latest reply; displayedCars is the list the adapter
	 * shows, replaced on page 1 and extended on later pages.
	 */
	private ArrayList<FindCar> findCars;
	private ArrayList<FindCar> displayedCars;
	private FindcarListAdapter findCarAdapter;

	/**
	 * 排序,价格,车龄区域
	 */
	private LinearLayout sortPanel;
	private LinearLayout pricePanel;
	private LinearLayout carAgePanel;

	/**
	 * Builds requestUrl from params, the city, car age, page and sort, then sends it. A null
	 * params starts from "&section=<id>"; otherwise the section is appended to params. Example:
	 * params "&brand=5", city id "12", carage 2, sort 0, page 1 give
	 * "&brand=5&section=12&car_age=[1,3]&page=1". Sort is appended last and only when non-zero.
	 * The price argument is used only when params is null and carage is 0.
	 */
	private void loadFindCars(String params, int carage, int price, int sort) {
		LogUtil.log("--choseReqAgr0--3333333-" + params);
		// Created on demand because the car-age branches below write into it before any other
		// selection may have made one.
		if (filtrateCondition == null) {
			filtrateCondition = new FiltrateCondition();
		}
		// loadingMore is true only while onPullUpToRefresh runs, so only fresh loads jump to the
		// top and show the price bar again.
		if (!loadingMore) {
			resultListView.setSelection(0);
			priceRangeLayout.setVisibility(View.VISIBLE);
		}
		// Recording the city name lets onResume notice when the selected city has changed and
		// reload.
		CityBean cityBean = IxmeTiaApplication.getInstance().getCityBean();
		if (cityBean != null && cityBean.getName() != null) {
			cityName = cityBean.getName();
		}
		if (params != null) {
			// With no city or no city id, section "0" is sent. A CityBean created here stays local
			// and is not handed back to the application.
			if (cityBean != null && cityBean.getId() != null) {
				params = params + "&section=" + cityBean.getId();
			} else {
				if (cityBean == null) {
					cityBean = new CityBean();
				}
				cityBean.setId(String.valueOf(0));
				params = params + "&section=" + cityBean.getId();
			}

			// carage 0 means no age limit; -1 is set after the filter screen returns; 1 to 6 pick
			// a range through the carAge*Of helpers.
			if (carage != 0) {
				if (carage != -1) {
					String car_age = carAgeRangeOf(carage);
					int car_age_left = carAgeMinOf(carage);
					int car_age_right = carAgeMaxOf(carage);
					// carAgeName is the label of the last car-age list item tapped; it is stored
					// beside the range so the filter screen can show it.
					filtrateCondition.car_age_name = carAgeName;
					filtrateCondition.car_age = car_age;
					filtrateCondition.carAgeLeft = car_age_left;
					filtrateCondition.carAgeRight = car_age_right;

					// The price branches build the same string as the non-price branches on this
					// path, so the price argument has no effect once params is given.
					if (price != 0) {
						if (sort != 0) {
							requestUrl = params + "&car_age=" + car_age + "&page=" + pageIndex
									+ "&sort=" + sort;
						} else {
							requestUrl = params + "&car_age=" + car_age + "&page=" + pageIndex;
						}
					} else {
						if (sort != 0) {
							requestUrl = params + "&car_age=" + car_age + "&page=" + pageIndex
									+ "&sort=" + sort;
						} else {
							requestUrl = params + "&car_age=" + car_age + "&page=" + pageIndex;
						}
					}
				} else {
					// Reached when carage is -1. The filter screen's params already carry any car
					// age, so none is added and filtrateCondition keeps the values it came back
					// with.
					if (price != 0) {
						if (sort != 0) {
							requestUrl = params + "&page=" + pageIndex + "&sort=" + sort;
						} else {
							requestUrl = params + "&page=" + pageIndex;
						}
					} else {
						if (sort != 0) {
							requestUrl = params + "&page=" + pageIndex + "&sort=" + sort;
						} else {
							requestUrl = params + "&page=" + pageIndex;
						}
					}
				}
			} else {
				// No age limit is stored as the span 0 to 11, the same right bound carAgeMaxOf
				// uses for ranges without a listed upper end.
				filtrateCondition.car_age_name = "车龄不限";
				filtrateCondition.car_age = null;
				filtrateCondition.carAgeLeft = 0;
				filtrateCondition.carAgeRight = 11;
				if (price != 0) {
					if (sort != 0) {
						requestUrl = params + "&page=" + pageIndex + "&sort=" + sort;
					} else {
						requestUrl = params + "&page=" + pageIndex;
					}
				} else {
					if (sort != 0) {
						requestUrl = params + "&page=" + pageIndex + "&sort=" + sort;
					} else {
						requestUrl = params + "&page=" + pageIndex;
					}
				}
			}
		} else {
			// Without params the URL starts from the section alone, so no brand, model or price
			// clause is sent apart from the price argument below.
			if (cityBean != null && cityBean.getId() != null) {
				requestUrl = "&section=" + cityBean.getId();
			} else {
				if (cityBean == null) {
					cityBean = new CityBean();
				}
				cityBean.setId(String.valueOf(0));
				requestUrl = "&section=" + cityBean.getId();
			}

			if (carage != 0) {
				if (carage != -1) {
					String car_age = carAgeRangeOf(carage);
					int car_age_left = carAgeMinOf(carage);
					int car_age_right = carAgeMaxOf(carage);
					filtrateCondition.car_age_name = carAgeName;
					filtrateCondition.car_age = car_age;
					filtrateCondition.carAgeLeft = car_age_left;
					filtrateCondition.carAgeRight = car_age_right;
					if (price != 0) {
						if (sort != 0) {
							requestUrl = requestUrl + "&car_age=" + car_age + "&page=" + pageIndex
									+ "&sort=" + sort;
						} else {
							requestUrl = requestUrl + "&car_age=" + car_age + "&page=" + pageIndex;
						}
					} else {
						if (sort != 0) {
							requestUrl = requestUrl + "&car_age=" + car_age + "&page=" + pageIndex
									+ "&sort=" + sort;
						} else {
							requestUrl = requestUrl + "&car_age=" + car_age + "&page=" + pageIndex;
						}
					}
				} else {
					if (price != 0) {
						if (sort != 0) {
							requestUrl = requestUrl + "&page=" + pageIndex + "&sort=" + sort;
						} else {
							requestUrl = requestUrl + "&page=" + pageIndex;
						}
					} else {
						if (sort != 0) {
							requestUrl = requestUrl + "&page=" + pageIndex + "&sort=" + sort;
						} else {
							requestUrl = requestUrl + "&page=" + pageIndex;
						}
					}
				}
			} else {
				filtrateCondition.car_age_name = "车龄不限";
				filtrateCondition.car_age = null;
				filtrateCondition.carAgeLeft = 0;
				filtrateCondition.carAgeRight = 11;
				// This is the only branch that appends the price argument, written as "&price="
				// followed by the number passed in.
				if (price != 0) {
					if (sort != 0) {
						requestUrl = requestUrl + "&price=" + price + "&page=" + pageIndex + "&sort="
								+ sort;
					} else {
						requestUrl = requestUrl + "&price=" + price + "&page=" + pageIndex;
					}
				} else {
					if (sort != 0) {
						requestUrl = requestUrl + "&page=" + pageIndex + "&sort=" + sort;
					} else {
						requestUrl = requestUrl + "&page=" + pageIndex;
					}
				}
			}
		}
		LogUtil.log("--choseReqAgr0--222222-" + params);
		LogUtil.log("--findcarReqArg--11111111-" + requestUrl);
		// The request runs asynchronously; its result comes back to ResultHandler under
		// FIND_CAR_WHAT or FIND_CAR_ERROR_WHAT, and pageIndex is read again there.
		FindCarRequest.request(instance, FIND_CAR_WHAT, FIND_CAR_ERROR_WHAT, handler, requestManager,
				requestUrl);

	}

	/**
	 * 将车龄数字对应为车龄的字段
	 * */
	private String carAgeRangeOf(int carage) {
		// Indexes outside 1 to 6 leave the empty string, so for example 0 or 7 give "".
		String bound = "";
		switch (carage) {
		case 1:
			bound = "[0,1]";
			break;
		case 2:
			bound = "[1,3]";
			break;
		case 3:
			bound = "[3,5]";
			break;
		case 4:
			bound = "[5,8]";
			break;
		case 5:
			bound = "[8,10]";
			break;
		case 6:
			bound = "[10,999]";
			break;
		}
		return bound;
	}

	/**
	 * Lower year bound for a car-age index. Index 1 and any unknown index keep the starting value
	 * 0; index 4, for example, gives 5.
	 */
	private int carAgeMinOf(int carage) {
		int car_age_left = 0;
		switch (carage) {
		case 2:
			car_age_left = 1;
			break;
		case 3:
			car_age_left = 3;
			break;
		case 4:
			car_age_left = 5;
			break;
		case 5:
			car_age_left = 8;
			break;
		case 6:
			car_age_left = 10;
			break;
		}
		return car_age_left;
	}

	private int carAgeMaxOf(int carage) {
		// 11 is the default upper bound, so index 6 (range "[10,999]") yields left 10, right 11,
		// and unknown indexes also yield 11.
		int car_age_right = 11;
		switch (carage) {
		case 1:
			car_age_right = 1;
			break;
		case 2:
			car_age_right = 3;
			break;
		case 3:
			car_age_right = 5;
			break;
		case 4:
			car_age_right = 8;
			break;
		case 5:
			car_age_right = 10;
			break;
		}
		return car_age_right;
	}

	/**
	 * Removes the highlighted brand and series rows and hides the series and car-type sub-lists.
	 * Call it only after the brand panel is built, because brandCarTypeLayout and
	 * brandSeriesLayout are assigned there.
	 */
	final void clearSelections() {
		// 品牌车系品选择标记清除
		if (seriesAdapter != null) {
			seriesAdapter.setSelectPosition(-1);
			seriesAdapter.notifyDataSetChanged();
		}

		brandCarTypeLayout.setVisibility(View.GONE);
		if (brandAdapter != null) {
			brandAdapter.setSelectPosition(-1);
			brandAdapter.notifyDataSetChanged();
		}
		brandSeriesLayout.setVisibility(View.GONE);
	}

	/**
	 * Open state of each drop-down panel. Opening one sets the other two false, so at most one
	 * reads true at a time.
	 */
	boolean brandPanelOpen = false;
	private boolean carAgePanelOpen = false;
	private boolean sortPanelOpen = false;
	/**
	 * 品牌选择区域
	 */

	LinearLayout brandCarTypeLayout;

	/**
	 * Adds the letter bubble as its own window. Because it can neither take focus nor take
	 * touches, input passes through to the list beneath. Each call replaces the window view added
	 * by the previous call, and overlayView then refers to the newest one.
	 */
	private void addOverlayView() {
		// Called from onCreate, on the brand panel's first build and from initBrandIndex. The old
		// window view is removed first, so only one bubble stays attached.
		if (overlayView != null) {
			((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(overlayView);
		}
		// Inflated without a parent because it lives in its own window. It starts invisible and is
		// shown only while a letter is being touched.
		overlayView = (TextView) LayoutInflater.from(instance).inflate(R.layout.overlay, null);
		overlayView.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams wmpLayoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		windowManager.addView(overlayView, wmpLayoutParams);
	}

	/**
	 * initViews must run before initListeners, which attaches to the views it finds. The letter
	 * map and counts must exist before the brand panel can index brands. The first load has no
	 * filters, so it sends "&section=<id>&page=1".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choose_price_pager);
		// Must be set before loadFindCars runs, since FindCarRequest and the list adapters receive
		// this reference as their Context.
		instance = this;
		requestManager = App.getInstance().getRequestQueue();
		handler = new ResultHandler();
		initViews();
		initListeners();
		letterIndexMap = new HashMap<String, Integer>();
		brandCounts = new int[letters.length];
		// Must exist before any letter touch posts or cancels it on the handler.
		hideOverlayTask = new HideOverlayRunnable();
		addOverlayView();
		loadFindCars(filterParams, carAgeIndex, priceIndex, sortIndex);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// A pending hide task is cancelled so it cannot act after teardown. The overlay was added
		// directly to the WindowManager and must be removed here, or its window outlives the
		// activity.
		handler.removeCallbacks(hideOverlayTask);
		if (overlayView != null) {
			((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(overlayView);
			overlayView = null;
		}
		super.onDestroy();
	}

	private LinearLayout chosenBrandNameLayout;
	private LinearLayout chosenSeriesLayout;
	private TextView chosenBrandText;
	private TextView chosenSeriesText;
	private ImageView chosenBrandImage;

	private LinearLayout brandChosenLayout;
	private LinearLayout seriesEmptyLayout;
	private LinearLayout chosenCarTypeLayout;

	private TextView allBrandText;
	private TextView allCarAgeText;
	private CustomGridView hotBrandGrid;
	private ArrayList<CarBrand> hotBrands;
	private BrandHorListAdapter hotBrandAdapter;
	private View carAgeLine;
	private View sortLine;
	private TextView allSortText;
	private ListView sortListView;
	// 品牌车系区域
	private LetterListView letterListView;
	private ListView carAgeListView;
	private String[] carAgeNames;
	private String[] sortNames;
	Button findBackButton;

	/**
	 * 初始化控件
	 */
	public void initViews() {

		/**
		 * 顶部titles区域
		 */
		filtrateLayout = (LinearLayout) findViewById(R.id.choosePriceFiltrate);
		// The empty layout and loading tip show while the first search runs; loadingFinishedLayout
		// appears only after a search returns nothing or fails.
		filtrateLayout.setVisibility(View.VISIBLE);
		backLayout = (LinearLayout) findViewById(R.id.choosePriceBackBtn);
		/**
		 * 提示区域
		 */
		emptyLayout = (LinearLayout) findViewById(R.id.empty_view);
		emptyRetryButton = (Button) findViewById(R.id.empty_getlook);
		loadingFinishedLayout = (LinearLayout) findViewById(R.id.loadingFinishedLayout);
		emptyLayout.setVisibility(View.VISIBLE);
		loadingFinishedLayout.setVisibility(View.GONE);
		loadingTipText = (TextView) findViewById(R.id.loadingTipTxt);
		loadingTipText.setVisibility(View.VISIBLE);

		/**
		 * 用已保存的定位城市设置CheMaoApplication中的CityBean
		 */
		String cityPostion = (String) SharedPrefs.get(getApplicationContext(), "cityposition",
				"");
		String citypositionId = (String) SharedPrefs.get(getApplicationContext(),
				"citypositionId", "");
		if (cityPostion != null && !cityPostion.equals("")) {
			CityBean city = new CityBean();
			city.setName(cityPostion);
			city.setId(citypositionId);
			IxmeTiaApplication.getInstance().setCityBean(city);
		}
		/**
		 * 顶部
		 */
		titleView = (TextView) findViewById(R.id.choosePriceTitle);
		titleView.setText(getResources().getString(R.string.price_fast_choose));
		priceRangeBar = (RangeSeekbar) findViewById(R.id.fastPriceRangebar);
		priceRangeLayout = (LinearLayout) findViewById(R.id.priceRangBarLayout);

		brandLayout = (LinearLayout) findViewById(R.id.com_choose_brand);
		priceLayout = (LinearLayout) findViewById(R.id.com_choose_price);
		// The price tab is hidden; price is chosen with priceRangeBar instead.
		priceLayout.setVisibility(View.GONE);
		carAgeLayout = (LinearLayout) findViewById(R.id.com_choose_carage);
		sortLayout = (LinearLayout) findViewById(R.id.com_choose_sort);

		sortText = (TextView) findViewById(R.id.com_choose_sort_txt);
		brandText = (TextView) findViewById(R.id.com_choose_brand_txt);
		carAgeText = (TextView) findViewById(R.id.com_choose_carage_txt);

		sortArrow = (ImageView) findViewById(R.id.com_choose_sort_arrow);
		brandArrow = (ImageView) findViewById(R.id.com_choose_brand_arrow);
		carAgeArrow = (ImageView) findViewById(R.id.com_choose_carage_arrow);

		/**
		 * 车源展示区域
		 */
		refreshListView = (PullToRefreshListView) findViewById(R.id.findListView);
		// BOTH enables pull-down reload and pull-up paging. The list stays hidden until the first
		// page with results arrives.
		refreshListView.setMode(Mode.BOTH);
		refreshListView.setVisibility(View.GONE);
		resultListView = refreshListView.getRefreshableView();
		resultListView.setDividerHeight(0);

		/**
		 * 品牌，价格.车龄，排序
		 */
		brandPanel = (LinearLayout) findViewById(R.id.chooseBrandLayout);
		pricePanel = (LinearLayout) findViewById(R.id.choosePriceLayout);
		carAgePanel = (LinearLayout) findViewById(R.id.chooseCarageLayout);
		sortPanel = (LinearLayout) findViewById(R.id.chooseSortLayout);
		// All four panels start hidden. The brand, car-age and sort panels get their content
		// inflated the first time their tab is tapped.
		sortPanel.setVisibility(View.GONE);
		carAgePanel.setVisibility(View.GONE);
		pricePanel.setVisibility(View.GONE);
		brandPanel.setVisibility(View.GONE);

		findBackButton = (Button) findViewById(R.id.findBackBtn);
		findBackButton.setVisibility(View.GONE);

		priceDividerLine = findViewById(R.id.priceDevLine);
	}

	/**
	 * Must run after initViews, because every listener is attached to a view that initViews looks
	 * up.
	 */
	public void initListeners() {
		sortPanel.setOnClickListener(this);
		carAgePanel.setOnClickListener(this);
		filtrateLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);

		brandLayout.setOnClickListener(this);
		carAgeLayout.setOnClickListener(this);
		sortLayout.setOnClickListener(this);

		emptyRetryButton.setOnClickListener(this);
		findBackButton.setOnClickListener(this);

		refreshListView.setOnRefreshListener(this);
		// A tapped car's id is added to the application's flow items once. The car is saved on a
		// worker thread when it is not already in mFlowItems. The detail screen then opens with
		// either the AdvCar marker or the car's trade id.
		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = null;
				FindCar findCar = (FindCar) parent.getItemAtPosition(position);
				if (findCar == null) {
					return;
				}
				try {
					if (!IxmeTiaApplication.getInstance().getFlowItems().contains(findCar.getCarId())) {
						IxmeTiaApplication.getInstance().getFlowItems().add(findCar.getCarId());
						if (!IxmeTiaApplication.getInstance().getmFlowItems().contains(findCar.getCarId())) {
							findCar.setVisitTime(System.currentTimeMillis());
							findCar.setGetTime(System.currentTimeMillis());
							FindCarSaveRunnable findCarTask = new FindCarSaveRunnable(instance,
									findCar);
							new Thread(findCarTask).start();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				bundle = new Bundle();
				if (IxmeTiaApplication.isChatAndRecommonedCarType(findCar)) {
					bundle.putString("AdvCar", "AdvCar");
				} else {
					bundle.putString("CARDETAIL_TRADEID", findCar.getTradeId());
				}
				intent.setClass(instance, CarDetailActivity.class);
				intent.putExtras(bundle);
				intent.putExtra("activityCode", 3);
				startActivity(intent);
			}
		});
		refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// priceDividerTop is read in onWindowFocusChanged, so the listener does nothing
				// until that measurement is positive.
				if (priceDividerTop <= 0) {
					return;
				}
				// 车源列表上移
				if (priceDividerLine.getY() <= 0) {
					findBackButton.setVisibility(View.GONE);
				} else if (firstVisibleItem >= 2) {
					findBackButton.setVisibility(View.VISIBLE);
				} else {
					findBackButton.setVisibility(View.GONE);
				}

				// 筛选条件隐藏
				LogUtil.log("firstVisibleItem========" + firstVisibleItem);
				// The price bar is hidden from row index 2 onward and shown again near the top of
				// the list.
				if (firstVisibleItem >= 2) {
					priceRangeLayout.setVisibility(View.GONE);
				} else {
					priceRangeLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		priceRangeBar.setOnCursorChangeListener(new RangeSeekbar.OnCursorChangeListener() {
			@Override
			public void onCursorChange(int leftHandIndex, int rightHandIndex) {
				// These fields stay -1 until the first cursor move; applyPriceRange reads them to
				// decide whether to fall back on the default indexes.
				leftThumbIndex = leftHandIndex;
				rightThumbIndex = rightHandIndex;
				StringBuffer filterRangeTxt = new StringBuffer();
				switch (leftHandIndex) {
				case 0:
					filterRangeTxt.append("0万");
					break;
				case 1:
					filterRangeTxt.append("5万");
					break;
				case 2:
					filterRangeTxt.append("10万");
					break;
				case 3:
					filterRangeTxt.append("15万");
					break;
				case 4:
					filterRangeTxt.append("20万");
					break;
				case 5:
					filterRangeTxt.append("30万");
					break;
				case 6:
					filterRangeTxt.append("50万");
					break;
				case 7:
					filterRangeTxt.append("100万");
					break;
				case 8:
					filterRangeTxt.append(getResources().getString(R.string.price_infinitiy));
					break;
				default:
					break;
				}
				filterRangeTxt.append("-");
				switch (rightHandIndex) {
				case 0:
					filterRangeTxt.append("0万");
					break;
				case 1:
					filterRangeTxt.append("5万");
					break;
				case 2:
					filterRangeTxt.append("10万");
					break;
				case 3:
					filterRangeTxt.append("15万");
					break;
				case 4:
					filterRangeTxt.append("20万");
					break;
				case 5:
					filterRangeTxt.append("30万");
					break;
				case 6:
					filterRangeTxt.append("50万");
					break;
				case 7:
					filterRangeTxt.append("100万");
					break;
				case 8:
					filterRangeTxt.append(getResources().getString(R.string.price_infinitiy));
					break;
				default:
					break;
				}
				priceRangeBar.setRangeFilterView(filterRangeTxt.toString());
				priceLeft = leftHandIndex;
				priceRight = rightHandIndex;
				applyPriceRange(leftThumbIndex, rightThumbIndex);
			}
		});
	}

	private int priceDividerTop;
	private View priceDividerLine;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			priceDividerTop = priceDividerLine.getTop();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Slider indexes, 0 to 8, copied into filtrateCondition so the filter screen can restore the
	 * slider.
	 */
	int priceLeft = 0;
	int priceRight = 8;
	/**
	 * Amount in 万 for each slider index; index 8 has no upper value, so applyPriceRange sends 9999
	 * for an index-8 right thumb.
	 */
	private String[] priceValues = { "0", "5", "10", "15", "20", "30", "50", "100", "不限" };
	/**
	 * The last "[a,b]" appended to filterParams.
	 */
	private String priceParam = "";

	/**
	 * Replaces any price clause in filterParams with "&price=[a,b]", stores the range in
	 * priceParam and filtrateCondition, and sets a label. For example, left 2 and right 8 give
	 * "[10,9999]" and "10万以上"; left 0 and right 3 give "[0,15]" and "15万以下"; left 1 and right 5
	 * give "[5,30]" and "5万-30万". It then reloads from page 1.
	 */
	private void applyPriceRange(int mleftThumbIndex, int mrightThumbIndex) {
		if (filtrateCondition == null) {
			filtrateCondition = new FiltrateCondition();
		}
		// The fields are tested rather than the arguments: while a thumb field is still -1, that
		// side uses the default index restored from the filter screen.
		if (rightThumbIndex == -1) {
			mrightThumbIndex = defaultRightIndex;
		}
		if (leftThumbIndex == -1) {
			mleftThumbIndex = defaultLeftIndex;
		}

		LogUtil.log("--choseReqAgr0--00000000000000-" + filterParams);
		// Any existing price clause, key and value, is removed before the new one is added.
		if (filterParams != null && filterParams.contains("&price=")) {
			// The pattern removes "&price=" and everything up to the next "&". For example,
			// "&brand=5&price=[0,15]&model=3" becomes "&brand=5&model=3".
			filterParams = filterParams.replaceAll("&price=[^&]*", "");
		}
		if (filterParams == null) {
			filterParams = "";
		}
		String priceTxt;
		// A right index of 8 means no upper limit, so 9999 is sent as the ceiling.
		if (mrightThumbIndex == 8) {
			LogUtil.log("---4--mleftThumbIndex=" + mleftThumbIndex + "=mrightThumbIndex="
					+ mrightThumbIndex);
			String ageScope = "[" + priceValueByKey(String.valueOf(mleftThumbIndex)) + "," + 9999
					+ "]";
			filterParams = new StringBuilder(filterParams).append("&price=").append(ageScope)
					.toString();
			priceParam = ageScope;
			// With left at 0 as well, the label reads "价格不限", but "[0,9999]" is still sent.
			if (mleftThumbIndex > 0) {
				priceTxt = new StringBuilder(String.valueOf(priceBoundOf(mleftThumbIndex)))
						.append("万以上").toString();
			} else {
				priceTxt = "价格不限";
			}
		} else {
			String ageScope = "[" + priceValueByKey(String.valueOf(mleftThumbIndex)) + ","
					+ priceValueByKey(String.valueOf(mrightThumbIndex)) + "]";
			filterParams = new StringBuilder(filterParams).append("&price=").append(ageScope)
					.toString();
			priceParam = ageScope;
			if (mleftThumbIndex == 0) {
				priceTxt = new StringBuilder(String.valueOf(priceBoundOf(mrightThumbIndex)))
						.append("万以下").toString();
			} else {
				priceTxt = new StringBuilder(String.valueOf(priceBoundOf(mleftThumbIndex)))
						.append("万-").append(priceBoundOf(mrightThumbIndex))
						.append("万").toString();
			}
		}
		LogUtil.log("mleftThumbIndex=" + mleftThumbIndex + "=mrightThumbIndex=" + mrightThumbIndex);
		LogUtil.log("--choseReqAgr0--11111111-" + filterParams);
		filtrateCondition.priceName = priceTxt;
		filtrateCondition.setPrice(priceParam);
		filtrateCondition.priceLeft = priceLeft;
		filtrateCondition.priceRight = priceRight;
		// Price is passed as 0 so loadFindCars adds no price of its own; the range already travels
		// inside filterParams. A new range starts again at page 1, as the other filters do.
		resetPaging();
		loadFindCars(filterParams, carAgeIndex, 0, sortIndex);
	}

	/**
	 * Maps a slider index given as a string, "0" to "8", to its priceValues entry; any other key
	 * returns null.
	 */
	private String priceValueByKey(String key) {
		String s = null;
		if (key.equals("1")) {
			s = priceValues[1];
		} else if (key.equals("2")) {
			s = priceValues[2];
		} else if (key.equals("3")) {
			s = priceValues[3];
		} else if (key.equals("4")) {
			s = priceValues[4];
		} else if (key.equals("5")) {
			s = priceValues[5];
		} else if (key.equals("6")) {
			s = priceValues[6];
		} else if (key.equals("7")) {
			s = priceValues[7];
		} else if (key.equals("8")) {
			s = priceValues[8];
		} else if (key.equals("0")) {
			s = priceValues[0];
		}
		return s;
	}

	/* 价格区间边界值，以万为单位 */
	private String priceBoundOf(int key) {
		String s = "";
		switch (key) {
		case 0:
			s = "0";
			break;
		case 1:
			s = "5";
			break;
		case 2:
			s = "10";
			break;
		case 3:
			s = "15";
			break;
		case 4:
			s = "20";
			break;
		case 5:
			s = "30";
			break;
		case 6:
			s = "50";
			break;
		case 7:
			s = "100";
			break;
		}
		return s;
	}

	LinearLayout brandPanel;// 品牌选择界面
	private ListView brandCarTypeListView;
	/**
	 * One condition object shared across the screen. Every selection writes into it, it is passed
	 * to FindcarListAdapter and to the filter screen, and the filter screen's result replaces it.
	 */
	FiltrateCondition filtrateCondition;
	private String carAgeName;
	private LinearLayout emptyLayout;

	/**
	 * 车源列表查询loading界面
	 */
	private LinearLayout loadingFinishedLayout;
	private TextView loadingTipText;
	private Button emptyRetryButton;
	/**
	 * 品牌导航栏
	 */
	private BrandPinnedHeaderListView brandListView;
	/**
	 * initBrandIndex stores only the first position of each run of a shared initial, so brands
	 * with the same initial must sit next to one another in this list.
	 */
	List<BrandInfo> brandList;
	private ChooseBrandAdapter brandAdapter;

	/**
	 * 车系选择界面
	 */
	private ChooseSeriesAdapter seriesAdapter;
	LinearLayout brandSeriesLayout;
	private PinnedHeaderListView seriesListView;

	@Override
	public void onClick(View v) {
		// One shared click handler for the title bar, tabs, panel rows and empty view, dispatched
		// on the clicked view's id.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.choosePriceBackBtn:
			finish();
			break;
		case R.id.choosePriceFiltrate:
			// Opens the full filter screen with the current condition; its result returns to
			// onActivityResult, and all three panels are closed meanwhile.
			intent.setClass(instance, FiltrateCarActivity.class);
			if (filtrateCondition != null) {
				intent.putExtra("FILTRATE_CONDITION", filtrateCondition);
			}
			intent.putExtra("PRICE_CHOOSE", "PRICE_CHOOSE");
			intent.putExtra("activityCode", 6);
			startActivityForResult(intent, FILTRATE_REQUEST_CODE);
			sortPanelOpen = false;
			brandPanelOpen = false;
			carAgePanelOpen = false;
			sortPanel.setVisibility(View.GONE);
			sortArrow.setImageResource(R.drawable.find_donw_arrow);
			brandPanel.setVisibility(View.GONE);
			brandArrow.setImageResource(R.drawable.find_donw_arrow);
			carAgePanel.setVisibility(View.GONE);
			carAgeArrow.setImageResource(R.drawable.find_donw_arrow);
			break;
		case R.id.filtrate_info:
			intent.setClass(this, FiltrateCarActivity.class);
			intent.putExtra("activityCode", 2);
			startActivity(intent);
			break;
		case R.id.allbrandText:
			// Drops any brand and model: filterParams is rebuilt from the current price range
			// alone, and the condition's brand is set to "0".
			filterParams = null;
			brandName = null;
			resetPaging();
			if (filtrateCondition == null) {
				filtrateCondition = new FiltrateCondition();
			}
			filtrateCondition.brandName = getResources().getString(R.string.find_all_brand2);
			filtrateCondition.setBrand("0");
			filtrateCondition.setModel(null);
			filtrateCondition.modelName = null;
			filtrateCondition.model_year = null;

			if (priceParam != null) {
				filterParams = "&price=" + priceParam;
			}
			loadFindCars(filterParams, carAgeIndex, priceIndex, sortIndex);
			brandText.setText(getResources().getString(R.string.find_all_brand2));
			brandText.setTextColor(getResources().getColor(R.color.color_com_r_1));
			brandPanelOpen = false;
			brandPanel.setVisibility(View.GONE);
			brandArrow.setImageResource(R.drawable.find_donw_arrow);
			break;

		/**
		 * 车龄不限
		 */
		case R.id.allcarageText:
			// priceAdapter backs the car-age list (it is built from carage_list); index -1 removes
			// its highlight.
			priceAdapter.setSelectedIndex(-1);
			priceAdapter.notifyDataSetChanged();
			// carAgeIndex 0 makes loadFindCars store "no age limit" in the condition and send no
			// car_age clause.
			carAgeIndex = 0;
			resetPaging();
			carAgeName = getResources().getString(R.string.find_all_carage);
			loadFindCars(filterParams, carAgeIndex, priceIndex, sortIndex);
			carAgeText.setText(carAgeName);
			carAgeText.setTextColor(getResources().getColor(R.color.color_com_r_1));

			carAgeLine.setVisibility(View.VISIBLE);
			allCarAgeText.setTextColor(getResources().getColor(R.color.color_com_r_1));
			carAgePanelOpen = false;
			carAgePanel.setVisibility(View.GONE);
			carAgeArrow.setImageResource(R.drawable.find_donw_arrow);
			break;

		/**
		 * 车龄面板点击
		 */
		case R.id.chooseCarageLayout:
			// Tapping the dimmed panel area hides the panel; the open flag is left unchanged.
			carAgePanel.setVisibility(View.GONE);
			break;
		/**
		 * 排序面板点击
		 */
		case R.id.chooseSortLayout:
			sortPanel.setVisibility(View.GONE);
			break;
		case R.id.allSortText:
			sortAdapter.setSelectedIndex(-1);
			sortAdapter.notifyDataSetChanged();
			// sortIndex 0 makes loadFindCars omit the sort clause.
			sortIndex = 0;
			resetPaging();
			loadFindCars(filterParams, carAgeIndex, priceIndex, sortIndex);
			String sortAll = getResources().getString(R.string.carlist_sort_hint);
			sortText.setText(sortAll);
			sortText.setTextColor(getResources().getColor(R.color.color_com_r_1));
			sortLine.setVisibility(View.VISIBLE);
			allSortText.setTextColor(getResources().getColor(R.color.color_com_r_1));
			sortPanelOpen = false;
			sortPanel.setVisibility(View.GONE);
			sortArrow.setImageResource(R.drawable.find_donw_arrow);
			break;
		case R.id.deletechosebrandBtn:// 删除品牌以及车系
			// Only resets the chosen-brand display; no search is sent.
			brandChosenLayout.setVisibility(View.VISIBLE);
			seriesEmptyLayout.setVisibility(View.GONE);
			chosenCarTypeLayout.setVisibility(View.GONE);
			chosenBrandNameLayout.setVisibility(View.GONE);
			chosenBrandText.setText("");
			chosenSeriesLayout.setVisibility(View.GONE);
			chosenSeriesText.setText("");
			chosenBrandImage.setImageResource(R.drawable.friends_sends_pictures_no);
			break;
		case R.id.deletechoseCarSeriesBtn:// 删除车系
			seriesEmptyLayout.setVisibility(View.VISIBLE);
			brandChosenLayout.setVisibility(View.GONE);
			chosenCarTypeLayout.setVisibility(View.GONE);
			chosenSeriesLayout.setVisibility(View.GONE);
			chosenSeriesText.setText("");
			if (carAgeAdapter != null) {
				carAgeAdapter.setSelectionPosition(-1);
				carAgeAdapter.notifyDataSetChanged();
			}
			break;

		/**
		 * 品牌选择面板
		 */
		case R.id.com_choose_brand:
		// The first tap builds the brand panel. That covers the header with hot brands and "all
		// brands", the brand, series and car-type lists, the letter bar, the overlay, and the
		// brand list. The list is read from cache or requested, and hot brands are requested too.
		// Every tap then toggles the panel, closing the car-age and sort panels when it opens.
		case R.id.choose_brand:
			if (!brandPanelInitedFlag) {
				brandPanelInitedFlag = true;
				View chooseBrandView = LayoutInflater.from(instance).inflate(
						R.layout.choose_brand_view, null);
				brandCarTypeLayout = (LinearLayout) chooseBrandView
						.findViewById(R.id.brandCartypeLayout);
				brandCarTypeLayout.setVisibility(View.GONE);
				// 品牌车系下车型层的ListView
				brandCarTypeListView = (ListView) chooseBrandView.findViewById(R.id.brandCartypeLv);
				brandListView = (BrandPinnedHeaderListView) chooseBrandView
						.findViewById(R.id.brandchekuanBrandListView);
				letterListView = (LetterListView) chooseBrandView
						.findViewById(R.id.brandchekuanLetterLv);
				brandSeriesLayout = (LinearLayout) chooseBrandView
						.findViewById(R.id.brandSeriesLayout);
				brandSeriesLayout.setVisibility(View.GONE);
				seriesListView = (PinnedHeaderListView) chooseBrandView
						.findViewById(R.id.brandSeriesHeaderLv);
				View headView = LayoutInflater.from(instance).inflate(
						R.layout.choose_brand_listview_head, null);

				hotBrandGrid = (CustomGridView) headView.findViewById(R.id.hotBrandGrid);
				allBrandText = (TextView) headView.findViewById(R.id.allbrandText);

				// With this header at position 0, brand rows start at list position 1, which the
				// letter and item listeners offset by one.
				brandListView.addHeaderView(headView);
				brandPanel.addView(chooseBrandView);
				allBrandText.setOnClickListener(this);
				letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
				brandCarTypeListView
						.setOnItemClickListener(new ListView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								// A car type picked under a series. The search uses brandId and
								// brandName set by the earlier brand and series taps, together
								// with the current price range.
								carTypeAdapter.setSelectPosition(position);
								carTypeAdapter.notifyDataSetChanged();
								CarType brandSubModel = (CarType) parent
										.getItemAtPosition(position);
								filtrateCondition.brandName = brandName;
								filtrateCondition.setBrand(brandId);
								filtrateCondition.setModel(brandSubModel.getModel());
								filtrateCondition.modelName = brandSubModel.getModel_name();

								filterParams = "&brand=" + brandId + "&model="
										+ brandSubModel.getModel();
								if (priceParam != null) {
									filterParams = filterParams + "&price=" + priceParam;
								}
								loadFindCars(filterParams, carAgeIndex, priceIndex, sortIndex);
								brandText.setText(brandName);
								brandText.setTextColor(getResources().getColor(
										R.color.color_com_r_1));
								brandPanelOpen = false;
								brandPanel.setVisibility(View.GONE);
								clearSelections();
								brandArrow.setImageResource(R.drawable.find_donw_arrow);
							}
						});
				hotBrandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// A hot brand selects the brand alone, so the model and model year in the
						// condition are cleared.
						CarBrand carBrand = (CarBrand) parent.getItemAtPosition(position);
						filtrateCondition.setBrand(carBrand.getCode());
						filtrateCondition.brandName = carBrand.getBrandName();
						filtrateCondition.setModel(null);
						filtrateCondition.modelName = null;
						filtrateCondition.model_year = null;
						filterParams = "&brand=" + carBrand.getCode();
						if (priceParam != null) {
							filterParams = filterParams + "&price=" + priceParam;
						}
						resetPaging();
						loadFindCars(filterParams, carAgeIndex, priceIndex, sortIndex);
						String brandShowTxt = carBrand.getBrandName();
						brandText.setText(brandShowTxt);
						brandText.setTextColor(getResources().getColor(R.color.color_com_r_1));
						brandPanelOpen = false;
						brandPanel.setVisibility(View.GONE);
						brandArrow.setImageResource(R.drawable.find_donw_arrow);
					}
				});
				brandListView.setOnItemClickListener(new BrandItemClickListener());
				hideOverlayTask = new HideOverlayRunnable();
				addOverlayView();
				// A cached brand list builds the index at once. Otherwise the saved brand code, or
				// a fixed code when none is saved, is sent with CarBrandRequest, and ResultHandler
				// builds the index when the reply arrives.
				BrandJson brandJson = UserUtils.getBrandJson(instance);
				if (brandJson != null) {
					brandList = brandJson.getData();
				}
				if (brandList != null && brandList.size() > 0) {
					initBrandIndex();
				} else {
					String mCarCode = (String) SharedPrefs.get(instance, "brandCode", "");
					if (mCarCode.equals("")) {
						mCarCode = "106398";
					}
					CarBrandRequest.request(instance, BRAND_REQUEST_ARG1, BRAND_REQUEST_ARG2, handler,
							requestManager, mCarCode);
				}
				// Sent only after hotBrandGrid has been assigned above, so the reply always has a
				// grid to fill.
				CarHotBrandRequest.request(instance, HOT_BRAND_WHAT, HOT_BRAND_ARG, handler, requestManager);
			}
			// The price bar is hidden whenever a panel tab is tapped and reappears on a fresh load
			// or on scrolling back near the top.
			priceRangeLayout.setVisibility(View.GONE);
			if (brandPanelOpen) {
				brandPanelOpen = false;
				brandPanel.setVisibility(View.GONE);
				brandArrow.setImageResource(R.drawable.find_donw_arrow);
			} else {
				brandPanelOpen = true;
				carAgePanelOpen = false;
				sortPanelOpen = false;

				brandPanel.setVisibility(View.VISIBLE);
				brandArrow.setImageResource(R.drawable.find_up_arrow);
				carAgePanel.setVisibility(View.GONE);
				carAgeArrow.setImageResource(R.drawable.find_donw_arrow);

				sortPanel.setVisibility(View.GONE);
				sortArrow.setImageResource(R.drawable.find_donw_arrow);
			}

			break;
		/**
		 * 车龄选择面板
		 */
		case R.id.com_choose_carage:
		case R.id.choose_carage:
			// Built once on the first tap; the same QuickFilterClickListener serves the car-age
			// and sort lists and tells them apart by list id.
			if (!carAgePanelInited) {
				carAgePanelInited = true;
				View chooseCarAgeView = LayoutInflater.from(instance).inflate(
						R.layout.choose_carage_view, null);
				allCarAgeText = (TextView) chooseCarAgeView.findViewById(R.id.allcarageText);
				carAgeLine = chooseCarAgeView.findViewById(R.id.choseCarageLine);
				carAgeListView = (ListView) chooseCarAgeView.findViewById(R.id.allCarageListView);
				allCarAgeText.setOnClickListener(this);
				carAgeListView.setOnItemClickListener(new QuickFilterClickListener());
				carAgePanel.addView(chooseCarAgeView);
				carAgeNames = getResources().getStringArray(R.array.carage_list);
				priceAdapter = new PriceAndCarAgeAdapter(instance, carAgeNames);
				carAgeListView.setAdapter(priceAdapter);
			}
			priceRangeLayout.setVisibility(View.GONE);
			if (carAgePanelOpen) {
				carAgePanelOpen = false;
				carAgePanel.setVisibility(View.GONE);
				carAgeArrow.setImageResource(R.drawable.find_donw_arrow);
			} else {
				carAgePanelOpen = true;
				brandPanelOpen = false;
				sortPanelOpen = false;

				carAgePanel.setVisibility(View.VISIBLE);
				carAgeArrow.setImageResource(R.drawable.find_up_arrow);

				brandPanel.setVisibility(View.GONE);
				brandArrow.setImageResource(R.drawable.find_donw_arrow);
				sortPanel.setVisibility(View.GONE);
				sortArrow.setImageResource(R.drawable.find_donw_arrow);
			}

			break;
		/**
		 * 排序选择面板
		 */
		case R.id.com_choose_sort:
		case R.id.choose_sort:
			// Same lazy build as the car-age panel, using the sort names for the list.
			if (!sortPanelInited) {
				sortPanelInited = true;
				View chooseSortView = LayoutInflater.from(instance).inflate(
						R.layout.choose_sort_view, null);
				allSortText = (TextView) chooseSortView.findViewById(R.id.allSortText);
				sortLine = chooseSortView.findViewById(R.id.choseSortLine);
				sortListView = (ListView) chooseSortView.findViewById(R.id.allSortListView);
				allSortText.setOnClickListener(this);
				sortListView.setOnItemClickListener(new QuickFilterClickListener());

				sortPanel.addView(chooseSortView);
				sortNames = getResources().getStringArray(R.array.sort_list);
				sortAdapter = new PriceAndCarAgeAdapter(instance, sortNames);
				sortListView.setAdapter(sortAdapter);
			}
			priceRangeLayout.setVisibility(View.GONE);
			if (sortPanelOpen) {
				sortPanelOpen = false;
				sortPanel.setVisibility(View.GONE);
				sortArrow.setImageResource(R.drawable.find_donw_arrow);
			} else {
				sortPanelOpen = true;
				brandPanelOpen = false;
				carAgePanelOpen = false;

				sortPanel.setVisibility(View.VISIBLE);
				sortArrow.setImageResource(R.drawable.find_up_arrow);

				brandPanel.setVisibility(View.GONE);
				brandArrow.setImageResource(R.drawable.find_donw_arrow);
				carAgePanel.setVisibility(View.GONE);
				carAgeArrow.setImageResource(R.drawable.find_donw_arrow);
			}

			break;
		case R.id.empty_getlook:// 进入顾问页面
			LogUtil.log("------empty_getlook--进入顾问页面-------");
			// A logged-in user goes to AdvisorMainActivity, others to AdvisorPhoneActivity. The
			// later setClass wins, so without fire registration AdvisorServiceActivity opens
			// either way.
			User user = UserUtils.getUser(context);
			boolean isFireRegister = UserUtils.isFireRegister(context);
			if (user != null) {
				intent.setClass(context, AdvisorMainActivity.class);
			} else {
				intent.setClass(context, AdvisorPhoneActivity.class);
			}
			if (!isFireRegister) {
				intent.setClass(context, AdvisorServiceActivity.class);
			}
			startActivity(intent);
			break;

		case R.id.searchedBackBtn:
			finish();
			break;
		case R.id.findBackBtn:
			// Scrolls back to the first row and shows the price bar again; this case falls through
			// into default, which only breaks.
			resultListView.setSelection(0);
			findBackButton.setVisibility(View.GONE);
			priceRangeLayout.setVisibility(View.VISIBLE);
		default:
			break;
		}

	}

	/**
	 * 以下 处理ListView数据
	 * */
	@SuppressLint("HandlerLeak")
	private class ResultHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			Bundle bundle = msg.getData();

			switch (msg.what) {
			case FIND_CAR_WHAT:
				loadingTipText.setVisibility(View.GONE);
				FindCarList findCarList = (FindCarList) bundle.getSerializable("findcar");
				int totalCar = bundle.getInt("totalCarCount");
				if (totalCar > 0) {
					// Rounds up at 21 cars per page. For example, 45 cars give 2 with a remainder
					// of 3, so pageCount becomes 3. A total of 0 or less counts as one page.
					pageCount = totalCar / 21;
					if (totalCar % 21 > 0) {
						pageCount++;
					}
				} else {
					pageCount = 1;
				}

				// If the reply has no list, findCars keeps the previous page's cars.
				if (findCarList != null) {
					findCars = findCarList.getFindCarList();
				}

				// Page 1 replaces the shown list with a new adapter; an empty result hides the
				// list and shows the empty view.
				if (pageIndex == 1) {
					refreshListView.onRefreshComplete();
					if (findCars != null && findCars.size() > 0) {
						displayedCars = new ArrayList<FindCar>();
						displayedCars.addAll(findCars);
					} else if (displayedCars != null) {
						displayedCars.clear();
					}

					if (displayedCars != null && displayedCars.size() > 0) {
						emptyLayout.setVisibility(View.GONE);
						refreshListView.setVisibility(View.VISIBLE);
						findCarAdapter = new FindcarListAdapter(instance, displayedCars, filtrateCondition);
						resultListView.setAdapter(findCarAdapter);
					} else {
						refreshListView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
						loadingFinishedLayout.setVisibility(View.VISIBLE);
					}
				} else {
					// Later pages append to displayedCars; an empty page shows the "all shown"
					// toast instead.
					refreshListView.onRefreshComplete();
					if (findCars.size() > 0) {
						displayedCars.addAll(findCars);
					} else {
						Toast.makeText(instance, "已经显示全部", Toast.LENGTH_SHORT).show();
					}
					findCarAdapter.notifyDataSetChanged();
				}
				break;

			case FIND_CAR_ERROR_WHAT:
				// A failure on a later page is treated as the end of the list and disables
				// pull-up. A failure on page 1 clears the list and shows the empty view.
				loadingTipText.setVisibility(View.GONE);
				refreshListView.onRefreshComplete();
				refreshListView.onRefreshComplete();
				if (pageIndex > 1) {
					Toast.makeText(instance, "已经显示全部", Toast.LENGTH_SHORT).show();
					refreshListView.setMode(Mode.PULL_FROM_START);
				} else {
					if (displayedCars != null && findCarAdapter != null) {
						displayedCars.clear();
						findCarAdapter.notifyDataSetChanged();
					}
					refreshListView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
					loadingFinishedLayout.setVisibility(View.VISIBLE);
				}
				break;
			// The brand list request answers under these codes (ARG2 when it failed); the brand
			// panel is built from the list cached by then.
			case BRAND_REQUEST_ARG1:
			case BRAND_REQUEST_ARG2:
				BrandJson brandJson = UserUtils.getBrandJson(instance);
				if (brandJson != null) {
					brandList = brandJson.getData();
				}
				if (brandList != null && brandList.size() > 0) {
					initBrandIndex();
				}
				break;
			case BRAND_LIST_WHAT:// 品牌列表
				// Posted by ChooseBrandAdapter, which received this handler and code in
				// initBrandIndex.
				clearSelections();
				break;
			case HOT_BRAND_WHAT:// 热门品牌
				// Fills the header grid only when the reply holds at least one hot brand.
				CarBrandList carBrandJson = (CarBrandList) bundle.getSerializable("CarHotBrandList");
				if (carBrandJson != null) {
					hotBrands = carBrandJson.getCarBrandList();
					if (hotBrands != null && hotBrands.size() > 0) {
						hotBrandAdapter = new BrandHorListAdapter(instance, hotBrands);
						hotBrandGrid.setAdapter(hotBrandAdapter);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	CarAgeListAdapter carAgeAdapter;
	private PriceAndCarAgeAdapter priceAdapter;
	private PriceAndCarAgeAdapter sortAdapter;

	/**
	 * Handles taps in both the car-age and sort lists; each tap re-runs the search from page 1,
	 * closes the panel and logs an analytics event with the chosen label.
	 */
	class QuickFilterClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			switch (parent.getId()) {
			case R.id.allCarageListView:
				carAgeLine.setVisibility(View.INVISIBLE);
				allCarAgeText.setTextColor(getResources().getColor(R.color.color_com_b_2));
				priceAdapter.setSelectedIndex(position);
				priceAdapter.notifyDataSetChanged();
				// Offset by one so that 0 stays "no age limit"; list position 0 becomes index 1,
				// which is "[0,1]".
				carAgeIndex = position + 1;
				resetPaging();
				carAgeName = (String) parent.getItemAtPosition(position);
				loadFindCars(filterParams, carAgeIndex, priceIndex, sortIndex);
				carAgeText.setText(carAgeName);
				carAgeText.setTextColor(getResources().getColor(R.color.color_com_r_1));
				carAgePanelOpen = false;
				carAgePanel.setVisibility(View.GONE);
				carAgeArrow.setImageResource(R.drawable.find_donw_arrow);
				Map<String, String> carAgeMap = new HashMap<String, String>();
				carAgeMap.put("carage", carAgeName);
				com.umeng.analytics.MobclickAgent.onEvent(instance, "cm_findCar_DidQuickFilter", carAgeMap);
				break;
			case R.id.allSortListView:
				sortLine.setVisibility(View.INVISIBLE);
				allSortText.setTextColor(getResources().getColor(R.color.color_com_b_2));
				sortAdapter.setSelectedIndex(position);
				sortAdapter.notifyDataSetChanged();
				// Offset by one as well: list position 0 reads SortOptions.sortValues[1].
				sortIndex = SortOptions.sortValues[position + 1];
				resetPaging();
				loadFindCars(filterParams, carAgeIndex, priceIndex, sortIndex);
				String name = (String) parent.getItemAtPosition(position);
				sortText.setText(name);
				sortText.setTextColor(getResources().getColor(R.color.color_com_r_1));
				sortPanelOpen = false;
				sortPanel.setVisibility(View.GONE);
				sortArrow.setImageResource(R.drawable.find_donw_arrow);
				Map<String, String> sortMap = new HashMap<String, String>();
				sortMap.put("sort", name);
				com.umeng.analytics.MobclickAgent.onEvent(instance, "cm_findCar_DidQuickFilter", sortMap);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 以下品牌，型号处理
	 * */

	public class ProvinceComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			ProvinceBean a = (ProvinceBean) lhs;
			ProvinceBean b = (ProvinceBean) rhs;
			return Collator.getInstance(Locale.ENGLISH).compare(a.getProvincePy(),
					b.getProvincePy());
		}
	}

	ChooseCarTypeAdapter carTypeAdapter;
	String brandName;
	String modelName;
	String brandId;
	String modelId;
	String selectedFactoryId;
	/**
	 * Letter-bar entries, in the same order as HOT_LETTERS, so brandCounts[i] is the number of
	 * brands under letters[i].
	 */
	private String[] letters = { "热", "·", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private String requestUrl;
	private LetterIndexAdapter barAdapter;
	/**
	 * Maps an initial to the brand-list position where its run starts, filled by initBrandIndex.
	 */
	private HashMap<String, Integer> letterIndexMap;
	private int[] brandCounts;

	private boolean carAgePanelInited = false;
	private boolean sortPanelInited = false;
	private boolean brandPanelInitedFlag = false;

	/**
	 * Moves the brand list to the touched letter and shows the bubble. Matches jump to their start
	 * position plus one for the header; "热" always jumps to position 0, where the hot-brand header
	 * sits. Each touch cancels the pending hide, so the bubble stays until 1.5 seconds after the
	 * last touch.
	 */
	private class LetterTouchListener implements LetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			if (letterIndexMap.get(s) != null) {
				int index = letterIndexMap.get(s);
				if (s.equals("热")) {
					brandListView.setSelection(0);
				} else {
					brandListView.setSelection(index + 1);
				}
				overlayView.setText(s);
				overlayView.setVisibility(View.VISIBLE);
				handler.removeCallbacks(hideOverlayTask);
				handler.postDelayed(hideOverlayTask, 1500);
			} else if (s.equals("热")) {
				brandListView.setSelection(0);
				overlayView.setText(s);
				overlayView.setVisibility(View.VISIBLE);
				handler.removeCallbacks(hideOverlayTask);
				handler.postDelayed(hideOverlayTask, 1500);
			}
		}
	}

	/**
	 * Hides the letter bubble when the delay posted by LetterTouchListener runs out.
	 */
	private class HideOverlayRunnable implements Runnable {
		@Override
		public void run() {
			overlayView.setVisibility(View.GONE);
		}
	}

	private TextView overlayView;
	private HideOverlayRunnable hideOverlayTask;

	/**
	 * Highlights the tapped brand and builds its series list. The brand's model groups are copied,
	 * a leading "*" group holding one "不限车型" entry is prepended, and every group's factories are
	 * flattened. For example, groups X and Y give names ["*","X","Y"]; showSeries then receives
	 * the flat factory list and those names.
	 */
	class BrandItemClickListener implements AdapterView.OnItemClickListener {
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The header takes list position 0, so the adapter's row index is one less.
			if (position > 0) {
				brandAdapter.setSelectPosition(position - 1);
			} else {
				brandAdapter.setSelectPosition(position);
			}
			brandAdapter.notifyDataSetChanged();
			brandSeriesLayout.setVisibility(View.GONE);
			brandCarTypeLayout.setVisibility(View.GONE);
			BrandInfo brandInfo = (BrandInfo) parent.getItemAtPosition(position);
			if (brandInfo != null && brandInfo.getBrand() != null) {
				brandId = brandInfo.getBrand();
				brandName = brandInfo.getBrand_name();
				for (BrandInfo info : brandList) {
					if (info.getBrand().equals(brandId)) {
						List<BrandModel> brandModels = info.getModel_list();
						List<BrandModel> models = new ArrayList<BrandModel>();
						// Working on a copy keeps the prepended "*" group out of the brand list
						// held from the cache.
						models.addAll(brandModels);
						ArrayList<Factory> factoryList = new ArrayList<Factory>();
						ArrayList<Factory> factorsList_bianshi = new ArrayList<Factory>();
						if (models != null && models.size() > 0) {

							// 车系列表首项：不限车型
							Factory factory = new Factory();
							factory.setFactory("*");
							factory.setBrand(brandId);
							factory.setBrand_name(brandName);
							factory.setModel_name("不限车型");
							factorsList_bianshi.add(factory);

							BrandModel brandModel = new BrandModel();
							brandModel.setFactory_name("*");
							brandModel.setFactory_list(factorsList_bianshi);

							models.add(0, brandModel);

							String[] factorNames = new String[models.size()];
							for (int p = 0; p < models.size(); p++) {
								factorNames[p] = models.get(p).getFactory_name();
								factoryList.addAll(models.get(p).getFactory_list());
							}
							if (factoryList.size() > 0) {
								showSeries(factoryList, factorNames);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Applies a series tap. The "*" entry filters by brand only and clears the model; any other
	 * entry filters by brand and model. Either one re-runs the search from page 1 with the current
	 * price range, closes the panel and clears the selections.
	 */
	class SeriesItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position > 0) {
				seriesAdapter.setSelectPosition(position - 1);
			} else {
				seriesAdapter.setSelectPosition(position);
			}
			seriesAdapter.notifyDataSetChanged();
			brandCarTypeLayout.setVisibility(View.GONE);
			Factory factory = (Factory) parent.getItemAtPosition(position);
			if (factory != null && factory.getFactory() != null) {
				String factoryId = factory.getFactory();
				brandId = factory.getBrand();
				brandName = factory.getBrand_name();
				if (factoryId.equals("*")) {
					seriesAdapter.setSelectPosition(position);
					seriesAdapter.notifyDataSetChanged();
					brandCarTypeLayout.setVisibility(View.GONE);
					resetPaging();
					if (filtrateCondition == null) {
						filtrateCondition = new FiltrateCondition();
					}
					filtrateCondition.brandName = brandName;
					filtrateCondition.setBrand(brandId);
					filtrateCondition.setModel(null);
					filtrateCondition.modelName = null;
					filtrateCondition.model_year = null;

					filterParams = "&brand=" + brandId;
					if (priceParam != null) {
						filterParams = filterParams + "&price=" + priceParam;
					}
					loadFindCars(filterParams, carAgeIndex, priceIndex, sortIndex);
					brandText.setText(brandName);
					brandText.setTextColor(getResources().getColor(R.color.color_com_r_1));

					brandPanelOpen = false;
					brandPanel.setVisibility(View.GONE);
					brandArrow.setImageResource(R.drawable.find_donw_arrow);
					clearSelections();
				} else {
					modelName = factory.getModel_name();
					modelId = factory.getModel();
					resetPaging();
					if (filtrateCondition == null) {
						filtrateCondition = new FiltrateCondition();
					}
					filtrateCondition.brandName = brandName;
					filtrateCondition.setBrand(brandId);
					filtrateCondition.setModel(modelId);
					filtrateCondition.modelName = modelName;
					filtrateCondition.model_year = null;

					filterParams = "&brand=" + brandId + "&model=" + modelId;
					if (priceParam != null) {
						filterParams = filterParams + "&price=" + priceParam;
					}
					loadFindCars(filterParams, carAgeIndex, priceIndex, sortIndex);

					brandText.setText(brandName);
					brandText.setTextColor(getResources().getColor(R.color.color_com_r_1));
					brandPanelOpen = false;
					brandPanel.setVisibility(View.GONE);
					brandArrow.setImageResource(R.drawable.find_donw_arrow);
					clearSelections();
				}
			}
		}
	}

	/**
	 * Walks brandList once. When an initial differs from the previous brand's initial, its
	 * position is stored in letterIndexMap, and each brand is counted under its initial in
	 * brandCounts. For example, initials A, B, B give A→0 and B→1 with counts 1 and 2. It then
	 * sets the brand adapter, pinned header and item listener, and adds a new overlay.
	 */
	private void initBrandIndex() {
		for (int k = 0; k < brandList.size(); k++) {
			String brandPy = brandList.get(k).getBrand_py();
			String brandFirstCode = brandList.get(k).getBrand_py().substring(0, 1);
			String previousCode;
			if (k - 1 >= 0) {
				previousCode = brandList.get(k - 1).getBrand_py().substring(0, 1);
			} else {
				previousCode = " ";
			}
			if (!previousCode.equals(brandFirstCode)) {
				letterIndexMap.put(brandFirstCode, k);
			}
			int index = HOT_LETTERS.indexOf(brandFirstCode);
			brandCounts[index]++;
		}
		// The letters and counts let the adapter's pinned headers show a letter for each run of
		// brands.
		barAdapter = new LetterIndexAdapter(letters, brandCounts);
		brandAdapter = new ChooseBrandAdapter(instance, brandList, barAdapter, handler, BRAND_LIST_WHAT);
		brandListView.setAdapter(brandAdapter);
		brandListView.setOnScrollListener(brandAdapter);
		brandListView.setOnItemClickListener(new BrandItemClickListener());
		brandListView.setPinnedHeaderView(LayoutInflater.from(instance).inflate(
				R.layout.pinne_head_item, brandListView, false));
		hideOverlayTask = new HideOverlayRunnable();
		addOverlayView();
	}

	/**
	 * Counts how many factories fall under each group name and feeds these counts to a
	 * LetterIndexAdapter for the series list's pinned headers. For example, names ["*","X"] with
	 * factories "*","X","X" give [1,2].
	 */
	private void showSeries(ArrayList<Factory> displaylist, String[] factorNames) {
		brandSeriesLayout.setVisibility(View.VISIBLE);
		int[] factoryQuantityByName = new int[factorNames.length];
		for (int j = 0; j < displaylist.size(); j++) {
			for (int k = 0; k < factorNames.length; k++) {
				if (displaylist.get(j).getFactory().equals(factorNames[k])) {
					factoryQuantityByName[k]++;
				}
			}
		}
		LetterIndexAdapter barAdapter = new LetterIndexAdapter(factorNames, factoryQuantityByName);
		seriesAdapter = new ChooseSeriesAdapter(instance, displaylist, barAdapter, handler,
				SERIES_ADAPTER_TYPE);
		seriesListView.setAdapter(seriesAdapter);
		seriesListView.setOnScrollListener(seriesAdapter);
		seriesListView.setOnItemClickListener(new SeriesItemClickListener());
		seriesListView.setPinnedHeaderView(LayoutInflater.from(instance).inflate(
				R.layout.pinne_head_item, seriesListView, false));
	}

	/**
	 * Every new filter starts at page 1 and re-enables pull-up, which is switched to
	 * PULL_FROM_START once the last page is reached.
	 */
	final void resetPaging() {
		pageIndex = 1;
		refreshListView.setMode(Mode.BOTH);
	}

	private int pageIndex = 1;
	private int pageCount = 1;
	/**
	 * Set true only for the span of onPullUpToRefresh; loadFindCars reads it to keep the scroll
	 * position while paging.
	 */
	private boolean loadingMore = false;

	@Override
	public void onResume() {
		super.onResume();
		if (cityName != null && IxmeTiaApplication.getInstance().getCityBean() != null
				&& !cityName.equals(IxmeTiaApplication.getInstance().getCityBean().getName())) {
			cityName = IxmeTiaApplication.getInstance().getCityBean().getName();
			resetPaging();
			loadFindCars(filterParams, carAgeIndex, priceIndex, sortIndex);
		}
	}

	/**
	 * 品牌车系接口传递的参数
	 */
	String filterParams = null;
	/**
	 * priceIndex is only ever 0 or -1 in this class; carAgeIndex is 0, 1 to 6, or -1 after the
	 * filter screen; sortIndex is 0 or a SortOptions value.
	 */
	int priceIndex = 0;
	int carAgeIndex = 0;
	int sortIndex = 0;
	private String cityName = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FILTRATE_REQUEST_CODE && resultCode == RESULT_OK) {
			if (data != null) {
				carAgeIndex = 0;
				priceIndex = 0;
				String myParams = data.getStringExtra("FILTARTE_PARAM");
				String params = myParams;
				String brandNameTxt = data.getStringExtra("BRAND_NAME");
				String priceNameTxt = data.getStringExtra("PRICE_NAME");
				String carageNameTxt = data.getStringExtra("CARAGE_NAME");

				Serializable serializable = data.getSerializableExtra("FILTRATE_CONDITION");
				if (serializable != null) {
					if (filtrateCondition == null) {
						filtrateCondition = new FiltrateCondition();
					}
					filtrateCondition = (FiltrateCondition) serializable;
					if (filtrateCondition != null) {
						defaultLeftIndex = filtrateCondition.priceLeft;
						defaultRightIndex = filtrateCondition.priceRight;
						priceRight = defaultRightIndex;
						priceLeft = defaultLeftIndex;
					}
				}
				if (priceNameTxt != null) {
					priceRangeBar.setCursorIndexes(defaultLeftIndex, defaultRightIndex);
				} else {
					defaultRightIndex = 8;
					defaultLeftIndex = 0;
					priceRight = defaultRightIndex;
					priceLeft = defaultLeftIndex;
					priceRangeBar.setCursorIndexes(0, 8);
				}
				if (brandNameTxt == null || brandNameTxt.equals("全部品牌")) {
					brandText.setText("品牌");
					brandText.setTextColor(getResources().getColor(R.color.color_bk_1));
				} else {
					brandText.setText(brandNameTxt);
					brandText.setTextColor(getResources().getColor(R.color.color_com_r_1));
				}
				if (carageNameTxt == null || carageNameTxt.equals("车龄不限")) {
					carAgeText.setText("车龄");
					carAgeText.setTextColor(getResources().getColor(R.color.color_bk_1));
				} else {
					carAgeText.setText(carageNameTxt);
					carAgeText.setTextColor(getResources().getColor(R.color.color_com_r_1));
				}
				sortText.setText("排序");
				sortText.setTextColor(getResources().getColor(R.color.color_bk_1));
				filterParams = params;
				carAgeIndex = -1;
				priceIndex = -1;
				sortIndex = 0;
				resetPaging();
				loadFindCars(filterParams, carAgeIndex, priceIndex, sortIndex);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		/**
		 * 下拉加载
		 * */
		pageIndex = 1;
		refreshListView.setMode(Mode.BOTH);
		loadFindCars(filterParams, carAgeIndex, priceIndex, sortIndex);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadingMore = true;
		if (pageCount > pageIndex) {
			pageIndex++;
			loadFindCars(filterParams, carAgeIndex, priceIndex, sortIndex);// 传params
		} else {
			refreshListView.setMode(Mode.PULL_FROM_START);
			Toast.makeText(instance, "已经显示全部", Toast.LENGTH_SHORT).show();
			refreshListView.onRefreshComplete();
		}
		loadingMore = false;
	}

	/**
	 * Saves a tapped car through UserUtils on the thread it is started on, off the UI thread.
	 */
	public class FindCarSaveRunnable implements Runnable {
		FindCar car;
		Context context;

		public FindCarSaveRunnable(Context context, FindCar car) {
			this.car = car;
			this.context = context;
		}

		@Override
		public void run() {
			UserUtils.saveFindCar(context, car);
		}

	}

	/**
	 * -1 means the slider has not moved since the screen opened; applyPriceRange then uses the
	 * default indexes, which start at the full range 0 to 8 and are replaced by the filter
	 * screen's values.
	 */
	int leftThumbIndex = -1;
	int rightThumbIndex = -1;
	int defaultLeftIndex = 0;
	int defaultRightIndex = 8;
	private RangeSeekbar priceRangeBar;
}
