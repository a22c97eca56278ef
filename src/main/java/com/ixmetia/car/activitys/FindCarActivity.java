/*
 * Shows a paged list of cars for the current city, narrowed by a brand or series, a price band, a
 * car-age band and a sort order, each picked from a drop-down panel under the top bar. Every
 * filter change stores its choice in one of the fields brandFilter, priceIndex, carAgeIndex or
 * sortIndex, resets the page and calls loadFindCars. loadFindCars turns those fields into a query
 * string, records the choices in filtrateCondition and sends the request, and FindCarHandler
 * receives the result by message code and replaces or extends the list. Each panel is inflated on
 * its first opening, and opening one panel closes the others. The brand panel adds a letter index
 * with a floating overlay window, and a separate full filter screen can replace every choice at
 * once through onActivityResult.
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
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.FilterRangeUtils;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.utils.SortOptions;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.widget.BrandPinnedHeaderListView;
import com.ixmetia.car.widget.CustomGridView;
import com.ixmetia.car.widget.LetterListView;
import com.ixmetia.car.widget.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 找车
 */
public class FindCarActivity extends BaseFragmentActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Set in onCreate to the newest instance and used as the Context for requests, inflaters,
	 * adapters and Toasts across this class, including in loadFindCars, so it must be assigned
	 * before the first load.
	 */
	public static FindCarActivity instance = null;
	/**
	 * Created in onCreate and stopped in onDestroy; every car, brand and hot-brand request in this
	 * class is queued on it.
	 */
	private com.android.volley.RequestQueue requestQueue;
	/**
	 * Receives request results through the message codes below and also runs the delayed
	 * OverlayHideTask, so onDestroy removes that task from it.
	 */
	private FindCarHandler handler;
	// 加载车辆id
	private static final int loadCarsWhat = 1;
	// 车辆列表加载成功
	private static final int loadEmptyWhat = 2;
	// 车辆列表加载失败
	private static final int loadFailWhat = 3;

	/**
	 * Message code for a hot-brand result; the handler reads a CarBrandList from it and fills the
	 * hot brand grid.
	 */
	private static final int hotBrandWhat = 9;
	/**
	 * Passed to CarHotBrandRequest.send together with hotBrandWhat; FindCarHandler has no case for
	 * this code.
	 */
	private static final int hotBrandRequestCode = 10;
	// 品牌选择变化
	private static final int brandRefreshWhat = 17;
	// 筛选页面请求码
	private static final int filtrateRequestCode = 18;
	// 品牌列表id
	private static final int brandListWhat = 19;
	// 品牌列表id
	private static final int brandListFallbackWhat = 20;
	// 车系列表id
	private static final int seriesWhat = 21;

	// 滚动字母序
	private static final String letterKeys = "热·ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	// 顶部简单筛选栏目
	private LinearLayout searchLayout;
	/**
	 * Tapping this layout finishes the activity.
	 */
	private LinearLayout searchBackLayout;
	private TextView searchHintText;
	/**
	 * Each of the four bar buttons toggles its own panel in onClick, and its text and arrow show
	 * the current choice.
	 */
	private LinearLayout chooseBrandButton;
	private LinearLayout choosePriceButton;
	private LinearLayout chooseCarAgeButton;
	private LinearLayout chooseSortButton;
	/**
	 * Set to the chosen sort label in red, or back to the hint or the generic label in black when
	 * sorting is cleared.
	 */
	private TextView sortText;//排序
	/**
	 * Package-private so the nested listeners can set the chosen brand name and colour directly.
	 */
	TextView brandText;
	private TextView priceText;
	private TextView carAgeText;
	/**
	 * Changes between the down and up arrow images as the brand panel closes and opens.
	 */
	ImageView brandArrow;
	private ImageView priceArrow;
	private ImageView carAgeArrow;
	private ImageView sortArrow;//排序
	// 筛选后已筛选信息列表
	private LinearLayout filtrateInfoLayout;
	// 找车列表
	private PullToRefreshListView findListView;
	/**
	 * Inner list of the pull-to-refresh wrapper; adapters, item clicks and the back-to-top jump
	 * all go through it, not through the wrapper.
	 */
	private ListView findInnerListView;
	// 品牌面板
	LinearLayout brandPanel;
	// 价格、车龄面板
	private LinearLayout pricePanel;
	/**
	 * Each panel stays empty until its first opening, when its inflated content view is added to
	 * it.
	 */
	private LinearLayout carAgePanel;
	private LinearLayout sortPanel;//排序
	/**
	 * Hidden by the delete-brand and delete-series click cases.
	 */
	private LinearLayout chosenBrandInfoLayout;
	private LinearLayout chosenSeriesInfoLayout;

	// 品牌面板已选车辆布局
	private TextView chosenBrandText;
	/**
	 * Cleared to empty text whenever a brand or series is deleted.
	 */
	private TextView chosenSeriesText;
	private ImageView chosenBrandImage;
	private LinearLayout chosenBrandLayout;
	private LinearLayout chosenSeriesLayout;
	/**
	 * Hidden when either delete button is handled.
	 */
	private LinearLayout chosenCarTypeLayout;
	// 品牌面板全部品牌布局
	private TextView allBrandText;
	// 价格面板全部价格布局
	private TextView allPriceText;
	/**
	 * The car-age panel views, like the price and sort ones below, are null until the panel is
	 * first opened in onClick.
	 */
	private TextView allCarAgeText;
	/**
	 * Grid in the brand list header; it gets its adapter only when a non-empty hot brand list
	 * arrives.
	 */
	private CustomGridView hotBrandGrid;
	/**
	 * Underline of the "all" row in the price panel: visible when no price is chosen and invisible
	 * after a row is picked.
	 */
	private View priceLine;
	private View carAgeLine;
	private View sortLine;//排序
	private TextView allSortText;
	private ListView sortListView;
	/**
	 * Side letter bar; a touch on it jumps the brand list through LetterTouchListener.
	 */
	private LetterListView letterListView;
	private ListView priceListView;
	private ListView carAgeListView;
	/**
	 * Starts hidden; clicking it scrolls the car list to its first row and hides the button again.
	 */
	Button findBackButton;
	/**
	 * Hidden whenever a brand or a series row is tapped and when resetBrandSelection runs.
	 */
	LinearLayout brandCarTypePanel;//品牌分类
	// 汽车品牌子列表
	private ListView carTypeListView;//汽车分类
	// 品牌列表
	private BrandPinnedHeaderListView brandListView;
	// 车辆列表
	private ArrayList<FindCar> findCars;

	// 车辆列表
	private ArrayList<FindCar> displayedCars;

	// 车辆列表适配器
	private FindcarListAdapter findCarAdapter;
	// 热门品牌列表
	private ArrayList<CarBrand> hotBrands;
	// 热门品牌展示适配器
	private BrandHorListAdapter hotBrandAdapter;
	/**
	 * Only touched by the delete-series case, which checks it for null first.
	 */
	CarAgeListAdapter carAgeAdapter;

	// 当前品牌面板是否处理展开状态
	boolean brandPanelShown = false;
	// 当前价格面板是否处理展开状态
	private boolean pricePanelShown = false;
	// 当前车龄面板是否处于展开状态
	private boolean carAgePanelShown = false;
	/**
	 * The four shown flags track which panel is open; opening any panel sets the other three flags
	 * to false.
	 */
	private boolean sortPanelShown = false;//排序
	// 字母浮层消失任务
	private OverlayHideTask overlayHideTask;
	// 字母浮层
	private TextView overlayView;
	// 价格
	private PriceAndCarAgeAdapter priceAdapter;
	/**
	 * All three adapters share one class; each gets its label array from a resource array when its
	 * panel is first built.
	 */
	private PriceAndCarAgeAdapter carAgeFilterAdapter;
	private PriceAndCarAgeAdapter sortAdapter;
	private String[] priceNames;
	private String[] carAgeNames;
	private String[] sortNames;
	/**
	 * The brand and model fields below hold the codes and names of the most recently tapped brand
	 * or series row.
	 */
	ChooseCarTypeAdapter carTypeAdapter;
	String brandName;
	String modelName;
	String brandCode;
	String modelCode;
	String modelYear;
	// 请求地址
	private String requestUrl;
	// 车系面板
	private LinearLayout seriesPanel;
	// 车系列表
	private PinnedHeaderListView seriesListView;
	// 品牌列表字母索引
	private LetterIndexAdapter letterAdapter;
	/**
	 * Maps the first pinyin letter of a brand to the index in brandList of the first brand with
	 * that letter; filled by setupBrandList.
	 */
	private HashMap<String, Integer> letterPositions;
	/**
	 * Parallel to letters (28 entries): entry i counts the brands whose first pinyin letter is
	 * character i of letterKeys.
	 */
	private int[] letterCounts;
	/**
	 * Created on first need; holds the current choices, is handed to the full filter screen and to
	 * the car list adapter, and is replaced by the filter screen's result.
	 */
	FiltrateCondition filtrateCondition;
	/**
	 * Label of the chosen price row, copied into filtrateCondition when a price index above 0 is
	 * loaded.
	 */
	private String priceName;
	/**
	 * Label of the chosen car-age row, copied into filtrateCondition when a car-age index above 0
	 * is loaded.
	 */
	private String carAgeName;

	// 暂无数据
	private LinearLayout emptyView, loadingFinishedLayout;
	// 正在加载
	private TextView loadingTipText;

	/**
	 * Button on the empty view that opens the advisor screens chosen in onClick.
	 */
	private Button emptyGetLookButton;

	/**
	 * Brand data read from the cached brand JSON, either on the first opening of the brand panel
	 * or when a brand request result arrives.
	 */
	List<BrandInfo> brandList;
	/**
	 * Built in setupBrandList; its selected position marks the highlighted brand row.
	 */
	private ChooseBrandAdapter chooseBrandAdapter;
	/**
	 * Rebuilt by showSeries for each tapped brand.
	 */
	private ChooseSeriesAdapter chooseSeriesAdapter;
	/**
	 * Query fragment that starts with "&brand=" and may add "&model=", or holds whatever the
	 * filter screen returned; null means no brand term.
	 */
	String brandFilter = null;// URL过滤品牌
	/**
	 * 0 means no price choice, so loadFindCars resets the price range; -1 means no price term and
	 * leaves the condition untouched; above 0 it is the 1-based row of the price list.
	 */
	int priceIndex = 0;// URL过滤价格区段
	/**
	 * Same encoding as priceIndex, applied to the car-age list.
	 */
	int carAgeIndex = 0;// URL过滤车龄
	/**
	 * 0 sends no sort term; any other value comes from SortOptions.sortValues and is sent as
	 * "&sort=".
	 */
	int sortIndex = 0;// 排序
	/**
	 * page is the page being requested; totalPages is worked out from the total count of each list
	 * result and limits pull-up loading.
	 */
	private int page = 1, totalPages = 1;

	/**
	 * Same characters in the same order as letterKeys, so an index found in letterKeys is also a
	 * valid index into letters and letterCounts.
	 */
	private String[] letters = new String[] { "热", "·", "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z" };

	// 品牌
	private boolean brandPanelLoaded = false;
	// 价格
	private boolean pricePanelLoaded = false;
	// 车龄
	private boolean carAgePanelLoaded = false;
	//排序
	private boolean sortPanelLoaded = false;
	/**
	 * 按筛选条件拼接请求参数并加载车辆列表
	 */
	void loadFindCars(String brandFilter, int carAgeIndex,
			int priceIndex, int sortIndex) {
		// 城市ID
		CityBean cityBean = IxmeTiaApplication.getInstance().getCity();
		// Created here on the first load so every branch below can write to it.
		if (this.filtrateCondition == null) {
			this.filtrateCondition = new FiltrateCondition();
		}
		// City id used when no city with an id is set, so the query always carries a section term.
		int cityId = 0;
		// The two halves of this method differ only in the prefix of requestUrl: the brand
		// fragment here, nothing in the else branch.
		if (brandFilter != null) {
			// 品牌id
			if (cityBean != null && cityBean.getId() != null) {
				// For example, brandFilter "&brand=X", city id "5", carAgeIndex 0, priceIndex 0,
				// sortIndex 0 and page 1 give "&brand=X&section=5&page=1". The condition is reset
				// to price 0–8 and car age 0–11.
				this.requestUrl = brandFilter + "&section=" + cityBean.getId();
			} else {
				// A missing city is replaced by a new local bean that carries only the fallback
				// id.
				if (cityBean == null) {
					cityBean = new CityBean();
				}
				cityBean.setId(String.valueOf(cityId));
				this.requestUrl = brandFilter + "&section=" + cityBean.getId();
			}
			// 车age
			if (carAgeIndex != 0) {
				// -1 comes from onActivityResult and means no car_age term is sent and the car-age
				// fields in filtrateCondition are left as the filter screen set them.
				if (carAgeIndex != -1) {
					// FilterRangeUtils turns the row index into the query value and into the left
					// and right range bounds stored in the condition.
					String carage = FilterRangeUtils.getCarAge(carAgeIndex);
					int ageLeft = FilterRangeUtils.getCarAgeLeft(carAgeIndex);
					int ageRight = FilterRangeUtils.getCarAgeRight(carAgeIndex);
					// The car-age row label is kept with its range so the full filter screen and
					// the list adapter can show it.
					this.filtrateCondition.car_age_name = this.carAgeName;
					this.filtrateCondition.car_age = carage;
					this.filtrateCondition.carAgeLeft = ageLeft;
					this.filtrateCondition.carAgeRight = ageRight;
					// 价格id
					if (priceIndex != 0) {
						// Terms are always appended in the order car_age, price, page, sort, and a
						// term is left out when its index does not call for it.
						if (priceIndex != -1) {
							// For example, with carAgeIndex 2, priceIndex 3, sortIndex 0 and page
							// 1 the query gains "&car_age=" plus getCarAge(2), then "&price=" plus
							// getPrice(3), then "&page=1".
							String price = FilterRangeUtils.getPrice(priceIndex);
							int priceLeft = FilterRangeUtils.getPriceLeft(priceIndex);
							int priceRight = FilterRangeUtils.getPriceRight(priceIndex);
							this.filtrateCondition.priceName = this.priceName;
							this.filtrateCondition.setPrice(price);
							this.filtrateCondition.priceLeft = priceLeft;
							this.filtrateCondition.priceRight = priceRight;
							// 最终状态
							if (sortIndex != 0) {
								//排序0代表不排序
								requestUrl = requestUrl + "&car_age=" + carage
										+ "&price=" + price + "&page=" + page+"&sort="+sortIndex;
							} else{
								// With sortIndex 0 the sort term is left out, so the server gets
								// no sort parameter.
								requestUrl = requestUrl + "&car_age=" + carage+ "&price=" + price+"&page=" + page;
							}
							
						} else {
							// 全部价格(-1)
							if (sortIndex != 0) {
								// No price term is sent, and the condition keeps the price values
								// it already holds.
								requestUrl = requestUrl + "&car_age=" + carage+ "&page=" + page+"&sort="+sortIndex;
							}else{
								requestUrl = requestUrl + "&car_age=" + carage+ "&page=" + page;
							}
							
						}
					} else {
						// 初始状态(重置请求的价格范围)
						this.filtrateCondition.priceName = "价格不限";
						// The reset values are price null with range 0 to 8; the car-age reset
						// further down uses range 0 to 11.
						this.filtrateCondition.setPrice(null);
						this.filtrateCondition.priceLeft = 0;
						this.filtrateCondition.priceRight = 8;
						if (sortIndex != 0) {
							// The car_age term is still sent even though the price range was
							// reset.
							requestUrl = requestUrl + "&car_age=" + carage+ "&page=" + page+"&sort="+sortIndex;
						}else{
							requestUrl = requestUrl + "&car_age=" + carage+ "&page=" + page;
						}
						
					}
				} else {
					// 全部车龄(-1)
					// 价格id
					if (priceIndex != 0) {
						// 选择价格
						if (priceIndex != -1) {
							// The price rules here match the nested branch above, minus the
							// car_age term.
							String price = FilterRangeUtils.getPrice(priceIndex);
							int priceLeft = FilterRangeUtils.getPriceLeft(priceIndex);
							int priceRight = FilterRangeUtils.getPriceRight(priceIndex);
							this.filtrateCondition.priceName = this.priceName;
							this.filtrateCondition.setPrice(price);
							this.filtrateCondition.priceLeft = priceLeft;
							this.filtrateCondition.priceRight = priceRight;
							// 最终状态
							if (sortIndex != 0) {
								// For example, priceIndex 1 and sortIndex 4 on page 2 give
								// "&price=" plus getPrice(1), then "&page=2&sort=4".
								requestUrl = requestUrl + "&price=" + price
										+ "&page=" + page+"&sort="+sortIndex;
							}else{
								requestUrl = requestUrl + "&price=" + price
										+ "&page=" + page;
							}
							
						} else {
							// 全部价格(-1)
							if (sortIndex != 0) {
								// Both age and price are -1, so only paging and sorting are added
								// to the brand and section prefix.
								requestUrl = requestUrl + "&page=" + page+"&sort="+sortIndex;
							}else{
								requestUrl = requestUrl + "&page=" + page;
							}
						}
					} else {
						// 初始状态(重置请求的价格范围)
						this.filtrateCondition.priceName = "价格不限";
						// Price index 0 still resets the price fields even when car age is -1.
						this.filtrateCondition.setPrice(null);
						this.filtrateCondition.priceLeft = 0;
						this.filtrateCondition.priceRight = 8;
						if (sortIndex != 0) {
							// Only page and sort terms follow the section term here.
							requestUrl = requestUrl + "&page=" + page+"&sort="+sortIndex;
						}else{
							requestUrl = requestUrl + "&page=" + page;
						}
						
					}
				}
			} else {
				// 初始状态车龄(重置请求的价格范围)
				this.filtrateCondition.car_age_name = "车龄不限";
				// Car-age index 0 always resets the car-age fields first, whatever the price
				// choice.
				this.filtrateCondition.car_age = null;
				this.filtrateCondition.carAgeLeft = 0;
				this.filtrateCondition.carAgeRight = 11;
				// 价格id
				if (priceIndex != 0) {
					// 选择价格
					if (priceIndex != -1) {
						// The price value and bounds come from FilterRangeUtils, as in the other
						// branches.
						String price = FilterRangeUtils.getPrice(priceIndex);
						int priceLeft = FilterRangeUtils.getPriceLeft(priceIndex);
						int priceRight = FilterRangeUtils.getPriceRight(priceIndex);
						this.filtrateCondition.priceName = this.priceName;
						this.filtrateCondition.setPrice(price);
						this.filtrateCondition.priceLeft = priceLeft;
						this.filtrateCondition.priceRight = priceRight;
						if (sortIndex != 0) {
							// Only the price, page and optional sort terms follow the brand and
							// section prefix.
							this.requestUrl = requestUrl + "&price=" + price
									+ "&page=" + page+"&sort="+sortIndex;
						}else{
							this.requestUrl = requestUrl + "&price=" + price
									+ "&page=" + page;
						}
					} else {
						// 不限价格
						if (sortIndex != 0) {
							// Price -1 with car age 0 sends just the page and optional sort terms.
							requestUrl = requestUrl + "&page=" + page+"&sort="+sortIndex;
						}else{
							requestUrl = requestUrl + "&page=" + page;
						}

					}
				} else {
					// 初始状态(重置请求的价格范围)
					this.filtrateCondition.priceName = "价格不限";
					// Both ranges are back to their defaults in this branch: price 0 to 8 and car
					// age 0 to 11.
					this.filtrateCondition.setPrice(null);
					this.filtrateCondition.priceLeft = 0;
					this.filtrateCondition.priceRight = 8;
					if (sortIndex != 0) {
						// The plainest brand query, for example "&brand=X&section=5&page=1&sort=2"
						// when sortIndex is 2.
						this.requestUrl = requestUrl + "&page=" + page+"&sort="+sortIndex;
					}else{
						this.requestUrl = requestUrl + "&page=" + page;
					}

				}
			}

		} else {
			// Without a brand fragment the query starts directly with the section term; the rest
			// mirrors the brand branch above.
			if (cityBean != null && cityBean.getId() != null) {
				this.requestUrl = "&section=" + cityBean.getId();
			} else {
				// Same fallback as the brand branch: a missing city becomes a local bean with the
				// fallback id.
				if (cityBean == null) {
					cityBean = new CityBean();
				}
				cityBean.setId(String.valueOf(cityId));
				this.requestUrl = "&section=" + cityBean.getId();
			}
			// 车age
			if (carAgeIndex != 0) {
				// As above, -1 leaves the car-age fields to the filter screen's values and sends
				// no car_age term.
				if (carAgeIndex != -1) {
					String carage = FilterRangeUtils.getCarAge(carAgeIndex);
					int ageLeft = FilterRangeUtils.getCarAgeLeft(carAgeIndex);
					int ageRight = FilterRangeUtils.getCarAgeRight(carAgeIndex);
					// The car-age label and bounds are stored before the price branch runs, so
					// both choices end up in the condition together.
					this.filtrateCondition.car_age_name = this.carAgeName;
					this.filtrateCondition.car_age = carage;
					this.filtrateCondition.carAgeLeft = ageLeft;
					this.filtrateCondition.carAgeRight = ageRight;
					// 价格id
					if (priceIndex != 0) {
						// A specific price row adds a price term after the car_age term.
						if (priceIndex != -1) {
							String price = FilterRangeUtils.getPrice(priceIndex);
							int priceLeft = FilterRangeUtils.getPriceLeft(priceIndex);
							int priceRight = FilterRangeUtils.getPriceRight(priceIndex);
							this.filtrateCondition.priceName = this.priceName;
							this.filtrateCondition.setPrice(price);
							this.filtrateCondition.priceLeft = priceLeft;
							this.filtrateCondition.priceRight = priceRight;
							// 最终状态
							if (sortIndex != 0) {
								// For example, section 5, car age and price both chosen, page 3
								// and sort 1 give "&section=5&car_age=..&price=..&page=3&sort=1".
								requestUrl = requestUrl + "&car_age=" + carage
										+ "&price=" + price + "&page=" + page+"&sort="+sortIndex;
							}else{
								requestUrl = requestUrl + "&car_age=" + carage
										+ "&price=" + price + "&page=" + page;
							}
							
						} else {
							// 全部价格(-1)
							if (sortIndex != 0) {
								// Price -1 sends no price term and keeps the condition's price
								// fields.
								requestUrl = requestUrl + "&car_age=" + carage
										+ "&page=" + page+"&sort="+sortIndex;
							}else{
								requestUrl = requestUrl + "&car_age=" + carage
										+ "&page=" + page ;
							}
							
						}
					} else {
						// 初始状态(重置请求的价格范围)
						this.filtrateCondition.priceName = "价格不限";
						// Price index 0 resets the price fields even while a car-age choice is
						// kept.
						this.filtrateCondition.setPrice(null);
						this.filtrateCondition.priceLeft = 0;
						this.filtrateCondition.priceRight = 8;
						if (sortIndex != 0) {
							// The car_age term stays in the query while the price range is reset.
							requestUrl = requestUrl + "&car_age=" + carage
									+ "&page=" + page+"&sort="+sortIndex;
						}else{
							requestUrl = requestUrl + "&car_age=" + carage
									+ "&page=" + page;
						}
						
					}
				} else {
					// 全部车龄(-1)
					// 价格id
					if (priceIndex != 0) {
						// 选择价格
						if (priceIndex != -1) {
							// With car age -1 only the price term can precede the page term.
							String price = FilterRangeUtils.getPrice(priceIndex);
							int priceLeft = FilterRangeUtils.getPriceLeft(priceIndex);
							int priceRight = FilterRangeUtils.getPriceRight(priceIndex);
							this.filtrateCondition.priceName = this.priceName;
							this.filtrateCondition.setPrice(price);
							this.filtrateCondition.priceLeft = priceLeft;
							this.filtrateCondition.priceRight = priceRight;
							// 最终状态
							if (sortIndex != 0) {
								// The price, page and optional sort terms follow the section term
								// directly.
								requestUrl = requestUrl + "&price=" + price
										+ "&page=" + page+"&sort="+sortIndex;
							}else{
								requestUrl = requestUrl + "&price=" + price
										+ "&page=" + page;
							}
							
						} else {
							// 全部价格
							if (sortIndex != 0) {
								// With both indexes at -1 the query carries just section, page and
								// the optional sort.
								requestUrl = requestUrl + "&page=" + page+"&sort="+sortIndex;
							}else{
								requestUrl = requestUrl + "&page=" + page;
							}

						}
					} else {
						// 初始状态(重置请求的价格范围)
						this.filtrateCondition.priceName = "价格不限";
						// Price index 0 resets the price fields here too.
						this.filtrateCondition.setPrice(null);
						this.filtrateCondition.priceLeft = 0;
						this.filtrateCondition.priceRight = 8;
						if (sortIndex != 0) {
							// The car-age and price terms are both absent from this query.
							requestUrl = requestUrl + "&page=" + page+"&sort="+sortIndex;
						}else{
							requestUrl = requestUrl + "&page=" + page;
						}
						
					}
				}
			} else {
				// 初始状态车龄(重置请求的价格范围)
				this.filtrateCondition.car_age_name = "车龄不限";
				// The car-age reset runs before any price term is added.
				this.filtrateCondition.car_age = null;
				this.filtrateCondition.carAgeLeft = 0;
				this.filtrateCondition.carAgeRight = 11;
				// 价格id
				if (priceIndex != 0) {
					// 选择价格
					if (priceIndex != -1) {
						// A chosen price row adds its value and stores its bounds and label in the
						// condition.
						String price = FilterRangeUtils.getPrice(priceIndex);
						int priceLeft = FilterRangeUtils.getPriceLeft(priceIndex);
						int priceRight = FilterRangeUtils.getPriceRight(priceIndex);
						this.filtrateCondition.priceName = this.priceName;
						this.filtrateCondition.setPrice(price);
						this.filtrateCondition.priceLeft = priceLeft;
						this.filtrateCondition.priceRight = priceRight;
						if (sortIndex != 0) {
							// For example, section 5, priceIndex 2 and page 1 with no sort give
							// "&section=5&price=" plus getPrice(2), then "&page=1".
							this.requestUrl = requestUrl + "&price=" + price
									+ "&page=" + page+"&sort="+sortIndex;
						}else{
							this.requestUrl = requestUrl + "&price=" + price
									+ "&page=" + page;
						}
					} else {
						// 不限价格
						if (sortIndex != 0) {
							// Price -1 here sends only page and sort terms.
							this.requestUrl = requestUrl + "&page=" + page+"&sort="+sortIndex;
						}else{
							this.requestUrl = requestUrl + "&page=" + page;
						}
					}
						
				} else {
					// 初始状态(重置请求的价格范围)
					this.filtrateCondition.priceName = "价格不限";
					// Both ranges are reset, which is the state of the first load from onCreate.
					this.filtrateCondition.setPrice(null);
					this.filtrateCondition.priceLeft = 0;
					this.filtrateCondition.priceRight = 8;
					if (sortIndex != 0) {
						// The first load with all defaults and the city id 5 gives
						// "&section=5&page=1".
						this.requestUrl = requestUrl + "&page=" + page+"&sort="+sortIndex;
					}else{
						this.requestUrl = requestUrl + "&page=" + page;
					}

				}
			}
		}
		// The request goes out on the shared queue; its result arrives at the handler as
		// loadEmptyWhat for a list or loadFailWhat for a failure, and page is not changed here.
		FindCarRequest.send(FindCarActivity.instance, loadEmptyWhat,loadFailWhat, handler,
				this.requestQueue, this.requestUrl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, so it comes right after
		// super.onCreate.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_car_pager);
		// Must be set before initViews and loadFindCars, which read it as their Context.
		instance = this;
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(FindCarActivity.this);
		// Created before the first load because request results are delivered to it.
		handler = new FindCarHandler();
		initViews();
		initListeners();
		// The letter index structures must exist before setupBrandList can fill them when the
		// brand panel opens.
		letterPositions = new HashMap<String, Integer>();
		letterCounts = new int[letters.length];
		overlayHideTask = new OverlayHideTask();
		// Adds the letter overlay window once; the later calls from the brand panel return early
		// because overlayView is already set.
		addOverlayView();
		// The first load uses the default fields: no brand fragment, all indexes at 0, page 1.
		loadFindCars(this.brandFilter, carAgeIndex, priceIndex,sortIndex);
	}

	/**
	 * Only delegates; filter state is not saved into the bundle here.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * @MethodName : initViews
	 * @Description : 初始化控件
	 */
	public void initViews() {
		// The filter bar is shown and its click opens the full filter screen.
		filtrateInfoLayout = (LinearLayout) findViewById(R.id.filtrate_info);
		filtrateInfoLayout.setVisibility(View.VISIBLE);
		// 加载暂无数据
		emptyView = (LinearLayout) findViewById(R.id.empty_view);
		emptyGetLookButton = (Button) findViewById(R.id.empty_getlook);
		loadingFinishedLayout = (LinearLayout) findViewById(R.id.loadingFinishedLayout);
		// Starts with the empty view and the loading tip visible; the list becomes visible only
		// when the first result holds cars.
		emptyView.setVisibility(View.VISIBLE);
		loadingFinishedLayout.setVisibility(View.GONE);
		loadingTipText = (TextView) findViewById(R.id.loadingTipTxt);
		loadingTipText.setVisibility(View.VISIBLE);
		// 搜索栏
		searchLayout = (LinearLayout) findViewById(R.id.search_search);
		searchBackLayout = (LinearLayout) findViewById(R.id.searchedBackBtn);
		// The saved city name and id are read from shared preferences with empty defaults.
		String name = SharedPrefs.get(getApplicationContext(),"cityposition", "");
		String cityId = SharedPrefs.get(getApplicationContext(), "citypositionId", "");
		//恢复已保存的定位城市
		if (name != null && !name.equals("")) {
			CityBean city = new CityBean();
			city.setName(name);
			city.setId(cityId);
			IxmeTiaApplication.getInstance().setCity(city);
		}
		searchHintText = (TextView) findViewById(R.id.search_search_hint_key);
		chooseBrandButton = (LinearLayout) findViewById(R.id.choose_brand);
		choosePriceButton = (LinearLayout) findViewById(R.id.choose_price);
		chooseCarAgeButton = (LinearLayout) findViewById(R.id.choose_carage);
		chooseSortButton = (LinearLayout) findViewById(R.id.choose_sort);
		sortText = (TextView) findViewById(R.id.choose_sort_txt);
		brandText = (TextView) findViewById(R.id.choose_brand_txt);
		priceText = (TextView) findViewById(R.id.choose_price_txt);
		carAgeText = (TextView) findViewById(R.id.choose_carage_txt);
		sortArrow = (ImageView) findViewById(R.id.choose_sort_arrow);
		brandArrow = (ImageView) findViewById(R.id.choose_brand_arrow);
		priceArrow = (ImageView) findViewById(R.id.choose_price_arrow);
		carAgeArrow = (ImageView) findViewById(R.id.choose_carage_arrow);
		// 找车列表
		findListView = (PullToRefreshListView) findViewById(R.id.findListView);
		// BOTH lets pull-down refresh page 1 and pull-up fetch the next page; the last page
		// switches to PULL_FROM_START.
		findListView.setMode(PullToRefreshBase.Mode.BOTH);
		findListView.setVisibility(View.GONE);
		findInnerListView = findListView.getRefreshableView();
		findInnerListView.setDividerHeight(0);
		// 品牌面板
		brandPanel = (LinearLayout) findViewById(R.id.chooseBrandLayout);
		// 价格面板
		pricePanel = (LinearLayout) findViewById(R.id.choosePriceLayout);
		// 车龄面板
		carAgePanel = (LinearLayout) findViewById(R.id.chooseCarageLayout);
		// 排序面板
		sortPanel = (LinearLayout) findViewById(R.id.chooseSortLayout);
		// All four panels start hidden, in line with their shown flags being false.
		sortPanel.setVisibility(View.GONE);
		carAgePanel.setVisibility(View.GONE);
		pricePanel.setVisibility(View.GONE);
		brandPanel.setVisibility(View.GONE);
		findBackButton = (Button) findViewById(R.id.findBackBtn);
		// The back-to-top button starts hidden.
		findBackButton.setVisibility(View.GONE);
	}

	/**
	 * @MethodName : initListeners
	 * @Description : 初始化监听器
	 */
	public void initListeners() {
		// Taps on the panel backdrops outside their option lists reach onClick and hide that
		// panel.
		sortPanel.setOnClickListener(this);
		carAgePanel.setOnClickListener(this);
		pricePanel.setOnClickListener(this);
		// 简单筛选
		filtrateInfoLayout.setOnClickListener(this);
		// The search bar opens SearchActivity, as handled in onClick.
		searchLayout.setOnClickListener(this);
		searchBackLayout.setOnClickListener(this);
		chooseBrandButton.setOnClickListener(this);
		choosePriceButton.setOnClickListener(this);
		chooseCarAgeButton.setOnClickListener(this);
		chooseSortButton.setOnClickListener(this);
		emptyGetLookButton.setOnClickListener(this);
		findBackButton.setOnClickListener(this);
		// Pull-down and pull-up gestures call onPullDownToRefresh and onPullUpToRefresh of this
		// activity.
		findListView.setOnRefreshListener(this);
		// Item clicks and scroll events of the car list go to separate listener classes that get
		// this activity.
		findInnerListView.setOnItemClickListener(new FindListItemClickListener(this));
		findListView.setOnScrollListener(new FindListScrollListener(this));
	}

	@Override
	public void onClick(View v) {
		// One Intent is made up front and filled only by the cases that navigate.
		Intent intent = new Intent();
		switch (v.getId()) {
		// Clearing the sort sets the index to 0, so the next query leaves out the sort term; the
		// page is reset before loading.
		case R.id.allSortText:
			sortAdapter.setSelectedIndex(-1);
			sortAdapter.notifyDataSetChanged();
			sortIndex = 0;
			resetPage();
			loadFindCars(this.brandFilter, carAgeIndex, priceIndex,sortIndex);
			// The sort button shows the hint text in black again.
			String sortName = getResources().getString(R.string.carlist_sort_hint);
			sortText.setText(sortName);
			sortText.setTextColor(getResources().getColor(R.color.color_bk_1));
			sortLine.setVisibility(View.VISIBLE);
			allSortText.setTextColor(getResources().getColor(R.color.color_com_r_1));
			sortPanelShown = false;
			sortPanel.setVisibility(View.GONE);
			sortArrow.setImageResource(R.drawable.find_donw_arrow);
			break;
		// Jumps to the first row of the inner list and hides the button.
		case R.id.findBackBtn://返回顶部
			this.findInnerListView.setSelection(0);
			this.findBackButton.setVisibility(View.GONE);
			break;
		// Clearing the brand makes brandFilter null, so the query starts with the section term;
		// the condition records brand "0" and clears the model fields.
		case R.id.allbrandText:
			this.brandFilter = null;
			this.brandName = null;
			resetPage();
			if (this.filtrateCondition == null) {
				this.filtrateCondition = new FiltrateCondition();
			}
			this.filtrateCondition.brandName = getResources().getString(
					R.string.find_all_brand2);
			this.filtrateCondition.setBrand("0");
			this.filtrateCondition.setModel(null);
			this.filtrateCondition.modelName = null;
			this.filtrateCondition.model_year = null;
			loadFindCars(this.brandFilter, carAgeIndex, priceIndex,sortIndex);
			this.brandText
					.setText(getResources().getString(R.string.find_all_brand2));
			this.brandText.setTextColor(getResources().getColor(
					R.color.color_bk_1));
			this.brandPanelShown = false;
			this.brandPanel.setVisibility(View.GONE);
			brandArrow.setImageResource(R.drawable.find_donw_arrow);
			break;

		// Car-age index 0 makes loadFindCars reset the condition's car-age range to 0 to 11.
		case R.id.allcarageText:
			this.carAgeFilterAdapter.setSelectedIndex(-1);
			this.carAgeFilterAdapter.notifyDataSetChanged();
			this.carAgeIndex = 0;
			resetPage();
			this.carAgeName = getResources()
					.getString(R.string.find_all_carage);
			// carAgeName is set before loading, though index 0 takes the reset branch and does not
			// copy it.
			loadFindCars(this.brandFilter, carAgeIndex, priceIndex,sortIndex);
			this.carAgeText.setText(this.carAgeName);
			this.carAgeText.setTextColor(getResources().getColor(
					R.color.color_bk_1));
			this.carAgeLine.setVisibility(View.VISIBLE);
			this.allCarAgeText.setTextColor(getResources().getColor(
					R.color.color_com_r_1));
			this.carAgePanelShown = false;
			this.carAgePanel.setVisibility(View.GONE);
			carAgeArrow.setImageResource(R.drawable.find_donw_arrow);
			break;
		// Price index 0 makes loadFindCars reset the condition's price range to 0 to 8.
		case R.id.allpriceText:
			this.priceLine.setVisibility(View.VISIBLE);
			this.allPriceText.setTextColor(getResources().getColor(
					R.color.color_com_r_1));
			this.priceAdapter.setSelectedIndex(-1);
			this.priceAdapter.notifyDataSetChanged();
			this.priceIndex = 0;
			this.priceName = getResources().getString(R.string.find_all_price);
			resetPage();
			loadFindCars(brandFilter, carAgeIndex, priceIndex,sortIndex);
			this.pricePanelShown = false;
			this.pricePanel.setVisibility(View.GONE);
			priceArrow.setImageResource(R.drawable.find_donw_arrow);
			this.priceText.setText(this.priceName);
			this.priceText.setTextColor(getResources().getColor(
					R.color.color_bk_1));
			break;
		// Only visibility and the arrow change in these backdrop cases; the panel's shown flag is
		// not touched.
		case R.id.choosePriceLayout:
			// 当点击滤镜区之外
			this.pricePanel.setVisibility(View.GONE);
			priceArrow.setImageResource(R.drawable.find_donw_arrow);
			break;
		case R.id.chooseCarageLayout:
			this.carAgePanel.setVisibility(View.GONE);
			this.carAgeArrow.setImageResource(R.drawable.find_donw_arrow);
			break;
		case R.id.chooseSortLayout://排序
			sortPanel.setVisibility(View.GONE);
			sortArrow.setImageResource(R.drawable.find_donw_arrow);
			break;
		case R.id.searchedBackBtn:
			this.finish();
			break;
		case R.id.loginTitleLeftText:
			this.finish();
			break;
		// Opens the search screen with activityCode 2.
		case R.id.search_search:
			intent.setClass(FindCarActivity.this, SearchActivity.class);
			intent.putExtra("activityCode", 2);
			startActivity(intent);
			break;
		// Opens the full filter screen with the current condition; its result comes back to
		// onActivityResult under filtrateRequestCode, and all four panels are closed.
		case R.id.filtrate_info:
			intent.setClass(FindCarActivity.this, FiltrateCarActivity.class);
			intent.putExtra("activityCode", 2);
			if (this.filtrateCondition != null) {
				intent.putExtra("FILTRATE_CONDITION",
						this.filtrateCondition);
			}
			startActivityForResult(intent, filtrateRequestCode);
			brandPanelShown = false;
			pricePanelShown = false;
			carAgePanelShown = false;
			sortPanelShown = false;
			// 筛选框内容显示
			brandPanel.setVisibility(View.GONE);
			brandArrow.setImageResource(R.drawable.find_donw_arrow);
			pricePanel.setVisibility(View.GONE);
			priceArrow.setImageResource(R.drawable.find_donw_arrow);
			carAgePanel.setVisibility(View.GONE);
			carAgeArrow.setImageResource(R.drawable.find_donw_arrow);
			sortPanel.setVisibility(View.GONE);
			sortArrow.setImageResource(R.drawable.find_donw_arrow);
			break;
		// First opening only: inflates the brand view and adds a header holding the hot brand grid
		// and the all-brands row to the brand list.
		case R.id.choose_brand:
			if (!brandPanelLoaded) {
				brandPanelLoaded = true;
				LayoutInflater inflater = LayoutInflater.from(instance);
				View brandView = inflater.inflate(R.layout.choose_brand_view,
						null);
				//品牌类型
				this.brandCarTypePanel = (LinearLayout) brandView
						.findViewById(R.id.brandCartypeLayout);
				this.brandCarTypePanel.setVisibility(View.GONE);
				this.carTypeListView = (ListView) brandView
						.findViewById(R.id.brandCartypeLv);
				this.brandListView = (BrandPinnedHeaderListView) brandView
						.findViewById(R.id.brandchekuanBrandListView);
				this.letterListView = (LetterListView) brandView
						.findViewById(R.id.brandchekuanLetterLv);
				this.seriesPanel = (LinearLayout) brandView
						.findViewById(R.id.brandSeriesLayout);
				this.seriesPanel.setVisibility(View.GONE);
				this.seriesListView = (PinnedHeaderListView) brandView.findViewById(R.id.brandSeriesHeaderLv);
				LayoutInflater headInflater = LayoutInflater.from(instance);
				View headView = headInflater.inflate(R.layout.choose_brand_listview_head, null);
				hotBrandGrid = (CustomGridView)headView.findViewById(R.id.hotBrandGrid);
				this.allBrandText = (TextView) headView.findViewById(R.id.allbrandText);
				// The header takes list position 0, which is why the brand click listener
				// subtracts 1 and the letter listener adds 1.
				this.brandListView.addHeaderView(headView);
				brandPanel.addView(brandView);
				this.allBrandText.setOnClickListener(this);
				this.letterListView
						.setOnTouchingLetterChangedListener(new LetterTouchListener());
				this.carTypeListView
						.setOnItemClickListener(new CarTypeItemClickListener(
								this));
				hotBrandGrid.setOnItemClickListener(new HotBrandClickListener(this));
				this.brandListView.setOnItemClickListener(new BrandItemClickListener());
				// addOverlayView returns at once here because onCreate already added the overlay;
				// only the hide task object is new.
				this.overlayHideTask = new OverlayHideTask();
				this.addOverlayView();
				// 品牌列表
				BrandJson brandJson = UserUtils
						.getBrandJson(instance);
				if (brandJson != null) {
					this.brandList = brandJson.getData();
				}
				if (brandList != null && brandList.size() > 0) {
					setupBrandList();
				} else {
					// The stored brandCode setting is used for the request, with a fixed fallback
					// code when none is stored.
					String currentCityBrandCode = SharedPrefs.get(
							instance, "brandCode", "");
					if (currentCityBrandCode.equals("")) {
						currentCityBrandCode = "106398";
					}
					// Both the result code and the fallback code lead the handler to read the
					// cached brand JSON again.
					CarBrandRequest.send(instance,
							brandListWhat, brandListFallbackWhat, handler,
							this.requestQueue, currentCityBrandCode);
				}
				// Hot brands are requested only on this first opening.
				CarHotBrandRequest.send(instance, hotBrandWhat, hotBrandRequestCode,
						handler, this.requestQueue);
			}
			// A second tap closes the panel; opening it closes the other three, so at most one
			// panel is shown at a time.
			if (brandPanelShown) {
				brandPanelShown = false;
				brandPanel.setVisibility(View.GONE);
				brandArrow.setImageResource(R.drawable.find_donw_arrow);
			} else {
				brandPanelShown = true;
				pricePanelShown = false;
				carAgePanelShown = false;
				sortPanelShown = false;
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

		// First opening builds the price list from R.array.price_list; a row at position p later
		// becomes priceIndex p + 1.
		case R.id.choose_price:
			if (!pricePanelLoaded) {
				pricePanelLoaded = true;
				LayoutInflater inflater = LayoutInflater.from(instance);
				View priceView = inflater.inflate(R.layout.choose_price_view,
						null);
				this.allPriceText = (TextView) priceView
						.findViewById(R.id.allpriceText);
				this.priceLine = priceView
						.findViewById(R.id.chosepriceLine);
				this.priceListView = (ListView) priceView
						.findViewById(R.id.allpriceListView);
				this.allPriceText.setOnClickListener(this);
				this.priceListView
						.setOnItemClickListener(new FilterOptionClickListener());
				pricePanel.addView(priceView);
				// 填充车辆价格
				priceNames = getResources().getStringArray(R.array.price_list);
				priceAdapter = new PriceAndCarAgeAdapter(instance, priceNames);
				priceListView.setAdapter(priceAdapter);
			}
			// Same toggle rule as the brand panel: opening it closes the others.
			if (pricePanelShown) {
				pricePanelShown = false;
				pricePanel.setVisibility(View.GONE);
				priceArrow.setImageResource(R.drawable.find_donw_arrow);
			} else {
				pricePanelShown = true;
				carAgePanelShown = false;
				brandPanelShown = false;
				sortPanelShown = false;
				pricePanel.setVisibility(View.VISIBLE);
				priceArrow.setImageResource(R.drawable.find_up_arrow);
				brandPanel.setVisibility(View.GONE);
				brandArrow.setImageResource(R.drawable.find_donw_arrow);
				carAgePanel.setVisibility(View.GONE);
				carAgeArrow.setImageResource(R.drawable.find_donw_arrow);
				sortPanel.setVisibility(View.GONE);
				sortArrow.setImageResource(R.drawable.find_donw_arrow);
			}
			break;
		// First opening builds the sort list from R.array.sort_list; each row maps to a value in
		// SortOptions.sortValues.
		case R.id.choose_sort:
			if(!sortPanelLoaded){
				sortPanelLoaded = true;
				LayoutInflater inflater = LayoutInflater.from(instance);
				View sortView = inflater.inflate(R.layout.choose_sort_view,null);
				this.allSortText = (TextView) sortView.findViewById(R.id.allSortText);
				this.sortLine = sortView.findViewById(R.id.choseSortLine);
				this.sortListView = (ListView) sortView.findViewById(R.id.allSortListView);
				this.allSortText.setOnClickListener(this);
				this.sortListView.setOnItemClickListener(new FilterOptionClickListener());
				sortPanel.addView(sortView);
				sortNames=getResources().getStringArray(R.array.sort_list);
				sortAdapter = new PriceAndCarAgeAdapter(instance,sortNames);
				sortListView.setAdapter(sortAdapter);
			}
			// Same toggle rule as the other panels.
			if(sortPanelShown){
				sortPanelShown = false;
				sortPanel.setVisibility(View.GONE);
				sortArrow.setImageResource(R.drawable.find_donw_arrow);
			}else{
				sortPanelShown = true;
				carAgePanelShown = false;
				brandPanelShown = false;
				pricePanelShown = false;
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
		// First opening builds the car-age list from R.array.carage_list.
		case R.id.choose_carage:
			if (!carAgePanelLoaded) {
				carAgePanelLoaded = true;
				LayoutInflater inflater = LayoutInflater.from(instance);
				View carAgeView = inflater.inflate(R.layout.choose_carage_view,
						null);
				this.allCarAgeText = (TextView) carAgeView
						.findViewById(R.id.allcarageText);
				this.carAgeLine = carAgeView
						.findViewById(R.id.choseCarageLine);
				this.carAgeListView = (ListView) carAgeView
						.findViewById(R.id.allCarageListView);
				this.allCarAgeText.setOnClickListener(this);
				this.carAgeListView
						.setOnItemClickListener(new FilterOptionClickListener());
				carAgePanel.addView(carAgeView);
				carAgeNames = getResources().getStringArray(R.array.carage_list);
				carAgeFilterAdapter = new PriceAndCarAgeAdapter(instance, carAgeNames);
				carAgeListView.setAdapter(carAgeFilterAdapter);
			}
			// Same toggle rule as the other panels.
			if (carAgePanelShown) {
				carAgePanelShown = false;
				carAgePanel.setVisibility(View.GONE);
				carAgeArrow.setImageResource(R.drawable.find_donw_arrow);
			} else {
				carAgePanelShown = true;
				pricePanelShown = false;
				brandPanelShown = false;
				sortPanelShown = false;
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
		// A logged-in user goes to the advisor main screen and a guest to the phone screen, but if
		// the service screen has not been shown yet it replaces either target.
		case R.id.empty_getlook:
			User user = UserUtils.getUser(context);
			boolean serviceShown = UserUtils.isServiceShown(context);
			if (user != null) {
				intent.setClass(context, AdvisorMainActivity.class);
			} else {
				intent.setClass(context, AdvisorPhoneActivity.class);
			}
			if (!serviceShown) {
				intent.setClass(context,
						AdvisorServiceActivity.class);
			}
			startActivity(intent);
			break;
		// Shows the brand placeholder layout again and clears the chosen brand and series text and
		// the brand image.
		case R.id.deletechosebrandBtn:
			chosenBrandLayout.setVisibility(View.VISIBLE);
			chosenSeriesLayout.setVisibility(View.GONE);
			chosenCarTypeLayout.setVisibility(View.GONE);
			chosenBrandInfoLayout.setVisibility(View.GONE);
			this.chosenBrandText.setText("");
			chosenSeriesInfoLayout.setVisibility(View.GONE);
			this.chosenSeriesText.setText("");
			this.chosenBrandImage.setImageResource(R.drawable.friends_sends_pictures_no);
			break;	
		// Clears the series text and, when the car-age adapter exists, its selected row.
		case R.id.deletechoseCarSeriesBtn:
			chosenSeriesLayout.setVisibility(View.VISIBLE);
			chosenBrandLayout.setVisibility(View.GONE);
			chosenCarTypeLayout.setVisibility(View.GONE);
			chosenSeriesInfoLayout.setVisibility(View.GONE);
			this.chosenSeriesText.setText("");
			if(this.carAgeAdapter!=null){
				this.carAgeAdapter.setSelectionPosition(-1);
				this.carAgeAdapter.notifyDataSetChanged();
			}	
			break;
		default:
			break;
		}
	}

	/**
	 * @MethodName : resetPage
	 * @Description : 重置页码与刷新模式
	 */
	final void resetPage() {
		// Every new filter returns to page 1.
		this.page = 1;
		// The mode goes back to BOTH because reaching the last page switches it to
		// PULL_FROM_START.
		this.findListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	/**
	 * @MethodName : addOverlayView
	 * @Description : 字母提示浮层
	 */
	private void addOverlayView() {
		// Called from onCreate, from the first brand panel opening and from setupBrandList, but
		// only the first call adds the window view.
		if (overlayView != null) {
			return;
		}
		overlayView = (TextView) LayoutInflater.from(instance).inflate(
				R.layout.overlay, null);
		// Invisible until a letter is touched; OverlayHideTask later sets it to GONE.
		overlayView.setVisibility(View.INVISIBLE);
		// Not touchable and not focusable, so touches pass through to the views below; translucent
		// format for the overlay.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// "window" is the value of Context.WINDOW_SERVICE.
		WindowManager wm = (WindowManager) getSystemService("window");
		wm.addView(overlayView, lp);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Removes a pending hide so it cannot run after the activity is gone.
		handler.removeCallbacks(overlayHideTask);
		if (overlayView != null) {
			WindowManager wm = (WindowManager) getSystemService("window");
			// A view added to the window manager has to be removed before the activity is
			// destroyed, or the window is leaked.
			wm.removeView(overlayView);
		}
		// Stops the queue so no further request results are delivered after destroy.
		requestQueue.stop();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the full filter screen is handled; anything else just reaches
		// super.
		if (requestCode == filtrateRequestCode && resultCode == RESULT_OK) {
			if (data != null) {
				// This extra becomes brandFilter as it stands and is put before the section term
				// in the next query.
				String brand = data
						.getStringExtra("FILTARTE_PARAM");
				String brandShowText = data
						.getStringExtra("BRAND_NAME");
				String priceShowText = data
						.getStringExtra("PRICE_NAME");
				String carageText = data
						.getStringExtra("CARAGE_NAME");
				//筛选的搜索条件保存
				Serializable filtrateCondition = data
						.getSerializableExtra("FILTRATE_CONDITION");
				// The screen's condition replaces the current one; the new object made first is
				// overwritten by the cast.
				if (filtrateCondition != null) {
					this.filtrateCondition = new FiltrateCondition();
					this.filtrateCondition = (FiltrateCondition) filtrateCondition; 
				}
				// 筛选结果中颜色主題化
				if (brandShowText != null && !brandShowText.equals("全部品牌")) {
					this.brandText.setText(brandShowText);
					this.brandText.setTextColor(getResources().getColor(
							R.color.color_com_r_1));
				} else {
					this.brandText.setText("品牌");
					this.brandText.setTextColor(getResources().getColor(
							R.color.color_bk_1));
				}
				if (priceShowText != null && !priceShowText.equals("价格不限")) {
					this.priceText.setText(priceShowText);
					this.priceText.setTextColor(getResources().getColor(
							R.color.color_com_r_1));
				} else {
					this.priceText.setText("价格");
					this.priceText.setTextColor(getResources().getColor(
							R.color.color_bk_1));
				}
				if (carageText != null && !carageText.equals("车龄不限")) {
					this.carAgeText.setText(carageText);
					this.carAgeText.setTextColor(getResources().getColor(
							R.color.color_com_r_1));
				} else {
					this.carAgeText.setText("车龄");
					this.carAgeText.setTextColor(getResources().getColor(
							R.color.color_bk_1));
				}
				// The sort choice is always cleared after the filter screen.
				this.sortText.setText("排序");
				this.sortText.setTextColor(getResources().getColor(
						R.color.color_bk_1));
				brandFilter = brand;
				// Indexes of -1 keep loadFindCars from adding price or car_age terms and from
				// overwriting the ranges the filter screen put in the condition.
				priceIndex = -1;
				carAgeIndex = -1;
				sortIndex = 0;
				loadFindCars(brandFilter, carAgeIndex, priceIndex,sortIndex);
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// 重置刷新顺序
		this.findListView.setMode(PullToRefreshBase.Mode.BOTH);
		page = 1;
		loadFindCars(brandFilter, carAgeIndex, priceIndex,sortIndex);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Loads the next page while one remains; for example, with 3 total pages a pull from page
		// 2 loads page 3.
		if (totalPages > page) {
			page = page + 1;
			loadFindCars(brandFilter, carAgeIndex, priceIndex,sortIndex);
		} else {
			// At the last page it shows a toast, allows only pull-down and completes the refresh
			// so the loading indicator stops.
			Toast.makeText(instance, "已经显示全部", Toast.LENGTH_SHORT)
					.show();
			this.findListView
					.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			this.findListView.onRefreshComplete();
		}
	}

	/**
	 * Shared by the price, car-age and sort lists; the list's view id picks the case.
	 */
	class FilterOptionClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			switch (parent.getId()) {
			case R.id.allpriceListView:
				// Picking a row hides the "all" underline and greys out the "all" row.
				priceLine.setVisibility(View.INVISIBLE);
				allPriceText.setTextColor(getResources().getColor(
						R.color.color_com_b_2));
				priceAdapter.setSelectedIndex(position);
				priceAdapter.notifyDataSetChanged();
				// Position 0 becomes index 1, because 0 is kept for "no price chosen".
				priceIndex = position + 1;
				priceName = (String) parent.getItemAtPosition(position);
				resetPage();
				loadFindCars(brandFilter, carAgeIndex, priceIndex,sortIndex);
				pricePanelShown = false;
				pricePanel.setVisibility(View.GONE);
				priceArrow.setImageResource(R.drawable.find_donw_arrow);
				priceText.setText(priceName);
				priceText.setTextColor(getResources().getColor(
						R.color.color_com_r_1));
				// Logs an analytics event that carries the chosen price label.
				HashMap<String, String> priceMap = new HashMap<String, String>();
				priceMap.put("pricename", priceName);
				com.umeng.analytics.MobclickAgent.onEvent(instance, "cm_findCar_DidQuickFilter",priceMap);
				break;
			case R.id.allCarageListView:
				carAgeLine.setVisibility(View.INVISIBLE);
				allCarAgeText.setTextColor(getResources().getColor(
						R.color.color_com_b_2));
				carAgeFilterAdapter.setSelectedIndex(position);
				carAgeFilterAdapter.notifyDataSetChanged();
				// Same shift as price: the first row gives carAgeIndex 1.
				carAgeIndex = position + 1;
				resetPage();
				carAgeName = (String) parent.getItemAtPosition(position);
				loadFindCars(brandFilter, carAgeIndex, priceIndex,sortIndex);
				carAgeText.setText(carAgeName);
				carAgeText.setTextColor(getResources().getColor(
						R.color.color_com_r_1));
				carAgePanelShown = false;
				carAgePanel.setVisibility(View.GONE);
				carAgeArrow.setImageResource(R.drawable.find_donw_arrow);
				// Logs an analytics event that carries the chosen car-age label.
				HashMap<String, String> carageMap = new HashMap<String, String>();
				carageMap.put("carage", carAgeName);
				com.umeng.analytics.MobclickAgent.onEvent(instance, "cm_findCar_DidQuickFilter",carageMap);
				break;
			case R.id.allSortListView:
				sortLine.setVisibility(View.INVISIBLE);
				allSortText.setTextColor(getResources().getColor(R.color.color_com_b_2));
				sortAdapter.setSelectedIndex(position);
				sortAdapter.notifyDataSetChanged();
				// The row is shifted by one into SortOptions.sortValues, so the first row reads
				// sortValues[1].
				sortIndex = SortOptions.sortValues[position+1];//根据点击的位置返回排序索引
				resetPage();
				loadFindCars(brandFilter, carAgeIndex, priceIndex,sortIndex);
				String sortName = (String) parent.getItemAtPosition(position);
				sortText.setText(sortName);
				sortText.setTextColor(getResources().getColor(R.color.color_com_r_1));
				sortPanelShown = false;
				sortPanel.setVisibility(View.GONE);
				sortArrow.setImageResource(R.drawable.find_donw_arrow);
				// Logs an analytics event that carries the chosen sort label.
				HashMap<String, String> sortMap = new HashMap<String, String>();
				sortMap.put("sort", sortName);
				com.umeng.analytics.MobclickAgent.onEvent(instance, "cm_findCar_DidQuickFilter", sortMap);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Runs on the main thread, so list and view updates in the result cases are made directly.
	 */
	@SuppressLint("HandlerLeak")
	private class FindCarHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			// super runs posted Runnables such as OverlayHideTask and any handleMessage first;
			// those messages have what 0, which matches no case below.
			super.dispatchMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
			// The hot brand grid gets its adapter only when the list holds at least one brand.
			case hotBrandWhat:
				CarBrandList hotBrandList = (CarBrandList) bundle.getSerializable("CarHotBrandList");
				if (hotBrandList != null) {
					hotBrands = hotBrandList.getCarBrandList();
					if (hotBrands != null && hotBrands.size() > 0) {
						hotBrandAdapter = new BrandHorListAdapter(instance, hotBrands);
						hotBrandGrid.setAdapter(hotBrandAdapter);
					}
				}
				break;
			// Despite its name, this code carries a list result: the car list plus the total count
			// used for paging.
			case loadEmptyWhat:
				loadingTipText.setVisibility(View.GONE);
				FindCarList carList = (FindCarList) bundle.getSerializable("findcar");
				int totalCarCount = bundle.getInt("totalCarCount");
				if (totalCarCount > 0) {
					// Pages hold 21 cars: for example, 45 cars give 45 / 21 = 2 with remainder 3,
					// so 3 pages; 42 give 2; 0 gives 1.
					totalPages = totalCarCount / 21;
					if (totalCarCount % 21 > 0) {
						totalPages = totalPages + 1;
					}
				} else {
					totalPages = 1;
				}

				// findCars keeps its previous contents when the message carries no list.
				if (carList != null) {
					findCars = carList.getFindCarList();
				}
				// Page 1, from the first load, a filter change or a pull-down, replaces the shown
				// list and its adapter.
				if (page == 1) {
					//首次加载或下拉时都会执行
					findListView.onRefreshComplete();
					if (findCars.size() > 0) {
						displayedCars = new ArrayList<FindCar>();
						displayedCars.addAll(findCars);
					} else {
						//当到达最后页数据为空时
						if (displayedCars != null) {
							displayedCars.clear();
						}
					}
					// With no cars the list is hidden and the empty view shows the finished
					// layout.
					if (displayedCars != null && displayedCars.size() > 0) {
						emptyView.setVisibility(View.GONE);
						findListView.setVisibility(View.VISIBLE);
						findCarAdapter = new FindcarListAdapter(instance, displayedCars, filtrateCondition);
						findInnerListView.setAdapter(findCarAdapter);
					} else {
						// 暂无数据
						findListView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						loadingFinishedLayout.setVisibility(View.VISIBLE);
					}
				} else {
					// Later pages append to the shown list and refresh the existing adapter; an
					// empty page ends paging.
					findListView.onRefreshComplete();
					if (findCars.size() > 0) {
						displayedCars.addAll(findCars);
					} else {
						Toast.makeText(instance, "已经显示全部",Toast.LENGTH_SHORT).show();
						findListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					findCarAdapter.notifyDataSetChanged();
				}
				break;
			// A failure on a later page is treated as the end of the list; on page 1 the shown
			// list is cleared and the empty view appears.
			case loadFailWhat:
				loadingTipText.setVisibility(View.GONE);
				findListView.onRefreshComplete();
				findListView.onRefreshComplete();
				if (page > 1) {
					Toast.makeText(instance, "已经显示全部",Toast.LENGTH_SHORT).show();
					findListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					if ((displayedCars != null) && (findCarAdapter != null)) {
						displayedCars.clear();
						findCarAdapter.notifyDataSetChanged();
					}
					findListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					loadingFinishedLayout.setVisibility(View.VISIBLE);
				}
				break;
			// Posted by ChooseBrandAdapter, which setupBrandList gives this handler and code.
			case brandRefreshWhat:
			    // 主要用于品牌变换时，制空车系选择信息
                resetBrandSelection();
                break;
			// This case and the fallback case do the same thing: they read the brand list from the
			// cache, not from the message, and set up the list when it is non-empty.
			case brandListWhat:
				BrandJson brandJson = UserUtils.getBrandJson(instance);
				if (brandJson != null) {
					brandList = brandJson.getData();
				}
				if (brandList != null && brandList.size() > 0) {
					setupBrandList();
				}
				break;
			case brandListFallbackWhat:
				brandJson = UserUtils.getBrandJson(instance);
				if (brandJson != null) {
					brandList = brandJson.getData();
				}
				if (brandList != null && brandList.size() > 0) {
					setupBrandList();
				}
				break;
			}
		}
	}

	/**
	 * 重置品牌选择项
	 */
	final void resetBrandSelection() {
		// Clears the highlighted series and brand rows and hides the car-type and series panels;
		// those panels exist only after the brand panel has been inflated.
		if (chooseSeriesAdapter != null) {
			chooseSeriesAdapter.setSelectPosition(-1);
			chooseSeriesAdapter.notifyDataSetChanged();
		}
		brandCarTypePanel.setVisibility(View.GONE);
		if (chooseBrandAdapter != null) {
			chooseBrandAdapter.setSelectPosition(-1);
			chooseBrandAdapter.notifyDataSetChanged();
		}
		seriesPanel.setVisibility(View.GONE);
	}

	/**
	 * Posted 1500 ms after each letter touch to hide the overlay.
	 */
	private class OverlayHideTask implements Runnable {

		@Override
		public void run() {
			overlayView.setVisibility(View.GONE);
		}

	}

	/**
	 * @Description : 滚动字母
	 */
	private class LetterTouchListener implements
			LetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String keyword) {
			// Letters with no brand are ignored, except the hot key, which still jumps to the top.
			if (letterPositions.get(keyword) != null) {
				// 获取选中首字母 对应控件下标
				int position = letterPositions.get(keyword);
				// The hot key goes to the header row at 0; another letter goes one row past its
				// brandList index, for example a first index of 5 selects row 6.
				if (keyword.equals("热")) {
					brandListView.setSelection(0);
				} else {
					brandListView.setSelection(position + 1);
				}
				overlayView.setText(keyword);
				overlayView.setVisibility(View.VISIBLE);
				// Removing before posting restarts the delay, so the overlay stays up for 1500 ms
				// after the last touch.
				handler.removeCallbacks(overlayHideTask);
				handler.postDelayed(overlayHideTask, 1500);
			} else {
				if (keyword.equals("热")) {
					brandListView.setSelection(0);
					overlayView.setText(keyword);
					overlayView.setVisibility(View.VISIBLE);
					handler.removeCallbacks(overlayHideTask);
					handler.postDelayed(overlayHideTask, 1500);
				}
			}
		}
	}

	/**
	 * @Description : 品牌点击列表
	 */
	class BrandItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Takes off the header row so the adapter's selected index matches its own list; a tap
			// on the header itself selects index 0.
			if (position > 0) {
				chooseBrandAdapter.setSelectPosition(position - 1);
			} else {
				chooseBrandAdapter.setSelectPosition(position);
			}
			chooseBrandAdapter.notifyDataSetChanged();
			seriesPanel.setVisibility(View.GONE);
			brandCarTypePanel.setVisibility(View.GONE);
			// For the header row this item is null, so nothing further happens.
			BrandInfo info = (BrandInfo) parent.getItemAtPosition(position);
			if (info != null && info.getBrand() != null) {
				FindCarActivity.this.brandCode = info.getBrand();
				FindCarActivity.this.brandName = info.getBrand_name();
				// Finds the tapped brand's entry in brandList by brand code and builds the series
				// list from its model groups.
				for (BrandInfo tempInfo : brandList) {
					if (tempInfo.getBrand().equals(FindCarActivity.this.brandCode)) {
						List<BrandModel> modelArray = tempInfo.getModel_list();
						List<BrandModel> showModelArray = new ArrayList<BrandModel>();
						// A copy is used so inserting the placeholder group does not change the
						// cached model list.
						showModelArray.addAll(modelArray);
						ArrayList<Factory> allFactories = new ArrayList<Factory>();
						ArrayList<Factory> unfiltrateFactories = new ArrayList<Factory>();
						if (showModelArray != null && showModelArray.size() > 0) {
							String[] modelNames;
							// A placeholder factory "*" with the label "不限车型" stands for the whole
							// brand without a model.
							Factory f = new Factory();
							f.setFactory("*");
							f.setBrand(FindCarActivity.this.brandCode);
							f.setBrand_name(FindCarActivity.this.brandName);
							f.setModel_name("不限车型");
							unfiltrateFactories.add(f);
							BrandModel m = new BrandModel();
							m.setFactory_name("*");
							m.setFactory_list(unfiltrateFactories);
							// The placeholder group goes first, so its single row is the first row
							// of the series list.
							showModelArray.add(0, m);
							modelNames = new String[showModelArray.size()];
							// One name per group and every factory flattened in group order; for
							// example, groups of 2 and 3 factories give names ["*", g1, g2] and 6
							// factories.
							for (int i = 0; i < showModelArray.size(); i++) {
								modelNames[i] = showModelArray.get(i).getFactory_name();
								allFactories.addAll(showModelArray.get(i).getFactory_list());
							}
							if (allFactories.size() > 0) {
								showSeries(allFactories, modelNames);
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Closes the brand panel with either a brand-only filter or a brand and model filter, then
	 * loads from page 1.
	 */
	class SeriesItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Same header adjustment as the brand list.
			if (position > 0) {
				chooseSeriesAdapter.setSelectPosition(position - 1);
			} else {
				chooseSeriesAdapter.setSelectPosition(position);
			}
			chooseSeriesAdapter.notifyDataSetChanged();
			brandCarTypePanel.setVisibility(View.GONE);
			Factory selectedFactory = (Factory) parent.getItemAtPosition(position);
			if (selectedFactory != null && selectedFactory.getFactory() != null) {
				String selectedFactoryName = selectedFactory.getFactory();
				FindCarActivity.this.brandCode = selectedFactory.getBrand();
				FindCarActivity.this.brandName = selectedFactory.getBrand_name();
				// The placeholder row gives brandFilter "&brand=<code>" and clears the model
				// fields in the condition.
				if (selectedFactoryName.equals("*")) {
					chooseSeriesAdapter.setSelectPosition(position);
					chooseSeriesAdapter.notifyDataSetChanged();
					brandCarTypePanel.setVisibility(View.GONE);
					resetPage();
					if (FindCarActivity.this.filtrateCondition == null) {
						FindCarActivity.this.filtrateCondition = new FiltrateCondition();
					}
                    //不限车型，只有品牌
                    filtrateCondition.brandName = brandName;
                    filtrateCondition.setBrand(FindCarActivity.this.brandCode);
                    filtrateCondition.setModel(null);
                    filtrateCondition.modelName = null;
                    filtrateCondition.model_year = null;

					// For example, brand code 12 gives "&brand=12", and the next query starts
					// "&brand=12&section=".
					FindCarActivity.this.brandFilter = "&brand="+ FindCarActivity.this.brandCode;
					loadFindCars(FindCarActivity.this.brandFilter, carAgeIndex, priceIndex, sortIndex);
					FindCarActivity.this.brandText.setText(brandName);
					FindCarActivity.this.brandText.setTextColor(getResources().getColor(R.color.color_com_r_1));
					brandPanelShown = false;
					brandPanel.setVisibility(View.GONE);
					brandArrow.setImageResource(R.drawable.find_donw_arrow);
					resetBrandSelection();
				} else {
					// A real series row adds its model code: brandFilter becomes
					// "&brand=<code>&model=<model>", and the name and code go into the condition.
					modelName = selectedFactory.getModel_name();
					modelCode = selectedFactory.getModel();
					resetPage();
					if (FindCarActivity.this.filtrateCondition == null) {
						FindCarActivity.this.filtrateCondition = new FiltrateCondition();
					}
                    filtrateCondition.brandName = brandName;
                    filtrateCondition.setBrand(FindCarActivity.this.brandCode);
                    filtrateCondition.setModel(modelCode);
                    filtrateCondition.modelName = modelName;
                    filtrateCondition.model_year = null;

					// For example, brand 12 and model 34 give "&brand=12&model=34".
					FindCarActivity.this.brandFilter = "&brand="+ FindCarActivity.this.brandCode + "&model="+ modelCode;
					loadFindCars(FindCarActivity.this.brandFilter, carAgeIndex,priceIndex, sortIndex);
					FindCarActivity.this.brandText.setText(brandName);
					FindCarActivity.this.brandText.setTextColor(getResources().getColor(R.color.color_com_r_1));
					brandPanelShown = false;
					brandPanel.setVisibility(View.GONE);
					brandArrow.setImageResource(R.drawable.find_donw_arrow);
					// Clears the highlighted rows and hides the series panel for the next opening.
					resetBrandSelection();
				}	
			}
		}
	}

	/**
	 * Shows the series panel grouped by model group, with a pinned header per group.
	 */
	private void showSeries(ArrayList<Factory> factories, String[] modelNames) {
		this.seriesPanel.setVisibility(View.VISIBLE);
		// Counts the factories whose getFactory() equals each group name; with the example above
		// the counts would be [1, 2, 3].
		int[] goshawkLetterCounts = new int[modelNames.length];
		for (int i = 0; i < factories.size(); i++) {
			for (int j = 0; j < modelNames.length; j++) {
				if (factories.get(i).getFactory().equals(modelNames[j])) {
					goshawkLetterCounts[j]++;
				}
			}
		}
		LetterIndexAdapter goshawkLetterAdapter = new LetterIndexAdapter(modelNames, goshawkLetterCounts);
		// The adapter also works as the scroll listener that drives the pinned header.
		chooseSeriesAdapter = new ChooseSeriesAdapter(instance, factories, goshawkLetterAdapter, handler, seriesWhat);
		seriesListView.setAdapter(chooseSeriesAdapter);
		seriesListView.setOnScrollListener(chooseSeriesAdapter);
		seriesListView.setOnItemClickListener(new SeriesItemClickListener());
		seriesListView.setPinnedHeaderView(LayoutInflater.from(instance).inflate(R.layout.pinne_head_item, seriesListView, false));
	}

	/**
	 * 初始化品牌布局
	 */
	private void setupBrandList() {
		// Expects brandList to be ordered by pinyin, since a letter is recorded only where it
		// differs from the previous brand's first letter.
		for (int i = 0; i < brandList.size(); i++) {
			String currentStr = brandList.get(i).getBrand_py();
			// The first brand is compared with a space, so its letter is always recorded; each
			// brand_py must be non-empty for substring to work.
			String previewStr = (i - 1) >= 0 ? brandList.get(i - 1)
					.getBrand_py().substring(0, 1) : " ";
			String currentLetter = brandList.get(i).getBrand_py().substring(0,
					1);
			if (!previewStr.equals(currentLetter)) {
				letterPositions.put(currentLetter, i);
			}
			// The match against letterKeys is case-sensitive; a first letter not in letterKeys
			// still gets a position but is not counted.
			int currentPosition = letterKeys.indexOf(currentLetter);
			if (currentPosition >= 0) {
				letterCounts[currentPosition]++;
			}
		}

		// The per-letter counts feed the section headers of the pinned brand list.
		letterAdapter = new LetterIndexAdapter(letters, letterCounts);
		chooseBrandAdapter = new ChooseBrandAdapter(instance, brandList, letterAdapter, handler, brandRefreshWhat);
		brandListView.setAdapter(chooseBrandAdapter);
		brandListView.setOnScrollListener(chooseBrandAdapter);
		brandListView.setOnItemClickListener(new BrandItemClickListener());
		brandListView.setPinnedHeaderView(LayoutInflater.from(instance).inflate(R.layout.pinne_head_item, brandListView, false));
		// addOverlayView returns at once once the overlay exists; only the hide task object is
		// replaced.
		overlayHideTask = new OverlayHideTask();
		addOverlayView();
	}

	/**
	 * 对省份按照拼音顺序排序
	 *
	 */
	public class ProvinceComparator implements Comparator {
		/**
		 * Orders provinces by their pinyin using an English-locale Collator made on each call.
		 */
		@Override
		public int compare(Object arg0, Object arg1) {
			ProvinceBean first = (ProvinceBean) arg0;
			ProvinceBean second = (ProvinceBean) arg1;
			Collator cmp = Collator.getInstance(Locale.ENGLISH);
			return cmp.compare(first.getProvincePy(), second.getProvincePy());
		}

	}

	/**
	 * Saves one car through UserUtils.saveFindCar on whatever thread runs this task.
	 */
	public class SaveCarTask implements Runnable {
		FindCar car;
		Context context;

		public SaveCarTask(Context context, FindCar car) {
			this.car = car;
			this.context = context;
		}

		@Override
		public void run() {
			UserUtils.saveFindCar(context, car);
		}
	}
}
