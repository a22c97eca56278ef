/*
 * Shows a paged, filterable list of cars for sale and rebuilds the server query whenever a filter,
 * the search or the page changes. onCreate picks the starting query from intent extras or a saved
 * keyword. Each of the four filter headers opens a drop-down panel that is built on first use:
 * brand (with series, car types and hot brands), price, car age and sort. Every choice writes
 * urlParams, the three index fields and filtrateCondition, then calls loadCars, which adds the
 * current city and page to form searchUrl and sends it through FindCarRequest. Answers come back
 * as messages to ResultHandler, which fills or extends the list and works out pageCount for
 * pull-up paging.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.ixmetia.car.bean.User;
import com.ixmetia.car.request.CarBrandRequest;
import com.ixmetia.car.request.CarHotBrandRequest;
import com.ixmetia.car.request.FindCarRequest;
import com.ixmetia.car.request.FindSameRequest;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.FilterRangeUtils;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.utils.SortOptions;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.widget.BrandPinnedHeaderListView;
import com.ixmetia.car.widget.CustomGridView;
import com.ixmetia.car.widget.LetterListView;
import com.ixmetia.car.widget.LoadingDialogs;
import com.ixmetia.car.widget.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for every header, panel and button wired in initListeners or when a
 * panel is built. It also handles both pull directions of the pull-to-refresh list through
 * OnRefreshListener2.
 */
public class SearchFindCarActivity extends BaseFragmentActivity implements View.OnClickListener, com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * cars holds only the list from the latest answer. carList is the accumulated list handed to
	 * FindcarListAdapter: ResultHandler replaces it on page 1 and appends to it on later pages.
	 */
	private ArrayList<FindCar> cars;
	private ArrayList<FindCar> carList;
	private ArrayList<CarBrand> hotBrands;

	private BrandHorListAdapter hotBrandAdapter;
	private FindcarListAdapter findCarAdapter;
	CarAgeListAdapter carAgeListAdapter;
	private PriceAndCarAgeAdapter priceOptionAdapter;
	private PriceAndCarAgeAdapter carAgeOptionAdapter;
	private PriceAndCarAgeAdapter sortOptionAdapter;
	/**
	 * Set in onCreate and used as the Context for requests, dialogs, adapters and intents
	 * throughout the class and its inner classes.
	 */
	public static SearchFindCarActivity instance;
	private TextView overlayText;
	/**
	 * Posted to resultHandler to hide the letter overlay after a delay. LetterTouchListener
	 * cancels it before posting it again.
	 */
	private HideOverlayRunnable hideOverlayRunnable;
	private String[] priceOptions;
	private String[] carAgeOptions;
	private String[] sortOptions;
	String brandName;
	String modelName;
	String brand;
	String model;
	String carTypeId;
	private String searchUrl;
	private LinearLayout filtrateInfoLayout;
	private LinearLayout searchLayout;
	private TextView searchKeyHint;
	private LinearLayout emptyLayout;
	private LinearLayout loadingFinishedLayout;
	private TextView loadingTipText;
	private Button emptyGetLookButton;
	private LinearLayout backButton;
	private PullToRefreshListView findListView;
	private ListView listView;
	private LinearLayout brandFilterLayout;
	private LinearLayout priceFilterLayout;
	private LinearLayout carAgeFilterLayout;
	private LinearLayout sortFilterLayout;
	TextView brandText;
	private TextView priceText;
	private TextView carAgeText;
	private TextView sortText;
	LinearLayout brandPanel;
	private LinearLayout pricePanel;
	private LinearLayout carAgePanel;
	private LinearLayout sortPanel;
	private LinearLayout chosenBrandLayout;
	private LinearLayout chosenSeriesLayout;
	private LinearLayout brandPlaceholderLayout;
	private LinearLayout seriesPlaceholderLayout;
	private LinearLayout chosenSeriesContainer;
	private TextView chosenBrandText;
	private TextView chosenSeriesText;
	ImageView brandArrow;
	private ImageView priceArrow;
	private ImageView carAgeArrow;
	private ImageView sortArrow;
	private ImageView chosenBrandImage;
	private TextView allBrandText;
	private TextView allPriceText;
	private TextView allCarAgeText;
	private TextView allSortText;
	private View chosePriceLine;
	private View choseCarAgeLine;
	private View choseSortLine;
	private ListView allPriceListView;
	private ListView allCarAgeListView;
	private ListView allSortListView;
	private LetterIndexAdapter letterIndexAdapter;
	/**
	 * Parallel to brandLetters: slot i counts the brands whose pinyin starts with brandLetters[i].
	 * setupBrandIndex fills it and LetterIndexAdapter receives it.
	 */
	private int[] brandLetterCounts;
	private BrandPinnedHeaderListView brandListView;
	Button findBackButton;
	private LetterListView letterListView;
	private ChooseBrandAdapter brandAdapter;
	private ChooseSeriesAdapter seriesAdapter;
	LinearLayout seriesLayout;
	private CustomGridView hotBrandGrid;
	private PinnedHeaderListView seriesListView;
	private Dialog loadingDialog;
	/**
	 * Lists the letters in the same order as brandLetters, so the index indexOf returns for a
	 * letter is also that letter's slot in brandLetterCounts.
	 */
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	List<BrandInfo> brandInfos;
	LinearLayout brandCarTypeLayout;
	private ListView brandCarTypeList;
	ChooseCarTypeAdapter carTypeAdapter;
	/**
	 * Maps a first letter to the index in brandInfos where brands with that letter begin.
	 * LetterTouchListener uses it to scroll the brand list.
	 */
	private HashMap<String, Integer> letterPositions;
	/**
	 * Holds the current filter state. It is shared with FindcarListAdapter, sent to
	 * FiltrateCarActivity and replaced by the object that screen returns. loadCars creates it when
	 * null, so it exists after the first load.
	 */
	FiltrateCondition filtrateCondition;

	/**
	 * Tracks which drop-down is showing. Opening one panel from its header clears the other three
	 * flags, so after a header tap at most one flag is true.
	 */
	boolean brandOpen = false;
	private boolean priceOpen = false;
	private boolean carAgeOpen = false;
	private boolean sortOpen = false;
	private static final int RESULT_OK_CODE = 1;
	/**
	 * Every request in this class goes through this shared queue and reports back to
	 * resultHandler.
	 */
	private com.android.volley.RequestQueue requestQueue;
	private ResultHandler resultHandler;
	/**
	 * Message codes: each request class is given two of these and posts one of them back to
	 * resultHandler, and the switch in ResultHandler decides what each means here.
	 */
	private static final int MSG_CARS_LOADED = 2;
	private static final int MSG_CARS_MORE = 3;
	private static final int REQUEST_CARS = 10;
	private static final int REQUEST_BRANDS = 11;
	private static final int REQUEST_FIND_SAME = 12;
	private static final int REQUEST_FILTRATE = 14;
	private static final int REQUEST_FILTRATE_RESULT = 18;
	private static final int MSG_FIND_SAME_RESULT = 9;
	private static final int MSG_BRANDS = 19;
	private static final int MSG_SERIES = 20;
	private static final int MSG_SERIES_SELECTED = 21;

	/**
	 * pageCount is derived from totalCarCount in the MSG_CARS_LOADED case. onPullUpToRefresh
	 * compares it with page, the 1-based page number sent as "&page=".
	 */
	private int pageCount = 1; // 页面数量
	private int page = 1;
	/**
	 * The query fragment for the current brand, model, keyword or find-same filter, or null when
	 * there is none. Every reload reuses it, and loadCars places it before "&section=".
	 */
	String urlParams = null;
	/**
	 * Each index follows the loadCars convention. FilterItemClickListener sets a row's position
	 * plus one, the "all" entries set 0, and onActivityResult sets car age and price to -1.
	 */
	int priceIndex = 0;
	int carAgeIndex = 0;
	int sortIndex = 0;
	private String priceName;
	private String carAgeName;

	/**
	 * Each panel is inflated and filled only on the first tap of its header. Later taps just
	 * toggle its visibility.
	 */
	private boolean brandLoaded = false;
	private boolean priceLoaded = false;
	private boolean carAgeLoaded = false;
	private boolean sortLoaded = false;
	private String[] brandLetters = { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_car_pager);
		instance = this;

		// resultHandler and the loading dialog are created before any branch below can call
		// loadCars or send a request, because both are used by that path.
		requestQueue = App.getInstance().getRequestQueue();
		resultHandler = new ResultHandler();
		loadingDialog = LoadingDialogs.create(instance, "加载中...");
		initViews();
		initListeners();

		// These are created here, before the brand panel exists, because setupBrandIndex writes
		// into them as soon as brand data arrives.
		letterPositions = new HashMap<String, Integer>();
		brandLetterCounts = new int[brandLetters.length];
		hideOverlayRunnable = new HideOverlayRunnable();
		// Adds the letter overlay window now. createOverlay replaces it later, and onDestroy
		// removes it.
		createOverlay();

		String findSame = getIntent().getStringExtra("FindSame");
		String choseReqAgr0 = getIntent().getStringExtra("choseReqAgr0");
		String choosebrand = getIntent().getStringExtra("choosebrand");

		String brandIdNew = getIntent().getStringExtra("brandId");
		String Caryear = getIntent().getStringExtra("Caryear");// 年款
		String CartypeID = getIntent().getStringExtra("CarTypeId");

		String brandNameNew = getIntent().getStringExtra("brandName");
		String seriesNameNew = getIntent().getStringExtra("seriesName");

		// Builds the fragment from the brand extras. For example, brandId "5", CarTypeId "8" and
		// Caryear "2012" give "&brand=5&model=8&model_year=2012".
		if (brandIdNew != null) {
			urlParams = "&brand=" + brandIdNew;
		}
		if (CartypeID != null) {
			 urlParams += "&model=" + CartypeID;
		}
		if (Caryear != null) {
			urlParams += "&model_year=" + Caryear;
		}

		// A preset brand is copied into filtrateCondition so that the list adapter and the filter
		// screen see it, and the brand header is highlighted. This load runs in addition to
		// whichever of the branches below applies.
		if (choosebrand != null) {

			String text = (brandNameNew != null) ? brandNameNew : getResources()
					.getString(R.string.find_all_brand);

			if (filtrateCondition == null) {
				filtrateCondition = new FiltrateCondition();
			}
			filtrateCondition.brandName = brandNameNew;
			filtrateCondition.setBrand(brandIdNew);
			filtrateCondition.setModel(CartypeID);
			filtrateCondition.modelName = seriesNameNew;
			filtrateCondition.model_year = Caryear;
			brandText.setText(text);
			brandText.setTextColor(getResources().getColor(
					R.color.color_app_theme));

			loadCars(urlParams, carAgeIndex, priceIndex, sortIndex);

		}
		// For a find-same start, the answer arrives as REQUEST_BRANDS carrying a query fragment,
		// and the list is only loaded then, inside ResultHandler. A missing CarId is sent as an
		// empty string.
		if (findSame != null && findSame.equals("FindSame")) {
			String carId = getIntent().getStringExtra("CarId");
			carId = (carId == null) ? "" : carId;
			FindSameRequest.send(instance, REQUEST_BRANDS,
					REQUEST_FIND_SAME, resultHandler, requestQueue, carId);
		} else if (null != choseReqAgr0 && !choseReqAgr0.equals("")) {
			// The fragment passed in by the caller replaces any fragment built from the brand
			// extras above.
			urlParams = choseReqAgr0;
			String key = getIntent().getStringExtra("key");
			if (null != key) {
				searchKeyHint.setText(key);

			}
			loadCars(urlParams, carAgeIndex, priceIndex, sortIndex);

		} else {
			// Another screen leaves a keyword in SharedPrefs. It is cleared right after reading so
			// that it applies to this one start only.
			String focvKeyword = SharedPrefs.get(instance, "keyword", "");			
			LogUtil.d("--keyword--"+focvKeyword);				
			if (focvKeyword != null&&!focvKeyword.equals("")) {
				searchKeyHint.setText(focvKeyword);
				SharedPrefs.put(instance, "keyword", "");
				String url = null;
				try {
					// The keyword is percent-encoded in GBK for the keywords parameter. If
					// encoding throws, the exception is only printed and no list request is sent.
					url= "&keywords=" + URLEncoder.encode(focvKeyword, "gbk");
					urlParams = url;
					loadCars(urlParams, carAgeIndex, priceIndex, sortIndex);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				// With no keyword, this loads with whatever urlParams holds, which is null unless
				// the brand extras set it.
				loadCars(urlParams, carAgeIndex, priceIndex, sortIndex);
			}
		}
	}

	/**
	 * Looks up the views and sets their starting state. The result list stays hidden and the empty
	 * view and loading tip stay shown until the first answer decides what to show; all four panels
	 * start hidden.
	 */
	public void initViews() {
		filtrateInfoLayout = (LinearLayout) findViewById(R.id.filtrate_info);
		filtrateInfoLayout.setVisibility(View.VISIBLE);
		searchLayout = (LinearLayout) findViewById(R.id.search_search);/**搜索*/
		searchKeyHint = (TextView) findViewById(R.id.search_search_hint_key);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_view);
		emptyGetLookButton = (Button) findViewById(R.id.empty_getlook);
		loadingFinishedLayout = (LinearLayout) findViewById(R.id.loadingFinishedLayout);
		emptyLayout.setVisibility(View.VISIBLE);
		loadingFinishedLayout.setVisibility(View.GONE);

		loadingTipText = (TextView) findViewById(R.id.loadingTipTxt);
		loadingTipText.setVisibility(View.VISIBLE);
		brandFilterLayout = (LinearLayout) findViewById(R.id.choose_brand);/**品牌*/
		priceFilterLayout = (LinearLayout) findViewById(R.id.choose_price);/**价格*/
		carAgeFilterLayout = (LinearLayout) findViewById(R.id.choose_carage);/**车龄*/
		sortFilterLayout = (LinearLayout) findViewById(R.id.choose_sort);
		sortText = (TextView) findViewById(R.id.choose_sort_txt);
		sortArrow = (ImageView) findViewById(R.id.choose_sort_arrow);
		brandText = (TextView) findViewById(R.id.choose_brand_txt);
		priceText = (TextView) findViewById(R.id.choose_price_txt);
		carAgeText = (TextView) findViewById(R.id.choose_carage_txt);
		brandArrow = (ImageView) findViewById(R.id.choose_brand_arrow);
		priceArrow = (ImageView) findViewById(R.id.choose_price_arrow);
		carAgeArrow = (ImageView) findViewById(R.id.choose_carage_arrow);
		backButton = (LinearLayout) findViewById(R.id.searchedBackBtn);
		backButton.setVisibility(View.VISIBLE);

		findListView = (PullToRefreshListView) findViewById(R.id.findListView);
		// BOTH enables pull-down and pull-up. Reaching the last page switches to PULL_FROM_START
		// to stop pull-up, and resetPage switches back.
		findListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		findListView.setVisibility(View.GONE);
		// The inner ListView takes the adapter, item clicks and setSelection; the wrapper handles
		// refresh and scroll.
		listView = findListView.getRefreshableView();
		listView.setDividerHeight(0);

		brandPanel = (LinearLayout) findViewById(R.id.chooseBrandLayout);
		pricePanel = (LinearLayout) findViewById(R.id.choosePriceLayout);
		carAgePanel = (LinearLayout) findViewById(R.id.chooseCarageLayout);
		sortPanel = (LinearLayout) findViewById(R.id.chooseSortLayout);
		sortPanel.setVisibility(View.GONE);
		carAgePanel.setVisibility(View.GONE);
		pricePanel.setVisibility(View.GONE);
		brandPanel.setVisibility(View.GONE);
		findBackButton = (Button) findViewById(R.id.findBackBtn);
		findBackButton.setVisibility(View.GONE);
	}

	public void initListeners() {
		sortPanel.setOnClickListener(this);
		carAgePanel.setOnClickListener(this);
		pricePanel.setOnClickListener(this);
		filtrateInfoLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);/**搜索*/
		sortFilterLayout.setOnClickListener(this);
		brandFilterLayout.setOnClickListener(this);
		priceFilterLayout.setOnClickListener(this);
		carAgeFilterLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		emptyGetLookButton.setOnClickListener(this);
		findBackButton.setOnClickListener(this);
		findListView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("unused")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getItemAtPosition gives null for rows that carry no car, such as a header row,
				// and those taps are ignored.
				FindCar selectedCar = (FindCar) parent
						.getItemAtPosition(position);
				if (selectedCar == null) {
					return;
				}

				// Runs UserUtils.saveFindCar on a new thread so that the tap handler does not wait
				// for it before opening the detail screen.
				SearchFindCarActivity.SaveFindCarRunnable saveFindCarRunnable = new SaveFindCarRunnable(
						instance, selectedCar);
				new Thread(saveFindCarRunnable).start();

				Intent intent = new Intent(instance, CarDetailActivity.class);
				intent.putExtra("CARDETAIL_TRADEID", selectedCar.getTradeId());
				intent.putExtra("CARDETAIL_CERTTYPE", selectedCar.getCert_type());
				intent.putExtra("CARDETAIL_CERTIFICATION", selectedCar.getCertification());
				startActivity(intent);
				// The analytics event carries the car name and is sent only when the car has an
				// id.
				if (selectedCar.getCarId() != null) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("car_name", selectedCar.getCarName());
					com.umeng.analytics.MobclickAgent.onEvent(instance, "cm_findCar_DidItem", map);
				}
			}
		});

		findListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView listView, int firstItem,
					int visibleItem, int totalItem) {
				int headerViewsCount = ((ListView) listView).getHeaderViewsCount();
				// This is the index of the last visible data row, not counting headers. For
				// example, a first item of 0, 5 visible rows and 1 header gives 3. The
				// back-to-top button shows only once the list has scrolled past its first row.
				int lastPos = firstItem + visibleItem - headerViewsCount - 1;
				if (firstItem > 0 && lastPos >= 0) {
					findBackButton.setVisibility(View.VISIBLE);
				} else {
					findBackButton.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// One switch serves every registered view. The intent created here is filled in only by
		// the cases that navigate.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.choose_brand:
			// The first tap builds the whole brand panel: it inflates the views, wires the header
			// grid, letter bar and lists, and starts loading data. Until then brandListView,
			// seriesLayout, brandCarTypeLayout and letterListView are null, which
			// clearSeriesSelection and setupBrandIndex rely on not being the case.
			if (!brandLoaded) {
				brandLoaded = true;
				View chooseBrandView = LayoutInflater.from(instance).inflate(
						R.layout.choose_brand_view, null);
				brandCarTypeLayout = (LinearLayout) chooseBrandView
						.findViewById(R.id.brandCartypeLayout);
				brandCarTypeLayout.setVisibility(View.GONE);
				brandCarTypeList = (ListView) chooseBrandView
						.findViewById(R.id.brandCartypeLv);
				brandListView = (BrandPinnedHeaderListView) chooseBrandView
						.findViewById(R.id.brandchekuanBrandListView);
				letterListView = (LetterListView) chooseBrandView
						.findViewById(R.id.brandchekuanLetterLv);

				seriesLayout = (LinearLayout) chooseBrandView
						.findViewById(R.id.brandSeriesLayout);
				seriesLayout.setVisibility(View.GONE);
				seriesListView = (PinnedHeaderListView) chooseBrandView
						.findViewById(R.id.brandSeriesHeaderLv);

				View chooseBrandListviewHead = LayoutInflater.from(instance)
						.inflate(R.layout.choose_brand_listview_head, null);
				hotBrandGrid = (CustomGridView) chooseBrandListviewHead
						.findViewById(R.id.hotBrandGrid);
				allBrandText = (TextView) chooseBrandListviewHead
						.findViewById(R.id.allbrandText);

				// The hot-brand grid and the all-brands text form a header row at position 0 of
				// brandListView, so brand rows start at position 1. BrandItemClickListener and
				// LetterTouchListener both shift by one for this.
				brandListView.addHeaderView(chooseBrandListviewHead);
				brandPanel.addView(chooseBrandView);

				allBrandText.setOnClickListener(this);
				letterListView
						.setOnTouchingLetterChangedListener(new LetterTouchListener());

				// Picking a car type filters by brand and model. It passes -1, -1 and 0 directly,
				// so the URL gets no car_age, price or sort, and the condition keeps its ranges.
				// Because loadCars's parameters shadow the fields, the priceIndex, carAgeIndex and
				// sortIndex fields keep their values for later refreshes.
				brandCarTypeList.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tapped row is highlighted before the null check, so the selection
						// moves even if the row has no CarType.
						carTypeAdapter.setSelectPosition(position);
						carTypeAdapter.notifyDataSetChanged();

						CarType carType = (CarType) parent
								.getItemAtPosition(position);
						if (carType == null) {
							return;
						}
						carTypeId = carType.getModel();

						if (filtrateCondition == null) {
							filtrateCondition = new FiltrateCondition();
						}
						filtrateCondition.brandName = brandName;
						filtrateCondition.setBrand(brand);
						filtrateCondition.setModel(carTypeId);
						filtrateCondition.modelName = carType.getModel_name();
						filtrateCondition.model_year = null;
						urlParams = "&brand=" + brand + "&model="
								+ carTypeId;

						loadCars(urlParams, -1, -1, 0);

						brandText.setText(brandName);
						brandText.setTextColor(SearchFindCarActivity.this
								.getResources().getColor(
										R.color.color_com_r_1));
						brandOpen = false;
						brandPanel.setVisibility(View.GONE);
						brandArrow
								.setImageResource(R.drawable.find_donw_arrow);

						clearSeriesSelection();
					}
				});

				// A hot-brand tap filters by brand only. Model, model name and year are cleared
				// from the condition, and resetPage runs first so that page 1 is requested with
				// pull-up enabled again.
				hotBrandGrid
						.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								CarBrand selectedBrand = (CarBrand) parent
										.getItemAtPosition(position);
								if (selectedBrand == null) {
									return;
								}
								brand = selectedBrand.getBrand();
								brandName = selectedBrand.getBrand_name();
								brand = selectedBrand.getBrand();

								if (filtrateCondition == null) {
									filtrateCondition = new FiltrateCondition();
								}
								filtrateCondition.brandName = brandName;
								filtrateCondition.setBrand(brand);
								filtrateCondition.setModel(null);
								filtrateCondition.modelName = null;
								filtrateCondition.model_year = null;
								urlParams = "&brand=" + brand;

								resetPage();
								loadCars(urlParams, carAgeIndex, priceIndex,
										sortIndex);

								brandText.setText(brandName);
								brandText.setTextColor(SearchFindCarActivity.this
										.getResources().getColor(
												R.color.color_com_r_1));
								brandOpen = false;
								brandPanel.setVisibility(View.GONE);
								brandArrow
										.setImageResource(R.drawable.find_donw_arrow);
								clearSeriesSelection();
							}
						});

				brandListView
						.setOnItemClickListener(new BrandItemClickListener());

				// The overlay is rebuilt. createOverlay first removes the earlier window, so only
				// one overlay stays attached.
				hideOverlayRunnable = new HideOverlayRunnable();
				createOverlay();

				// Brand data comes from the cached JSON when present. Otherwise it is requested
				// with the saved brandCode or a fixed default, and the MSG_BRANDS/MSG_SERIES case
				// re-reads the cache and builds the index.
				BrandJson brandJson = UserUtils.getBrandJson(instance);
				if (brandJson != null) {
					brandInfos = brandJson.getData();
				}
				if (brandInfos != null && brandInfos.size() > 0) {
					setupBrandIndex();
				} else {
					String brandCode = SharedPrefs.get(instance,
							"brandCode", "");
					
					brandCode = brandCode.equals("")?"106398":brandCode;
					CarBrandRequest.send(instance, MSG_BRANDS, MSG_SERIES,
							resultHandler, requestQueue, brandCode);			
				}

				// Hot brands are requested once, when the panel is built. The list comes back
				// under MSG_FIND_SAME_RESULT and fills hotBrandGrid.
				CarHotBrandRequest.send(instance, MSG_FIND_SAME_RESULT,
						REQUEST_CARS, resultHandler, requestQueue);
			}

			// The header toggles its panel. Opening it hides the other three panels and points
			// their arrows down, keeping the flags and arrows in step with visibility.
			if (brandOpen) {
				brandOpen = false;
				brandPanel.setVisibility(View.GONE);
				brandArrow.setImageResource(R.drawable.find_donw_arrow);
			} else {
				brandOpen = true;
				priceOpen = false;
				carAgeOpen = false;
				sortOpen = false;
				brandPanel.setVisibility(View.VISIBLE);
				brandArrow.setImageResource(R.drawable.find_up_arrow);

				pricePanel.setVisibility(View.GONE);
				priceArrow.setImageResource(R.drawable.find_donw_arrow);

				carAgePanel.setVisibility(View.GONE);
				carAgeArrow.setImageResource(R.drawable.find_donw_arrow);

				sortPanel.setVisibility(View.GONE);
				sortArrow.setImageResource(R.drawable.find_donw_arrow);
			}
			break;
		case R.id.choose_price:
			// Price options come from R.array.price_list. FilterItemClickListener turns row i into
			// priceIndex i + 1, because 0 is kept for "no limit".
			if (!priceLoaded) {
				priceLoaded = true;
				View choosePriceView = LayoutInflater.from(instance).inflate(
						R.layout.choose_price_view, null);
				allPriceText = (TextView) choosePriceView
						.findViewById(R.id.allpriceText);

				chosePriceLine = choosePriceView
						.findViewById(R.id.chosepriceLine);
				allPriceListView = (ListView) choosePriceView
						.findViewById(R.id.allpriceListView);
				allPriceText.setOnClickListener(this);

				allPriceListView
						.setOnItemClickListener(new FilterItemClickListener());

				pricePanel.addView(choosePriceView);
				priceOptions = SearchFindCarActivity.this.getResources()
						.getStringArray(R.array.price_list);
				priceOptionAdapter = new PriceAndCarAgeAdapter(instance,
						priceOptions);
				allPriceListView.setAdapter(priceOptionAdapter);
			}
			if (priceOpen) {
				priceOpen = false;
				pricePanel.setVisibility(View.GONE);
				priceArrow.setImageResource(R.drawable.find_donw_arrow);

			} else {
				priceOpen = true;
				carAgeOpen = false;
				brandOpen = false;
				sortOpen = false;
				pricePanel.setVisibility(View.VISIBLE);
				priceArrow.setImageResource(R.drawable.find_up_arrow);

				brandPanel.setVisibility(View.GONE);
				brandArrow.setImageResource(R.drawable.find_donw_arrow);

				carAgePanel.setVisibility(View.GONE);
				carAgeArrow.setImageResource(R.drawable.find_donw_arrow);

				sortPanel.setVisibility(View.GONE);
				sortArrow.setImageResource(R.drawable.find_donw_arrow);

				priceOptions = SearchFindCarActivity.this.getResources()
						.getStringArray(R.array.price_list);
			}
			break;
		case R.id.choose_carage:
			// Car age options come from R.array.carage_list, with the same row-plus-one numbering
			// as price.
			if (!carAgeLoaded) {
				carAgeLoaded = true;
				View chooseCarageView = LayoutInflater.from(instance).inflate(
						R.layout.choose_carage_view, null);
				allCarAgeText = (TextView) chooseCarageView
						.findViewById(R.id.allcarageText);

				choseCarAgeLine = chooseCarageView
						.findViewById(R.id.choseCarageLine);
				allCarAgeListView = (ListView) chooseCarageView
						.findViewById(R.id.allCarageListView);
				allCarAgeText.setOnClickListener(this);

				allCarAgeListView
						.setOnItemClickListener(new FilterItemClickListener());

				carAgePanel.addView(chooseCarageView);
				carAgeOptions = SearchFindCarActivity.this.getResources()
						.getStringArray(R.array.carage_list);
				carAgeOptionAdapter = new PriceAndCarAgeAdapter(instance,
						carAgeOptions);
				allCarAgeListView.setAdapter(carAgeOptionAdapter);
			}
			if (carAgeOpen) {
				carAgeOpen = false;
				carAgePanel.setVisibility(View.GONE);
				carAgeArrow.setImageResource(R.drawable.find_donw_arrow);

			} else {
				carAgeOpen = true;
				priceOpen = false;
				brandOpen = false;
				sortOpen = false;
				carAgePanel.setVisibility(View.VISIBLE);
				carAgeArrow.setImageResource(R.drawable.find_up_arrow);

				brandPanel.setVisibility(View.GONE);
				brandArrow.setImageResource(R.drawable.find_donw_arrow);

				pricePanel.setVisibility(View.GONE);
				priceArrow.setImageResource(R.drawable.find_donw_arrow);

				sortPanel.setVisibility(View.GONE);
				sortArrow.setImageResource(R.drawable.find_donw_arrow);
			}
			break;
		case R.id.choose_sort:
			// Sort rows are mapped through SortOptions.sortValues rather than used as numbers
			// directly; see FilterItemClickListener.
			if (!sortLoaded) {
				sortLoaded = true;
				View chooseSortView = LayoutInflater.from(instance).inflate(
						R.layout.choose_sort_view, null);
				allSortText = (TextView) chooseSortView
						.findViewById(R.id.allSortText);

				choseSortLine = chooseSortView
						.findViewById(R.id.choseSortLine);
				allSortListView = (ListView) chooseSortView
						.findViewById(R.id.allSortListView);
				allSortText.setOnClickListener(this);

				allSortListView
						.setOnItemClickListener(new FilterItemClickListener());

				sortPanel.addView(chooseSortView);
				sortOptions = SearchFindCarActivity.this.getResources()
						.getStringArray(R.array.sort_list);
				sortOptionAdapter = new PriceAndCarAgeAdapter(instance,
						sortOptions);
				allSortListView.setAdapter(sortOptionAdapter);
			}
			if (sortOpen) {
				sortOpen = false;
				sortPanel.setVisibility(View.GONE);
				sortArrow.setImageResource(R.drawable.find_donw_arrow);

			} else {
				sortOpen = true;
				priceOpen = false;
				brandOpen = false;
				carAgeOpen = false;
				sortPanel.setVisibility(View.VISIBLE);
				sortArrow.setImageResource(R.drawable.find_up_arrow);

				brandPanel.setVisibility(View.GONE);
				brandArrow.setImageResource(R.drawable.find_donw_arrow);

				pricePanel.setVisibility(View.GONE);
				priceArrow.setImageResource(R.drawable.find_donw_arrow);

				carAgePanel.setVisibility(View.GONE);
				carAgeArrow.setImageResource(R.drawable.find_donw_arrow);
			}
			break;
		case R.id.allbrandText:
			// All brands sets urlParams to null, which drops not only the brand but any model,
			// keyword or find-same fragment. The condition records brand "0" and the all-brands
			// label.
			urlParams = null;
			brandName = null;
			resetPage();

			filtrateCondition.brandName = getResources().getString(
					R.string.find_all_brand2);
			filtrateCondition.setBrand("0");
			filtrateCondition.setModel(null);
			filtrateCondition.modelName = null;
			filtrateCondition.model_year = null;

			loadCars(urlParams, carAgeIndex, priceIndex, sortIndex);

			brandText.setText(getResources().getString(R.string.find_all_brand2));
			brandText.setTextColor(getResources().getColor(
					R.color.color_com_r_1));
			brandOpen = false;
			brandPanel.setVisibility(View.GONE);
			brandArrow.setImageResource(R.drawable.find_donw_arrow);
			break;
		case R.id.choosePriceLayout:
			// Tapping a panel's own container, outside its inner list, hides that panel and turns
			// its arrow down.
			pricePanel.setVisibility(View.GONE);
			priceArrow.setImageResource(R.drawable.find_donw_arrow);
			break;
		case R.id.chooseCarageLayout:
			carAgePanel.setVisibility(View.GONE);
			carAgeArrow.setImageResource(R.drawable.find_donw_arrow);
			break;
		case R.id.chooseSortLayout:
			sortPanel.setVisibility(View.GONE);
			sortArrow.setImageResource(R.drawable.find_donw_arrow);
			break;
		case R.id.allpriceText:
			// All prices clears the row highlight with INVALID_POSITION and shows the marker line
			// under the "all" entry. priceName is set before loadCars, and index 0 makes loadCars
			// write the unlimited price defaults into the condition.
			chosePriceLine.setVisibility(View.VISIBLE);
			allPriceText.setTextColor(getResources().getColor(
					R.color.color_com_r_1));
			priceOptionAdapter.setSelectedIndex(AdapterView.INVALID_POSITION);
			priceOptionAdapter.notifyDataSetChanged();
			priceIndex = 0;
			resetPage();
			priceName = SearchFindCarActivity.this.getResources().getString(
					R.string.find_all_price);
			loadCars(urlParams, carAgeIndex, priceIndex, sortIndex);
			priceOpen = false;
			pricePanel.setVisibility(View.GONE);
			priceArrow.setImageResource(R.drawable.find_donw_arrow);
			priceText.setText(priceName);
			priceText.setTextColor(getResources()
					.getColor(R.color.color_com_r_1));
			break;
		case R.id.allcarageText:
			// All car ages works like all prices: index 0 makes loadCars store the unlimited
			// car-age label and bounds in the condition.
			carAgeOptionAdapter.setSelectedIndex(AdapterView.INVALID_POSITION);
			carAgeOptionAdapter.notifyDataSetChanged();
			carAgeIndex = 0;
			resetPage();
			carAgeName = SearchFindCarActivity.this.getResources().getString(
					R.string.find_all_carage);
			loadCars(urlParams, carAgeIndex, priceIndex, sortIndex);

			carAgeText.setText(carAgeName);
			carAgeText.setTextColor(getResources().getColor(
					R.color.color_com_r_1));
			choseCarAgeLine.setVisibility(View.VISIBLE);
			allCarAgeText.setTextColor(getResources().getColor(
					R.color.color_com_r_1));

			carAgeOpen = false;
			carAgePanel.setVisibility(View.GONE);
			carAgeArrow.setImageResource(R.drawable.find_donw_arrow);
			break;
		case R.id.allSortText:
			// With sortIndex 0, loadCars leaves "&sort=" out of the URL, and the header text
			// returns to the plain sort hint.
			choseSortLine.setVisibility(View.VISIBLE);
			allSortText.setTextColor(getResources().getColor(
					R.color.color_com_r_1));
			sortOptionAdapter.setSelectedIndex(AdapterView.INVALID_POSITION);
			sortOptionAdapter.notifyDataSetChanged();
			sortIndex = 0;
			resetPage();
			loadCars(urlParams, carAgeIndex, priceIndex, sortIndex);
			String sortAndNameText = getResources().getString(
					R.string.carlist_sort_hint);
			sortText.setText(sortAndNameText);
			sortText.setTextColor(getResources()
					.getColor(R.color.color_com_r_1));

			sortOpen = false;
			sortPanel.setVisibility(View.GONE);
			sortArrow.setImageResource(R.drawable.find_donw_arrow);
			break;

		case R.id.deletechosebrandBtn:
			brandPlaceholderLayout.setVisibility(View.VISIBLE);
			seriesPlaceholderLayout.setVisibility(View.GONE);
			chosenSeriesContainer.setVisibility(View.GONE);
			chosenBrandLayout.setVisibility(View.GONE);
			chosenBrandText.setText("");
			chosenSeriesLayout.setVisibility(View.GONE);
			chosenSeriesText.setText("");
			chosenBrandImage.setImageResource(R.drawable.friends_sends_pictures_no);
			break;
		case R.id.deletechoseCarSeriesBtn:
			seriesPlaceholderLayout.setVisibility(View.VISIBLE);
			brandPlaceholderLayout.setVisibility(View.GONE);
			chosenSeriesContainer.setVisibility(View.GONE);
			chosenSeriesLayout.setVisibility(View.GONE);
			chosenSeriesText.setText("");
			if (carAgeListAdapter != null) {
				carAgeListAdapter.setSelectionPosition(-1);
				carAgeListAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.empty_getlook:
			LogUtil.d("------empty_getlook--进入顾问页面-------");
			// The login check runs last, so a user who is not logged in always goes to
			// AdvisorServiceActivity. Otherwise a stored user goes to AdvisorMainActivity, and no
			// user goes to AdvisorPhoneActivity.
			User user = UserUtils.getUser(context);
			boolean isLogin = UserUtils.isLogin(context);
			if (user != null) {
				intent.setClass(context, AdvisorMainActivity.class);
			} else {
				intent.setClass(context, AdvisorPhoneActivity.class);
			}
			if (!isLogin) {
				intent.setClass(context, AdvisorServiceActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.searchedBackBtn:
			finish();
			break;
		case R.id.findBackBtn:
			// Jumps to the first row. The scroll listener in initListeners would also hide this
			// button once the first row is in view.
			listView.setSelection(0);
			findBackButton.setVisibility(View.GONE);
			break;
		case R.id.filtrate_info:
			// The filter screen gets the current condition and activityCode 5. Its answer comes
			// back to onActivityResult under REQUEST_FILTRATE_RESULT. All panels are closed so
			// that none is open on return.
			intent.setClass(SearchFindCarActivity.instance, FiltrateCarActivity.class);
			if (filtrateCondition != null) {
				intent.putExtra("FILTRATE_CONDITION", filtrateCondition);
			}
			intent.putExtra("activityCode", 5);
			startActivityForResult(intent, REQUEST_FILTRATE_RESULT);

			brandOpen = false;
			priceOpen = false;
			carAgeOpen = false;
			sortOpen = false;
			brandPanel.setVisibility(View.GONE);
			brandArrow.setImageResource(R.drawable.find_donw_arrow);
			pricePanel.setVisibility(View.GONE);
			priceArrow.setImageResource(R.drawable.find_donw_arrow);
			carAgePanel.setVisibility(View.GONE);
			carAgeArrow.setImageResource(R.drawable.find_donw_arrow);
			sortPanel.setVisibility(View.GONE);
			sortArrow.setImageResource(R.drawable.find_donw_arrow);
			break;
		case R.id.search_search:/**搜索*/
			LogUtil.d("-------------------------------进入搜索页面-----------------------------");		
			// Opens the search screen with a marker extra. That screen hands a keyword back by
			// saving it under "keyword" in SharedPrefs, which onCreate reads.
			intent.setClass(this, SearchActivity.class);
			intent.putExtra("SearchAcitivity", "SearchAcitivity");
			startActivity(intent);
			break;
		}
	}

	/**
	 * Builds searchUrl as the filter fragment, then "&section=" with the city id, then optional
	 * car_age and price, then page, then sort only when it is not 0. Each index means the same
	 * thing: 0 means no limit, so the condition is reset to the unlimited defaults; -1 means the
	 * range is already inside filtrateParams, so nothing is added and the condition keeps its
	 * range; a positive value is an option number passed to FilterRangeUtils. For example,
	 * "&brand=5" with city "3", car age 0, price 2, page 1 and sort 0 gives
	 * "&brand=5&section=3&price=" + priceValue(2) + "&page=1".
	 */
	private void loadCars(String filtrateParams, int carAgeIndex,
			int priceIndex, int sortIndex) {
		// The current city supplies the "&section=" value. A missing city or id gives section "0",
		// and the CityBean created for that is local only.
		CityBean city = IxmeTiaApplication.getInstance().getCity();
		// Creating the condition here lets every caller write into filtrateCondition after the
		// first load, and gives the list adapter a non-null condition.
		if (filtrateCondition == null) {
			filtrateCondition = new FiltrateCondition();
		}
		
		// Both halves of this branch build the same query. The only difference is whether a filter
		// fragment goes in front of "&section=".
		if (filtrateParams != null) {
			// The city id always follows the fragment directly. For example, "&brand=5" with city
			// "3" starts the URL as "&brand=5&section=3".
			if (city != null && city.getId() != null) {
				searchUrl = filtrateParams + "&section=" + city.getId(); 
			} else {
				if (city == null) {
					city = new CityBean();
				}
				city.setId("0");
				searchUrl = filtrateParams + "&section=" + city.getId();
			}
			// A positive car-age index copies carAgeName into the condition, so callers must set
			// carAgeName before calling, as FilterItemClickListener does.
			if (carAgeIndex != 0) {	
				if (carAgeIndex != -1) {
					String filtrateCarAge = FilterRangeUtils
							.carAgeValue(carAgeIndex);
					int carAgeLeft = FilterRangeUtils.carAgeLeft(carAgeIndex);
					int carAgeRight = FilterRangeUtils.carAgeRight(carAgeIndex);

					filtrateCondition.car_age_name = carAgeName;
					filtrateCondition.car_age = filtrateCarAge;
					filtrateCondition.carAgeLeft = carAgeLeft;
					filtrateCondition.carAgeRight = carAgeRight;

					if (priceIndex != 0) {
						if (priceIndex != -1) {
							String filtratePrice = FilterRangeUtils
									.priceValue(priceIndex);
							int priceLeft = FilterRangeUtils
									.priceLeft(priceIndex);
							int priceRight = FilterRangeUtils
									.priceRight(priceIndex);

							filtrateCondition.priceName = priceName;
							filtrateCondition.setPrice(filtratePrice);
							filtrateCondition.priceLeft = priceLeft;
							filtrateCondition.priceRight = priceRight;	

							if (sortIndex != 0) {
								searchUrl = searchUrl + "&car_age="
										+ filtrateCarAge + "&price="
										+ filtratePrice + "&page=" + page
										+ "&sort=" + sortIndex;
							} else {
								searchUrl = searchUrl + "&car_age="
										+ filtrateCarAge + "&price="
										+ filtratePrice + "&page=" + page;
							}
						} else {
							if (sortIndex != 0) {
								searchUrl = searchUrl + "&car_age="
										+ filtrateCarAge + "&page=" + page
										+ "&sort=" +sortIndex;								
							} else {
								searchUrl = searchUrl + "&car_age="
										+ filtrateCarAge + "&page=" + page;
							}
						}
					} else {
						// Price index 0 resets the condition's price to the unlimited label, a
						// null price and fixed bounds of 0 and 8, whatever the fragment says.
						filtrateCondition.priceName = "价格不限";
						filtrateCondition.setPrice(null);
						filtrateCondition.priceLeft = 0;
						filtrateCondition.priceRight = 8;
						if (sortIndex != 0) {
							searchUrl = searchUrl + "&car_age="
									+ filtrateCarAge + "&page=" + page + "&sort="						
									+ sortIndex;
						} else {
							searchUrl = searchUrl + "&car_age="
									+ filtrateCarAge + "&page=" + page;
						}
					}
				} else {/**carAgeIndex == -1*/
					// Car age -1 leaves the condition's car-age fields as they are, which keeps
					// the ranges the filter screen returned.
					if (priceIndex != 0) {
						if (priceIndex != -1) {
							String filtratePrice = FilterRangeUtils
									.priceValue(priceIndex);
							int priceLeft = FilterRangeUtils
									.priceLeft(priceIndex);
							int priceRight = FilterRangeUtils
									.priceRight(priceIndex);
							filtrateCondition.priceName = priceName;
							filtrateCondition.setPrice(filtratePrice);
							filtrateCondition.priceLeft = priceLeft;
							filtrateCondition.priceRight = priceRight;					
							if (sortIndex != 0) {
								searchUrl = searchUrl + "&price="  
										+ filtratePrice + "&page=" + page
										+ "&sort=" + sortIndex;
							} else {
								searchUrl = searchUrl + "&price=" 
										+ filtratePrice + "&page="
										+ page;
							}
						} else {
							if (sortIndex != 0) {
								searchUrl = searchUrl + "&page=" + page 
									 + "&sort=" + sortIndex;
							} else {
								searchUrl = searchUrl + "&page=" + page;								
							}
						}
					} else {
						filtrateCondition.priceName = "价格不限";
						filtrateCondition.setPrice(null);
						filtrateCondition.priceLeft = 0;
						filtrateCondition.priceRight = 8;
						if (sortIndex != 0) {
							searchUrl = searchUrl + "&page=" + page + "&sort="
									+ sortIndex;
						} else {
							searchUrl = searchUrl + "&page=" + page;
						}
					}
				}
			} else {
				// Car age 0 resets the condition to the unlimited car-age label with bounds 0 and
				// 11 before the price index is considered.
				filtrateCondition.car_age_name = "车龄不限";
				filtrateCondition.car_age = null;
				filtrateCondition.carAgeLeft = 0;
				filtrateCondition.carAgeRight = 11;
				
				if (priceIndex != 0) {
					if (priceIndex != -1) {
						String filtratePrice = FilterRangeUtils
								.priceValue(priceIndex);
						int priceLeft = FilterRangeUtils.priceLeft(priceIndex);
						int priceRight = FilterRangeUtils.priceRight(priceIndex);
						filtrateCondition.priceName = priceName;
						filtrateCondition.setPrice(filtratePrice);
						filtrateCondition.priceLeft = priceLeft;
						filtrateCondition.priceRight = priceRight;					
						
						if (sortIndex != 0) {
							searchUrl = searchUrl + "&price="
									+ filtratePrice + "&page=" + page
									+ "&sort=" + sortIndex;
						} else {
							searchUrl = searchUrl + "&price="
									+ filtratePrice + "&page=" + page;
						}
					} else {
						if (sortIndex != 0) {
							searchUrl = searchUrl + "&page=" + page
									+ "&sort=" + sortIndex;								
						} else {
							searchUrl = searchUrl + "&page=" + page;
						}
					}
				} else {
					filtrateCondition.priceName = "价格不限";
					filtrateCondition.setPrice(null);
					filtrateCondition.priceLeft = 0;
					filtrateCondition.priceRight = 8;
					if (sortIndex != 0) {
						searchUrl = searchUrl + "&page=" + page + "&sort=" 
						+ sortIndex;
					} else {
						searchUrl = searchUrl + "&page=" + page;
					}
				}
			}
		} else {
			// Without a fragment the URL starts at "&section=", and the same car-age, price, page
			// and sort rules follow as in the branch above.
			if (city != null && city.getId() != null) {
				searchUrl = "&section=" + city.getId();
			} else {
				if (city == null) {
					city = new CityBean();
				}
				city.setId("0");
				searchUrl = "&section=" + city.getId();
			}
			if (carAgeIndex != 0) {
				if(carAgeIndex != -1){
					String filtrateCarAge = FilterRangeUtils
							.carAgeValue(carAgeIndex);
					int carAgeLeft = FilterRangeUtils.carAgeLeft(carAgeIndex);
					int carAgeRight = FilterRangeUtils.carAgeRight(carAgeIndex);
					
					filtrateCondition.car_age_name = carAgeName;
					filtrateCondition.car_age = filtrateCarAge;
					filtrateCondition.carAgeLeft = carAgeLeft;
					filtrateCondition.carAgeRight = carAgeRight;
					
					if (priceIndex != 0) {
						if (priceIndex != -1) {
							String filtratePrice = FilterRangeUtils
									.priceValue(priceIndex);
							int priceLeft = FilterRangeUtils
									.priceLeft(priceIndex);
							int priceRight = FilterRangeUtils
									.priceRight(priceIndex);
							filtrateCondition.priceName = priceName;
							filtrateCondition.setPrice(filtratePrice);
							filtrateCondition.priceLeft = priceLeft;
							filtrateCondition.priceRight = priceRight;						
							if (sortIndex != 0) {
								searchUrl = searchUrl + "&car_age="
										+ filtrateCarAge + "&price="
										+ filtratePrice + "&page=" + page
										+ "&sort=" + sortIndex;
							} else {
								searchUrl = searchUrl + "&car_age="
										+ filtrateCarAge + "&price="
										+ filtratePrice + "&page=" + page;
							}
						} else {
							if (sortIndex != 0) {							
								searchUrl = searchUrl + "&car_age="
										+ filtrateCarAge + "&page=" + page
										+ "&sort=" + sortIndex;
							} else {
								searchUrl = searchUrl + "&car_age="
										+ filtrateCarAge + "&page=" + page;
							}
						}
					} else {
						filtrateCondition.priceName = "价格不限";
						filtrateCondition.setPrice(null);
						filtrateCondition.priceLeft = 0;
						filtrateCondition.priceRight = 8;
						if (sortIndex != 0) {
							searchUrl = searchUrl + "&car_age="
									+ filtrateCarAge + "&page=" + page + "&sort="
									+ sortIndex;
						} else {
							searchUrl = searchUrl + "&car_age="
									+ filtrateCarAge + "&page=" + page;
						}						
					}
				}else {
					if (priceIndex != 0) {
						if (priceIndex != -1) {
							String filtratePrice = FilterRangeUtils
									.priceValue(priceIndex);
							int priceLeft = FilterRangeUtils
									.priceLeft(priceIndex);
							int priceRight = FilterRangeUtils
									.priceRight(priceIndex);
							filtrateCondition.priceName = priceName;
							filtrateCondition.setPrice(filtratePrice);
							filtrateCondition.priceLeft = priceLeft;
							filtrateCondition.priceRight = priceRight;						
							
							if (sortIndex != 0) {
								searchUrl = searchUrl + "&price="
										+ filtratePrice + "&page=" + page
										+ "&sort=" + sortIndex;
							} else {
								searchUrl = searchUrl + "&price="
										+ filtratePrice + "&page=" + page;
							}
						} else {
							if (sortIndex != 0) {
								searchUrl = searchUrl + "&page=" + page + "&sort=" + sortIndex;								
							} else {
								searchUrl = searchUrl + "&page=" + page;								
							}
						}
					} else {
						filtrateCondition.priceName = "价格不限";
						filtrateCondition.setPrice(null);
						filtrateCondition.priceLeft = 0;
						filtrateCondition.priceRight = 8;
						if (sortIndex != 0) {
							searchUrl = searchUrl + "&page=" + page + "&sort=" 
							+ sortIndex;
						} else {
							searchUrl = searchUrl + "&page=" + page;
						}
					}
				}
			} else {
				filtrateCondition.car_age_name = "车龄不限";
				filtrateCondition.car_age = null;
				filtrateCondition.carAgeLeft = 0;
				filtrateCondition.carAgeRight = 11;
				
				if (priceIndex != 0) {
					if (priceIndex != -1) {
						String filtratePrice = FilterRangeUtils
								.priceValue(priceIndex);
						int priceLeft = FilterRangeUtils.priceLeft(priceIndex);
						int priceRight = FilterRangeUtils.priceRight(priceIndex);
						filtrateCondition.priceName = priceName;
						filtrateCondition.setPrice(filtratePrice);
						filtrateCondition.priceLeft = priceLeft;
						filtrateCondition.priceRight = priceRight;						
						
						if (sortIndex != 0) {
							searchUrl = searchUrl + "&price="
									+ filtratePrice + "&page=" + page
									+ "&sort=" + sortIndex;
						} else {
							searchUrl = searchUrl + "&price="
									+ filtratePrice + "&page=" + page;
						}
					} else {
						if (sortIndex != 0) {
							searchUrl = searchUrl + "&page=" + page + "&sort=" + sortIndex;							
						} else {
							searchUrl = searchUrl + "&page=" + page;
						}
					}
				} else {
					filtrateCondition.priceName = "价格不限";
					filtrateCondition.setPrice(null);
					filtrateCondition.priceLeft = 0;
					filtrateCondition.priceRight = 8;
					if (sortIndex != 0) {
						searchUrl = searchUrl + "&page=" + page + "&sort=" + sortIndex;
					} else {
						searchUrl = searchUrl + "&page=" + page;
					}
				}
			}
		}
		// refreshOnly is set only by onPullUpToRefresh. It suppresses the dialog for one call and
		// is cleared here, so loading the next page shows no dialog while every other load does.
		// Both answer cases dismiss the dialog.
		if (!refreshOnly) {
			loadingDialog.show();
		} else {
			refreshOnly = false;
		}
		// The answer arrives as MSG_CARS_LOADED with the list and total count. MSG_CARS_MORE is
		// treated as no more results.
		FindCarRequest.send(instance, MSG_CARS_LOADED, MSG_CARS_MORE,
				resultHandler, requestQueue, searchUrl);
	}

	/**
	 * Carries one context and car into a background thread that records the tapped car through
	 * UserUtils.saveFindCar.
	 */
	public class SaveFindCarRunnable implements Runnable {
		FindCar car;
		Context context;

		public SaveFindCarRunnable(Context context, FindCar car) {
			this.car = car;
			this.context = context;
		}

		@Override
		public void run() {
			UserUtils.saveFindCar(context, car);
		}
	}

	/**
	 * Clears the highlight in the series and brand lists and hides the series and car-type panes.
	 * The brand panel must already be built, since brandCarTypeLayout and seriesLayout are only
	 * assigned there.
	 */
	final void clearSeriesSelection() {
		if (seriesAdapter != null) {
			seriesAdapter.setSelectPosition(-1);
			seriesAdapter.notifyDataSetChanged();
		}
		brandCarTypeLayout.setVisibility(View.GONE);
		if (brandAdapter != null) {
			brandAdapter.setSelectPosition(-1);
			brandAdapter.notifyDataSetChanged();
		}

		seriesLayout.setVisibility(View.GONE);
	}

	/**
	 * Call before loading from a new filter: it restarts at page 1 and turns pull-up back on in
	 * case the last page had disabled it.
	 */
	final void resetPage() {
		page = 1;
		findListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
	}

	/**
	 * Adds the large letter shown while dragging the letter bar as a separate window. It cannot
	 * take focus or touches, so it never blocks the list below. Any earlier overlay is removed
	 * first, so repeated calls leave one.
	 */
	private void createOverlay() {
		if (overlayText != null) {
			((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlayText);
		}
		overlayText = (TextView) LayoutInflater.from(instance).inflate(
				R.layout.overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, lp);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The overlay was added through WindowManager rather than the layout, so it must be
		// removed here or the window outlives the activity.
		if (overlayText != null) {
			((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlayText);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the filter screen's answer, which carries a ready query fragment, display names
		// for the headers and the chosen condition.
		if (requestCode == REQUEST_FILTRATE_RESULT
				&& resultCode == RESULT_OK) {
			if (data != null) {
				String filtrateParam = data.getStringExtra("FILTARTE_PARAM");
				String brand = data.getStringExtra("BRAND_NAME");
				String price = data.getStringExtra("PRICE_NAME");
				String carAge = data.getStringExtra("CARAGE_NAME");

				Serializable object = data
						.getSerializableExtra("FILTRATE_CONDITION");
				// The returned condition replaces the current one, so loads that pass -1 keep its
				// car-age and price ranges.
				if (object != null) {
					filtrateCondition = new FiltrateCondition();
					filtrateCondition = (FiltrateCondition) object;
				}
				// A null or all-brands answer shows the plain header text in the normal color. Any
				// other name is shown highlighted. Price and car age follow the same rule with
				// their own unlimited labels.
				if (brand == null || brand.equals("全部品牌")) {
					brandText.setText("品牌");
					brandText.setTextColor(getResources().getColor(
							R.color.color_bk_1));
				} else {
					brandText.setText(brand);
					brandText.setTextColor(getResources().getColor(
							R.color.color_com_r_1));
				}
				if (price == null || price.equals("价格不限")) {
					priceText.setText("价格");
					priceText.setTextColor(getResources().getColor(
							R.color.color_bk_1));
				} else {
					priceText.setText(price);
					priceText.setTextColor(getResources().getColor(
							R.color.color_com_r_1));
				}
				if (carAge == null || carAge.equals("车龄不限")) {
					carAgeText.setText("车龄");
					carAgeText.setTextColor(getResources().getColor(
							R.color.color_bk_1));
				} else {
					carAgeText.setText(carAge);
					carAgeText.setTextColor(getResources().getColor(
							R.color.color_com_r_1));
				}
				sortText.setText("排序");
				sortText.setTextColor(getResources().getColor(
						R.color.color_bk_1));

				// The fragment already holds the chosen car age and price, so both indexes become
				// -1 and loadCars adds neither again. Sort goes back to 0 to match its reset
				// label. The fields stay -1 for later refreshes until a panel option is picked.
				urlParams = filtrateParam;
				carAgeIndex = -1;
				priceIndex = -1;
				sortIndex = 0;
				resetPage();
				loadCars(urlParams, carAgeIndex, priceIndex, sortIndex);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity. false is returned for every key without calling super, so no
		// other key gets default handling here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// Pull-down does what resetPage does and reloads page 1 with the current filters.
		// refreshOnly is false here, so the loading dialog shows.
		page = 1;
		findListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		loadCars(urlParams, carAgeIndex, priceIndex, sortIndex);
	}

	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// With pageCount 3 and page 2, page becomes 3 and that page is fetched without the dialog.
		// When page reaches pageCount, pull-up is switched off and the refresh spinner is stopped
		// at once, since no request is made.
		if (pageCount > page) {
			refreshOnly = true;
			page++;
			loadCars(urlParams, carAgeIndex, priceIndex, sortIndex);
		} else {
			findListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
			Toast.makeText(instance, "已经显示全部", Toast.LENGTH_SHORT).show();
			findListView.onRefreshComplete();
		}
	}

	/**
	 * True only between onPullUpToRefresh and the loadCars call it makes.
	 */
	private boolean refreshOnly = false;

	/**
	 * Created in onCreate on the main thread, so every request answer and posted runnable is
	 * handled there. It overrides dispatchMessage and calls super first, so runnables posted with
	 * postDelayed still run; those messages have what 0 and fall to default.
	 */
	@SuppressLint("HandlerLeak")
	private class ResultHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// getData never returns null; a message without data yields an empty Bundle, so the
			// lookups below return null or 0.
			Bundle data = msg.getData();
			switch (msg.what) {
			// ChooseBrandAdapter is given this handler and code in setupBrandIndex and posts it to
			// clear the series selection.
			case REQUEST_FILTRATE:
				clearSeriesSelection();
				break;

			// The hot-brand grid only gets an adapter when the answer has at least one brand.
			// Otherwise it keeps what it had.
			case MSG_FIND_SAME_RESULT:
				CarBrandList hotBrandList = (CarBrandList) data
						.getSerializable("CarHotBrandList");
				if (hotBrandList != null) {
					hotBrands = hotBrandList.getCarBrandList();
					if (hotBrands != null && hotBrands.size() > 0) {
						hotBrandAdapter = new BrandHorListAdapter(instance,
								hotBrands);
						hotBrandGrid.setAdapter(hotBrandAdapter);
					}
				}
				break;

			case MSG_CARS_LOADED:
				// Any list answer hides the loading tip and dialog before the result is examined.
				loadingTipText.setVisibility(View.GONE);
				loadingDialog.dismiss();
				FindCarList carList = (FindCarList) data.getSerializable("findcar");
				int totalCount = data.getInt("totalCarCount");
				// 每页21辆车
				if (totalCount > 0) {
					// With 21 cars per page, a total of 50 gives 50 / 21 = 2 plus 1 for the
					// remainder of 8, so 3 pages. A total of 42 gives exactly 2, and 0 gives 1.
					pageCount = totalCount / 21;
					if (totalCount % 21 > 0) {
						pageCount++;
					}
				} else {
					pageCount = 1;
				}
			
				// If the answer has no list object, cars keeps the previous page's list.
				if (carList != null) {
					cars = carList.getFindCarList();
				}
				// Page 1 starts over: it copies into a new list and sets a new adapter, so the
				// view returns to the top. An empty answer clears any old list and shows the empty
				// and finished layouts.
				if (page == 1) {
					findListView.onRefreshComplete();
					if (cars != null && cars.size() > 0) {
						SearchFindCarActivity.this.carList = new ArrayList<FindCar>();
						SearchFindCarActivity.this.carList.addAll(cars);
					} else if (SearchFindCarActivity.this.carList != null) {
						SearchFindCarActivity.this.carList.clear();
					}
					if (SearchFindCarActivity.this.carList != null
							&& SearchFindCarActivity.this.carList.size() > 0) {
						emptyLayout.setVisibility(View.GONE);
						findListView.setVisibility(View.VISIBLE);
						findCarAdapter = new FindcarListAdapter(instance,
								SearchFindCarActivity.this.carList, filtrateCondition);
						listView.setAdapter(findCarAdapter);
					} else {
						findListView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
						loadingFinishedLayout.setVisibility(View.VISIBLE);
					}
				} else {
					// Later pages append to carList, the same list the adapter holds, so notifying
					// the adapter is enough to show them.
					findListView.onRefreshComplete();
					if (cars.size() > 0) {
						SearchFindCarActivity.this.carList.addAll(cars);
					} else {
						Toast.makeText(instance, "已经显示全部", Toast.LENGTH_SHORT)
								.show();
					}
					findCarAdapter.notifyDataSetChanged();
				}
				break;
			// The brand list request answers under these codes (MSG_SERIES when it failed); the
			// brand panel is built from the list cached by then.
			case MSG_BRANDS:
			case MSG_SERIES:
				// The brand request's own parsing fills the cache that UserUtils.getBrandJson
				// reads. The index is built only when it holds brands.
				BrandJson brandJson = UserUtils.getBrandJson(instance);
				if (brandJson != null) {
					brandInfos = brandJson.getData();
				}
				if (brandInfos != null && brandInfos.size() > 0) {
					setupBrandIndex();
				}
				break;
			case REQUEST_BRANDS:
				// The find-same request answers with a query fragment, which becomes urlParams and
				// starts the first list load of that start path.
				String findSameCarAgr0 = data.getString("FindSameCarAgr0");
				if (findSameCarAgr0 != null && !findSameCarAgr0.equals("")) {
					urlParams = findSameCarAgr0;
					loadCars(urlParams, carAgeIndex, priceIndex, sortIndex);
				}
				break;

			// At page 1 this clears the shown list and shows the empty view. Past page 1 it
			// reports that everything is shown and turns pull-up off; page is not rolled back.
			case MSG_CARS_MORE:
				loadingTipText.setVisibility(View.GONE);
				loadingDialog.dismiss();
				findListView.onRefreshComplete();
				if (page > 1) {
					Toast.makeText(instance, "已经显示全部", Toast.LENGTH_SHORT)
							.show();
					findListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					if (SearchFindCarActivity.this.carList != null
							&& findCarAdapter != null) {
						SearchFindCarActivity.this.carList.clear();
						findCarAdapter.notifyDataSetChanged();
					}
					findListView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
					loadingFinishedLayout.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Handles a tap in the brand list. It highlights the row and hides the series and car-type
	 * panes, then builds the tapped brand's series list from brandInfos and shows it through
	 * loadSeries.
	 */
	class BrandItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Position 0 is the header row with the hot brands, so brand rows are stored one lower
			// in the adapter's selection.
			if (position > 0) {
				brandAdapter.setSelectPosition(position - 1);
			} else {
				brandAdapter.setSelectPosition(position);
			}
			brandAdapter.notifyDataSetChanged();
			seriesLayout.setVisibility(View.GONE);
			brandCarTypeLayout.setVisibility(View.GONE);

			BrandInfo brandInfo = (BrandInfo) parent
					.getItemAtPosition(position);
			// The header row and brands without an id stop here, after the highlight and pane
			// changes above.
			if (brandInfo == null || brandInfo.getBrand() == null) {
				return;
			}
			brand = brandInfo.getBrand();
			brandName = brandInfo.getBrand_name();

			// Every brand in brandInfos with a matching id builds and shows its series, so the
			// last match wins if ids repeat.
			for (BrandInfo info1 : brandInfos) {
				if (info1.getBrand().equals(brand)) {
					List<BrandModel> modelList1_temp = info1.getModel_list();
					List<BrandModel> modelList1 = new ArrayList<BrandModel>();
					// The copy lets the "*" group be inserted at index 0 without changing the
					// model list held by the cached BrandInfo.
					modelList1.addAll(modelList1_temp);

					ArrayList<Factory> allSeries2 = new ArrayList<Factory>();
					ArrayList<Factory> factoryNameList = new ArrayList<Factory>();
					if (modelList1 != null && modelList1.size() > 0) {
						// The first entry, with factory "*", stands for every model of the brand.
						// SeriesItemClickListener treats "*" as a brand-only filter.
						Factory noLimitSeries = new Factory();
						noLimitSeries.setFactory("*");
						noLimitSeries.setBrand(brand);
						noLimitSeries.setBrand_name(brandName);
						
						noLimitSeries.setModel_name("不限车型");
						allSeries2.add(noLimitSeries);

						BrandModel bbModel = new BrandModel();
						bbModel.setFactory_name("*");
						bbModel.setFactory_list(allSeries2);
						modelList1.add(0, bbModel);

						// factoryName lists the group names with "*" first. factoryNameList
						// flattens each group's entries in the same order, so loadSeries can count
						// entries per group and sections line up with rows.
						String[] factoryName = new String[modelList1.size()];
						for (int i = 0; i < modelList1.size(); i++) {
							factoryName[i] = modelList1.get(i)
									.getFactory_name();
							factoryNameList.addAll(modelList1.get(i)
									.getFactory_list());
						}

						if (factoryNameList.size() > 0) {
							loadSeries(factoryNameList, factoryName);
						}
					}
				}
			}

		}

	}
	/**
	 * Builds the letter index and brand adapter from brandInfos and attaches them to
	 * brandListView. letterPositions gets the index where each run of a first letter begins. With
	 * brands grouped by letter that is one entry per letter; a later run of the same letter would
	 * overwrite it.
	 */
	private void setupBrandIndex(){
		for (int i = 0; i < brandInfos.size(); i++) {
			String letter = brandInfos.get(i).getBrand_py();
			String brand_py = brandInfos.get(i).getBrand_py();
			String previousLetter = " ";
			if ((i - 1) >= 0) {
				previousLetter = brandInfos.get(i - 1).getBrand_py()
						.substring(0, 1);
			}
			if (!previousLetter.equals(letter.substring(0, 1))) {
				letterPositions.put(letter.substring(0, 1), i);
			}
			// The first letter of brand_py is looked up in LETTERS to choose a counter.
			int lPos = LETTERS.indexOf(brand_py.substring(0, 1));
			brandLetterCounts[lPos]++;

		}
		// The adapter also listens to scrolling, which it needs in order to update the pinned
		// letter header set below.
		letterIndexAdapter = new LetterIndexAdapter(brandLetters, brandLetterCounts);
		brandAdapter = new ChooseBrandAdapter(instance, brandInfos,letterIndexAdapter, resultHandler, REQUEST_FILTRATE);

		brandListView.setAdapter(brandAdapter);
		brandListView.setOnScrollListener(brandAdapter);
		// This replaces the listener set when the panel was built with another instance of the
		// same class.
		brandListView.setOnItemClickListener(new BrandItemClickListener());
		brandListView.setPinnedHeaderView(LayoutInflater.from(instance).inflate(R.layout.pinne_head_item, brandListView, false));

		hideOverlayRunnable = new HideOverlayRunnable();
		createOverlay();
	}
	/**
	 * Shows the series pane for one brand. counts[j] is the number of entries whose factory equals
	 * letters[j]. For groups "*" and a second group with three matching entries, counts is {1, 3},
	 * and the adapter uses these as section sizes for pinned headers.
	 */
	private void loadSeries(ArrayList<Factory> series, String[] letters) {
		seriesLayout.setVisibility(View.VISIBLE);

		int[] counts = new int[letters.length];
		for (int i = 0; i < series.size(); i++) {
			for (int j = 0; j < letters.length; j++) {
				if (series.get(i).getFactory().equals(letters[j])) {
					counts[j]++;
				}
			}
		}

		LetterIndexAdapter seriesIndexAdapter = new LetterIndexAdapter(letters, counts);
		seriesAdapter = new ChooseSeriesAdapter(instance, series, seriesIndexAdapter,
				resultHandler, MSG_SERIES_SELECTED);

		seriesListView.setAdapter(seriesAdapter);
		seriesListView.setOnScrollListener(seriesAdapter);
		seriesListView.setOnItemClickListener(new SeriesItemClickListener());
		seriesListView.setPinnedHeaderView(LayoutInflater.from(instance).inflate(R.layout.pinne_head_item, seriesListView, false));
	}

	/**
	 * Handles a tap in the series list. The "*" entry filters by brand alone, and any other entry
	 * filters by brand and model. Both reload page 1, close the brand panel and clear the
	 * selections.
	 */
	class SeriesItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position > 0) {
				seriesAdapter.setSelectPosition(position - 1);
			} else {
				seriesAdapter.setSelectPosition(position);
			}
			seriesAdapter.notifyDataSetChanged();
			brandCarTypeLayout.setVisibility(View.GONE);

			// A row without a Factory or without a factory value stops here, after the highlight
			// has moved.
			Factory series = (Factory) parent.getItemAtPosition(position);
			if (series == null || series.getFactory() == null) {
				return;
			}
			String seriesId = series.getFactory();
			brand = series.getBrand();
			brandName = series.getBrand_name();
			if (seriesId.equals("*")) {
				seriesAdapter.setSelectPosition(position);
				seriesAdapter.notifyDataSetChanged();
				brandCarTypeLayout.setVisibility(View.GONE);
				resetPage();
				if (filtrateCondition == null) {
					filtrateCondition = new FiltrateCondition();
				}
				filtrateCondition.brandName = brandName;
				filtrateCondition.setBrand(brand);
				filtrateCondition.setModel(null);
				filtrateCondition.modelName = null;
				filtrateCondition.model_year = null;
				urlParams = "&brand=" + brand;
				loadCars(urlParams, carAgeIndex, priceIndex, sortIndex);

				brandText.setText(brandName);
				brandText.setTextColor(getResources().getColor(
						R.color.color_com_r_1));
				brandOpen = false;
				brandPanel.setVisibility(View.GONE);
				brandArrow.setImageResource(R.drawable.find_donw_arrow);

				clearSeriesSelection();
			} else {
				// Model and model name come from the tapped entry; model year is cleared because a
				// series tap carries none.
				modelName = series.getModel_name();
				model = series.getModel();
				resetPage();

				if (filtrateCondition == null) {
					filtrateCondition = new FiltrateCondition();
				}
				filtrateCondition.brandName = brandName;
				filtrateCondition.setBrand(brand);
				filtrateCondition.setModel(model);
				filtrateCondition.modelName = modelName;
				filtrateCondition.model_year = null;
				urlParams = "&brand=" + brand + "&model=" +model;
				loadCars(urlParams, carAgeIndex, priceIndex, sortIndex);

				brandText.setText(brandName);
				brandText.setTextColor(getResources().getColor(
						R.color.color_com_r_1));
				brandOpen = false;
				brandPanel.setVisibility(View.GONE);
				brandArrow.setImageResource(R.drawable.find_donw_arrow);

				clearSeriesSelection();
			}
		}
	}

	/**
	 * Scrolls the brand list to the touched letter and flashes it in the overlay. Brand rows sit
	 * one below their brandInfos index because of the header row: if the first "B" brand is at
	 * index 4, the list moves to row 5. The "热" entry always jumps to row 0, the hot-brand header.
	 */
	private class LetterTouchListener implements LetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String letter) {
			if (letterPositions.get(letter) != null) {
				int position = letterPositions.get(letter);
				if (letter.equals("热")) {
					brandListView.setSelection(0);
				} else {
					brandListView.setSelection(position + 1);
				}
				overlayText.setText(letter);
				overlayText.setVisibility(View.VISIBLE);
				// Removing the pending hide before posting again means a run of touches keeps the
				// letter visible until 1500 ms after the last one.
				resultHandler.removeCallbacks(hideOverlayRunnable);
				resultHandler.postDelayed(hideOverlayRunnable, 1500);
			} else {
				// A letter with no brands does nothing, except "热", which is handled here because
				// it has no entry in letterPositions.
				if (letter.equals("热")) {
					brandListView.setSelection(0);
					overlayText.setText(letter);
					overlayText.setVisibility(View.VISIBLE);
					resultHandler.removeCallbacks(hideOverlayRunnable);
					resultHandler.postDelayed(hideOverlayRunnable, 1500);
				}
			}
		}

	}

	/**
	 * Hides the overlay letter. It runs through resultHandler after LetterTouchListener's delay.
	 */
	private class HideOverlayRunnable implements Runnable {

		@Override
		public void run() {
			overlayText.setVisibility(View.GONE);
		}

	}

	/**
	 * One listener serves the three option lists, told apart by the list's view id. Each pick
	 * highlights the row, dims the "all" entry, reloads page 1 and writes the choice to its
	 * header.
	 */
	class FilterItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			switch (parent.getId()) {
			case R.id.allCarageListView:
				choseCarAgeLine.setVisibility(View.INVISIBLE);
				allCarAgeText.setTextColor(getResources().getColor(
						R.color.color_com_b_2));

				carAgeOptionAdapter.setSelectedIndex(position);
				carAgeOptionAdapter.notifyDataSetChanged();
				// Row 0 becomes index 1, because 0 is kept for "no limit" in loadCars.
				carAgeIndex = position + 1;
				resetPage();

				// The name is read before loadCars because loadCars copies carAgeName into the
				// condition.
				carAgeName = (String) parent.getItemAtPosition(position);
				loadCars(urlParams, carAgeIndex, priceIndex, sortIndex);

				carAgeText.setText(carAgeName);
				carAgeText.setTextColor(getResources().getColor(
						R.color.color_com_r_1));

				carAgeOpen = false;
				carAgePanel.setVisibility(View.GONE);
				carAgeArrow.setImageResource(R.drawable.find_donw_arrow);
				break;
			case R.id.allpriceListView:
				chosePriceLine.setVisibility(View.INVISIBLE);
				allPriceText.setTextColor(getResources().getColor(
						R.color.color_com_b_2));
				priceOptionAdapter.setSelectedIndex(position);
				priceOptionAdapter.notifyDataSetChanged();
				priceIndex = position + 1;
				resetPage();
				// priceName is set before the load for the same reason: loadCars copies it into
				// the condition's priceName.
				priceName = (String) parent.getItemAtPosition(position);
				loadCars(urlParams, carAgeIndex, priceIndex, sortIndex);

				priceOpen = false;
				pricePanel.setVisibility(View.GONE);
				priceArrow.setImageResource(R.drawable.find_donw_arrow);
				priceText.setText(priceName);
				priceText.setTextColor(getResources().getColor(
						R.color.color_com_r_1));
				break;
			case R.id.allSortListView:
				choseSortLine.setVisibility(View.INVISIBLE);
				allSortText.setTextColor(getResources().getColor(
						R.color.color_com_b_2));
				sortOptionAdapter.setSelectedIndex(position);
				sortOptionAdapter.notifyDataSetChanged();
				// Rows map to sort codes through SortOptions.sortValues with the same one-row
				// offset, so the code sent is the table's value rather than the row number.
				sortIndex = SortOptions.sortValues[position + 1];
				resetPage();
				loadCars(urlParams, carAgeIndex, priceIndex, sortIndex);

				String sortAndNameText = (String) parent
						.getItemAtPosition(position);
				sortText.setText(sortAndNameText);
				sortText.setTextColor(getResources().getColor(
						R.color.color_com_r_1));

				sortOpen = false;
				sortPanel.setVisibility(View.GONE);
				sortArrow.setImageResource(R.drawable.find_donw_arrow);

				// The analytics event records the chosen sort option's text.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("sort", sortAndNameText);
				com.umeng.analytics.MobclickAgent.onEvent(instance, "cm_findCar_DidQuickFilter",
						map);
				break;
			}
		}
	}
}
