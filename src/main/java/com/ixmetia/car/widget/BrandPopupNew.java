/*
 * Popup that lets the user pick a car brand and then one of its series, writing the choice into
 * the shared FiltrateCondition. Brands and hot brands each come from local storage or from
 * BrandApi; threadFlag counts how many of the two loads have finished, and showBrand runs once it
 * reaches 2. The brand list shows hot brands first, then all brands grouped by the first letter of
 * brand_py, with a LetterView sidebar that jumps through them. Clicking a brand fetches its
 * factories once, flattens their models into one cached list and shows it in the series list.
 * Picking a series or the all-brands entry updates the condition, notifies the listener and tag
 * layout, and dismisses, which relabels mTextView and undoes the dimming from showAsDropDown.
 */
package com.ixmetia.car.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.adapter.ChooseBrandAdapter;
import com.ixmetia.car.adapter.ChooseSeriesAdapter;
import com.ixmetia.car.bean.CarBrand;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.model.api.BrandApi;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.model.api.ResultCallback;
import com.ixmetia.car.model.dto.FactoryDTO;
import com.ixmetia.car.model.dto.ModelDTO;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.BrandUtils;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.handmark.pulltorefresh.library.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandPopupNew extends PopupWindow implements View.OnClickListener {

	private Activity mContext;
	private PinnedHeaderListView lv_brand;
	private PinnedHeaderListView lv_model;
	private TextView tv_brand_all;
	private LayoutInflater mInflater;

	private FiltrateCondition mFiltrateCondition;
	private TextView mTextView;

	private View root;

	private ChooseBrandAdapter mChooseBrandAdapter;
	private ChooseSeriesAdapter mChooseSeriesAdapter;

	private LetterView customLetterListView;
	/**
	 * Maps a first pinyin letter to the position in brands (hot brands not counted) of the first
	 * brand starting with it; filled in showBrand.
	 */
	private HashMap<String, Integer> malphaIndexer;
	private ImageView iv_dismiss;

	/**
	 * Brand id to that brand's flattened series list, so reopening a brand skips the network;
	 * created in showBrand with one slot per brand.
	 */
	private LruCache<String, ArrayList<ModelDTO>> modelCache;
	private ArrayList<CarBrand> brands;
	private ArrayList<CarBrand> hotBrands;
	/**
	 * 所有A-Z 的索引
	 */
	private final static String ALL_CHARACTER = "热ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * The brand last clicked; copied into mFiltrateCondition only when a series is picked, so
	 * browsing brands alone changes no filter.
	 */
	private String tempBrandName;

	private String tempBrandId;

	/**
	 * Item count per section for ChooseBrandAdapter, in the same order as ALL_CHARACTER.
	 */
	private int[] counts;
	/**
	 * Name given to the synthetic first entry of every series list.
	 */
	private final String All_Model = "";
	private String[] sections = new String[] { "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", };
	private OnBrandClickListener onBrandClickListener;
	private OnModelClickListener onModelClickListener;

	private FiltrateLayout.OnFiltrateChangeListener onFiltrateChangeListener;
	private TagLayout tagLayout;
	/**
	 * Counts finished loads of brands and hot brands; each path adds 1, and only the path that
	 * brings it to 2 calls showBrand.
	 */
	private volatile int threadFlag = 0;

	public void setTagLayout(TagLayout tagLayout) {
		this.tagLayout = tagLayout;
	}

	public void setOnFiltrateChangeListener(
			FiltrateLayout.OnFiltrateChangeListener onFiltrateChangeListener) {
		this.onFiltrateChangeListener = onFiltrateChangeListener;
	}

	/**
	 * The context is cast to Activity, so it must be one; its window is used for the inflate
	 * parent and for the dimming.
	 */
	public BrandPopupNew(Context context, FiltrateCondition filtrateCondition,
						 TextView textview) {
		super(context);
		this.mContext = (Activity) context;
		this.mFiltrateCondition = filtrateCondition;
		this.mTextView = textview;
		mInflater = LayoutInflater.from(context);
		malphaIndexer = new HashMap<String, Integer>();
		counts = new int[sections.length];
		// The decor view is passed only so the root gets layout params; false keeps it unattached
		// until setContentView.
		root = mInflater.inflate(R.layout.popup_brand,
				(ViewGroup) mContext.getWindow().getDecorView(), false);
		iv_dismiss = (ImageView) root.findViewById(R.id.iv_dismiss);
		initView();

		setContentView(root);
		/* 设置弹出窗口特征尺寸 */
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		/* 设置弹出窗口的背景 */
		setFocusable(true);
		setOutsideTouchable(true);
		// A background, even a transparent one, lets the outside-touchable popup close on outside
		// touches.
		setBackgroundDrawable(new ColorDrawable(0));
		// 刷新状态
		this.update();
	}

	private void initView() {
		tv_brand_all = (TextView) root.findViewById(R.id.tv_brand_all);
		lv_brand = (PinnedHeaderListView) root.findViewById(R.id.lv_brand);
		lv_model = (PinnedHeaderListView) root.findViewById(R.id.lv_model);
		customLetterListView = (LetterView) root
				.findViewById(R.id.letterView);
		customLetterListView
				.setOnTouchingLetterChangedListener(new LetterListener());
		tv_brand_all.setOnClickListener(this);
		iv_dismiss.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Stored brands count as one finished load at once; no showBrand check here, since hot
		// brands have not been handled yet.
		brands = BrandUtils.loadBrands(mContext);
		if (brands != null) {
			threadFlag++;
		} else {

			// On the network path onFinish does the counting; if no brands arrived the popup shows
			// a toast and closes, since there is nothing to list.
			BrandApi.getCarBrands(new LoadingCallback<ArrayList<CarBrand>>() {

				@Override
				public void onSuccess(ArrayList<CarBrand> o) {
					onBrandsLoaded(o);
				}

				public void onBrandsLoaded(ArrayList<CarBrand> brands) {
					BrandPopupNew.this.brands = brands;
					BrandUtils.saveBrands(mContext, brands);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					threadFlag++;
					if (brands == null) {
						ToastUtil.showShortToast("");
						BrandPopupNew.this.dismiss();
					} else {
						if (threadFlag == 2) {
							showBrand();
						}
					}
				}

			});
		}
		hotBrands = BrandUtils.loadHotBrands(mContext);
		// Checked here too because the brand load may already have finished, locally or through
		// its callback.
		if (hotBrands != null) {
			threadFlag++;
			if (threadFlag == 2) {
				showBrand();
			}
		} else {
			// Missing hot brands only toast; showBrand still runs and lists the plain brands with
			// an empty hot section.
			BrandApi.getHotBrands(new ResultCallback<ArrayList<CarBrand>>() {

				@Override
				public void onResult(ArrayList<CarBrand> result) {
					BrandPopupNew.this.hotBrands = result;
					BrandUtils.saveHotBrands(mContext, hotBrands);
				}

				@Override
				public void onFinish() {
					threadFlag++;
					if (hotBrands == null) {
						ToastUtil.showShortToast("");
					}
					if (threadFlag == 2) {
						showBrand();
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The all-brands entry clears brand and model, sets brand_position to 0 and
			// model_position to -1, and notifies; every click then dismisses below.
			case R.id.tv_brand_all:
				// 统计
				AnalyticsUtils.trackEventWithCurView("", "");
				mFiltrateCondition.brand = null;
				mFiltrateCondition.brandName = "";
				mFiltrateCondition.brand_position = 0;
				mFiltrateCondition.model_position = -1;
				mFiltrateCondition.model = null;
				mFiltrateCondition.modelName = null;
				if (null != onFiltrateChangeListener) {
					onFiltrateChangeListener
							.onFiltrateChange(mFiltrateCondition);
				}
				if (null != tagLayout) {
					tagLayout.updateFiltrate(mFiltrateCondition);
				}
				break;
		}
		dismiss();
	}

	/**
	 * 显示品牌数据
	 */
	private void showBrand() {
		// Builds the combined list (hot brands first), the letter index and the section counts;
		// nothing is shown if brands is null.
		if (brands != null) {
			ArrayList<CarBrand> tempBrands = new ArrayList<CarBrand>();
			if (hotBrands != null) {
				tempBrands.addAll(hotBrands);
			}
			tempBrands.addAll(brands);

			this.modelCache = new LruCache<String, ArrayList<ModelDTO>>(
					brands.size());

			for (int i = 0; i < this.brands.size(); i++) {
				String brandPinYing = this.brands.get(i).brand_py;
				String firstch = this.brands.get(i).brand_py
						.substring(0, 1);
				// The first brand compares against a space, so it always starts a group; a later
				// brand starts one only when its first letter differs from the previous one.
				String preFirstch = i - 1 >= 0 ? this.brands.get(i - 1).brand_py
						.substring(0, 1) : " ";
				if (!preFirstch.equals(firstch)) {
					this.malphaIndexer.put(firstch, i);
				}
				int charIndex = ALL_CHARACTER.indexOf(firstch);
				// Example: brand_py values aodi, baoma, benchi give index A to 0 and B to 1, and
				// counts[1] = 1, counts[2] = 2.
				counts[charIndex]++;
			}
			// Slot 0 is set from the hot list size rather than counted from brands.
			counts[0] = this.hotBrands == null ? 0 : this.hotBrands
					.size();
			for (int i = 0; i < counts.length; i++)
				Logger.debug(i + "" + counts[i]);

			mChooseBrandAdapter = new ChooseBrandAdapter(
					mContext, tempBrands, sections, counts);
			lv_brand.setAdapter(mChooseBrandAdapter);
			onBrandClickListener = new OnBrandClickListener();
			// The direct onItemClick call below opens the series of the saved brand_position; the
			// listener reads neither parent nor view, so null is passed for both.
			lv_brand.setOnItemClickListener(onBrandClickListener);

			// 初始化的时候，默认一次点击
			onBrandClickListener.onItemClick(null, null,
					mFiltrateCondition.brand_position, 0L);

		}
	}

	/**
	 * 显示子数据（车系）
	 */
	private void showCarSerise(ArrayList<ModelDTO> list,
							   String[] sections, int[] counts) {
		// The adapter gets model_position so a previous series choice stays highlighted; the click
		// listener is created once and reused.
		mChooseSeriesAdapter = new ChooseSeriesAdapter(mContext, list, sections,
				counts, mFiltrateCondition.model_position);
		lv_model.setAdapter(mChooseSeriesAdapter);
		if (onModelClickListener == null) {
			onModelClickListener = new OnModelClickListener();
		}
		lv_model.setOnItemClickListener(onModelClickListener);
	}

	class OnBrandClickListener implements android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								final int groupPosition, long id) {
			// Picking a different brand drops the series selection; clicking the same brand keeps
			// it.
			if (mFiltrateCondition.brand_position != groupPosition) {
				mFiltrateCondition.model_position = -1;
			}
			mFiltrateCondition.brand_position = groupPosition;
			mChooseBrandAdapter.setSelectPosition(groupPosition);
			final CarBrand brand = mChooseBrandAdapter.getItem(groupPosition);
			tempBrandId = brand.brand_id;
			tempBrandName = brand.name;
			String brandId = brand.brand_id;
			// A cache hit shows the stored list at once; a miss loads factories in the background.
			ArrayList<ModelDTO> list = modelCache.get(brandId);
			if (list != null) {
				Logger.debug("");
				showCarSerise(list, sections, counts);

			} else {
				Logger.debug("");
				BrandApi.getFactories(brandId, new LoadingCallback<ArrayList<FactoryDTO>>(false) {
					@Override
					public void onSuccess(ArrayList<FactoryDTO> o) {
						onFactoriesLoaded(o);
					}

					public void onFactoriesLoaded(
							ArrayList<FactoryDTO> resultDTOs) {
						// The list starts with the synthetic entry, followed by each factory's
						// models in order.
						ModelDTO modeldel = new ModelDTO();
						modeldel.name = All_Model;
						ArrayList<ModelDTO> mList = new ArrayList<ModelDTO>();
						mList.add(modeldel);
						String[] mItems = new String[resultDTOs.size() + 1];

						// Section sizes: section 0 holds the synthetic entry, and section i+1
						// holds factory i; two factories with 3 and 2 models give mCounts {1, 3,
						// 2} and a list of 6.
						int[] mCounts = new int[resultDTOs.size() + 1];
						mCounts[0] = 1;
						mItems[0] = All_Model;
						for (int i = 0; i < resultDTOs.size(); i++) {
							mCounts[i + 1] = resultDTOs.get(i).model_list
									.size();
							mItems[i + 1] = resultDTOs.get(i).factory_name;
							mList.addAll(resultDTOs.get(i).model_list);
						}
						// Cached even if another brand was clicked meanwhile, so a later click on
						// this brand is served from memory.
						modelCache.put(brand.brand_id, mList);
						if (brand.brand_id.equals(tempBrandId)) // a brand picked since then keeps its series
							showCarSerise(mList, mItems, mCounts);
					}
				});
			}
		}

	}

	class OnModelClickListener implements android.widget.AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int childPosition, long arg3) {
			{
				{
					mFiltrateCondition.model_position = childPosition;
					// The highlight position drops header rows, while model_position and getItem
					// use the raw list position.
					mChooseSeriesAdapter
							.setSelectPosition(childPosition
									- lv_model.getHeaderViewsCount());
					ModelDTO modeldto = mChooseSeriesAdapter
							.getItem(childPosition);
					// The brand is committed together with the series so the filter holds a
					// matching pair.
					mFiltrateCondition.brand = tempBrandId;
					mFiltrateCondition.brandName = tempBrandName;
					mFiltrateCondition.model = modeldto.model_id;
					mFiltrateCondition.modelName = modeldto.name;

					if (null != onFiltrateChangeListener) {
						onFiltrateChangeListener
								.onFiltrateChange(mFiltrateCondition);
					}
					if (null != tagLayout) {
						tagLayout.updateFiltrate(mFiltrateCondition);
					}
					dismiss();
					AnalyticsUtils.trackEventWithCurView("", tempBrandName + "" + modeldto.name);
				}

			}

		}
	};

	/**
	 * 字母滚动监听器
	 */
	private class LetterListener implements LetterView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no indexed brand leave the list where it is, apart from the one special
			// case below.
			if (malphaIndexer.get(s) != null) {
				int position = malphaIndexer.get(s);
				if (s.equals("")) {
					lv_brand.setSelection(0);
				} else {
					lv_brand.setSelection(position);
				}
			} else {
				if (s.equals("")) {
					lv_brand.setSelection(0);
				}
			}
		}
	}

	/**
	 * Later selections write into the new object; the lists already shown are not rebuilt.
	 */
	public void updateFiltrate(FiltrateCondition filtrateCondition) {
		this.mFiltrateCondition = filtrateCondition;
	}

	@Override
	public void dismiss() {
		// The label shows the model name if set, else the brand name, else fixed text.
		if (!TextUtils.isEmpty(mFiltrateCondition.modelName)
				&& !"".equals(mFiltrateCondition.modelName)) {
			mTextView.setText(mFiltrateCondition.modelName);
		} else if (!TextUtils.isEmpty(mFiltrateCondition.brandName)) {
			mTextView.setText(mFiltrateCondition.brandName);
		} else {
			mTextView.setText("");
		}
		// Clicking the label lets its own click handler react to the popup closing.
		mTextView.performClick();
		super.dismiss();
		// Restores full opacity on the activity window, undoing the 0.8 set in showAsDropDown.
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = 1f;
		mContext.getWindow().setAttributes(lp);
	}

	@Override
	public void showAsDropDown(View anchor) {
		// Does not show over a finishing activity; when shown, the activity window is dimmed to
		// 0.8 alpha.
		if (!mContext.isFinishing()) {
			super.showAsDropDown(anchor);
			WindowManager.LayoutParams lp = mContext.getWindow()
					.getAttributes();
			lp.alpha = 0.8f;
			mContext.getWindow().setAttributes(lp);
		}
	}

}
