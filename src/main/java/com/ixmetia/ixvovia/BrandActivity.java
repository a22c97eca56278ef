/*
 * Screen for choosing a car brand and then a series, returning the choice to the caller as a
 * FiltrateCondition result. Regular and hot brands come from CityBrandCache, or from two network
 * requests when not cached. threadFlag counts the finished sources, and only at 2 does showBrand
 * build the left list: hot brands first, then alphabetical sections. Choosing a brand, including
 * the automatic choice of the saved brand_position, loads that brand's series from an LRU cache or
 * a ModelRequest and shows them grouped by factory on the right. Picking a series or the
 * all-brands label sets the result and finishes.
 */
package com.ixmetia.ixvovia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixmetia.ixvovia.adapter.ChooseBrandAdapter;
import com.ixmetia.ixvovia.adapter.ChooseSeriesAdapter;
import com.ixmetia.ixvovia.bean.CarBrand;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.ixvovia.data2.CityBrandCache;
import com.ixmetia.ixvovia.request.BrandRequest;
import com.ixmetia.ixvovia.request.HotBrandRequest;
import com.ixmetia.ixvovia.request.ModelRequest;
import com.ixmetia.chemaosdk.fapi.FapiCallback;
import com.ixmetia.chemaosdk.toolbox.LogUtil;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.ixmetia.chemaosdk.widget.LetterView;
import com.ixmetia.chemaosdk.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandActivity extends IxmetiaActivity {

    /**
     * The same key carries the incoming condition and the edited condition in the result intent.
     */
    public static final String Intent_Key_FiltrateCondition = "filtrate";
    private FiltrateCondition mFiltrateCondition;
    private PinnedHeaderListView lv_brand;
    private PinnedHeaderListView lv_model;
    private ChooseBrandAdapter mChooseBrandAdapter;
    private ChooseSeriesAdapter mChooseSeriesAdapter;

    private TextView tv_brand_all;
    /**
     * Label of the first row in every series list; that row is a new ModelDTO with only this name
     * set.
     */
    private final String All_Model = "不限车型";

    private LayoutInflater mInflater;
    /**
     * Series lists keyed by brand_id. showBrand sizes the cache to the number of brands.
     * modelSections and modelCounts hold the matching headers and per-section row counts under the
     * same key.
     */
    private LruCache<String, ArrayList<ModelRequest.ModelDTO>> modelCache;
    private HashMap<String, String[]> modelSections = new HashMap<>();
    private HashMap<String, int[]> modelCounts = new HashMap<>();

    /**
     * The edited condition comes back in the caller's onActivityResult under requestCode.
     */
    public static void launchForResult(Activity context, int requestCode, FiltrateCondition filtrateCondition) {
        Intent intent = new Intent(context, BrandActivity.class);
        intent.putExtra(Intent_Key_FiltrateCondition, filtrateCondition);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        // A missing extra starts from a new FiltrateCondition.
        mFiltrateCondition = (FiltrateCondition) getIntent().getSerializableExtra(Intent_Key_FiltrateCondition);
        if (mFiltrateCondition == null) {
            mFiltrateCondition = new FiltrateCondition();
        }
        mInflater = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // These must exist before initView, because showBrand can run inside it when both brand
        // lists are already cached; counts gets one slot per section, 27 in all.
        malphaIndexer = new HashMap<>();
        counts = new int[sections.length];
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.find_filtrate_brand));
        tv_brand_all = (TextView) findViewById(R.id.tv_brand_all);
        lv_brand = (PinnedHeaderListView) findViewById(R.id.lv_brand);
        lv_model = (PinnedHeaderListView) findViewById(R.id.lv_model);
        customLetterListView = ((LetterView) findViewById(R.id.letterView));
        customLetterListView.setOnTouchingLetterChangedListener(new LetterChangeListener());
        // 显示不限品牌
        tv_brand_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the brand also resets brand_position to 0 and model_position to -1, so
                // the next launch reselects the first row with no series highlighted.
                mFiltrateCondition.brand = null;
                mFiltrateCondition.brandName = "品牌";
                mFiltrateCondition.model = null;
                mFiltrateCondition.modelName = null;
                mFiltrateCondition.brand_position = 0;
                mFiltrateCondition.model_position = -1;
                Intent intent = new Intent();
                intent.putExtra(Intent_Key_FiltrateCondition, mFiltrateCondition);
                intent.putExtra("BRAND_NAME", "全部品牌");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Cached brands count as one finished source at once; otherwise the request's onFinish
        // counts it.
        brands = CityBrandCache.getBrands(context);
        if (brands != null) {
            threadFlag++;
        } else {
            BrandRequest brandRequest = new BrandRequest();
            brandRequest.send(new FapiCallback<ArrayList<CarBrand>>() {
                @Override
                public void onFinish() {
                    threadFlag++;
                    // When the brand request fails, brands stays null and this callback never
                    // shows the list; a later hot-brand finish reaches showBrand, which returns
                    // early on null brands.
                    if (brands == null) {
                        ToastUtil.showShortToast("获取品牌失败，请稍后再试");
                    } else if (threadFlag == 2) {
                        showBrand();
                    }
                }

                @Override
                public void onSuccess(ArrayList<CarBrand> carBrands) {
                    applyBrands(carBrands);
                }

                @Override
                public void onFailure(String errno, String errmsg, Exception exception) {

                }

                @Override
                public void onStart() {
                }

                public void applyBrands(ArrayList<CarBrand> carBrands) {
                    brands = carBrands;
                    CityBrandCache.saveBrands(context, carBrands);
                }
            });

        }

        /**
         * 获取热门品牌
         */
        hotBrands = CityBrandCache.getHotBrands(context);
        // A failed hot-brand load still reaches showBrand, which then lists the regular brands
        // with an empty hot section.
        if (hotBrands != null) {
            threadFlag++;
            if (threadFlag == 2) {
                showBrand();
            }
        } else {
            HotBrandRequest hotBrandRequest = new HotBrandRequest();
            hotBrandRequest.send(new FapiCallback<ArrayList<CarBrand>>() {
                @Override
                public void onFinish() {
                    threadFlag++;
                    if (hotBrands == null) {
                        ToastUtil.showShortToast("获取热门品牌失败");
                    }
                    if (threadFlag == 2) {
                        showBrand();
                    }
                }

                @Override
                public void onSuccess(ArrayList<CarBrand> carBrands) {
                    applyBrands(carBrands);
                }

                @Override
                public void onFailure(String errno, String errmsg, Exception exception) {

                }

                @Override
                public void onStart() {

                }

                public void applyBrands(ArrayList<CarBrand> carBrands) {
                    hotBrands = carBrands;
                    CityBrandCache.saveHotBrands(context, carBrands);
                }
            });
        }

    }

    /**
     * Brands in pinyin order; showBrand starts a new section whenever the first letter changes, so
     * the order sets the layout.
     */
    private ArrayList<CarBrand> brands;
    /**
     * Section headers in list order: "热" for hot brands, then A to Z. ALL_CHARACTER holds the same
     * 27 characters, so indexOf gives each letter's slot in counts.
     */
    private String[] sections = {"热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final static String ALL_CHARACTER = "热ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Number of leading pinyin characters used as a brand's section key.
     */
    private static final int AllCheckedNum = 1;
    /**
     * Maps a section letter to the list row of its first brand, for the side letter bar.
     */
    private HashMap<String, Integer> malphaIndexer;
    private int[] counts;
    private PinnedHeaderListView.ProvinceSectionIndexer mIndexer;
    private String tempBrandId;
    private String tempBrandName;
    private ArrayList<CarBrand> hotBrands;
    private OnModelClickListener onModelClickListener;
    private OnBrandClickListener onBrandClickListener;
    /**
     * Number of brand sources (regular and hot) that have finished; showBrand runs when it reaches
     * 2.
     */
    private volatile int threadFlag = 0;
    private LetterView customLetterListView;
    /**
     * 显示brand name
     */
    private void showBrand() {
        // 品牌列表获取失败时无法显示
        if (brands == null)
            return;
        // The list holds hot brands followed by all brands, so a brand in both appears twice.
        ArrayList<CarBrand> src = new ArrayList<>();
        if (hotBrands != null)
            src.addAll(hotBrands);
        src.addAll(brands);
        modelCache = new LruCache<>(brands.size());
        for (int i = 0; i < brands.size(); i++) {
            String py = brands.get(i).brand_py;
            String alpha = brands.get(i).brand_py.substring(0, AllCheckedNum);
            String preAlpha = (i - 1) >= 0 ? brands.get(i - 1).brand_py.substring(0, AllCheckedNum) : " "; // 前一个首字母
            int index;
            if (!preAlpha.equals(alpha)) {
                // Rows are shifted by the hot-brand count: with 5 hot brands, the first "A" brand
                // at i = 0 maps to list row 5.
                malphaIndexer.put(alpha, i + src.size() - brands.size());
            }
            // Expects brand_py to start with an uppercase letter A to Z, so that indexOf finds its
            // slot in counts.
            index = ALL_CHARACTER.indexOf(alpha);
            counts[index]++;
        }
        // Slot 0 ("热") is set after the loop, to the number of hot brands.
        counts[0] = hotBrands != null ? hotBrands.size() : 0;
        for (int i = 0; i < counts.length; i++) {
            LogUtil.d(i + ":" + counts[i]);
        }

        // sections and counts tell the pinned-header list where each header starts and how many
        // rows follow it.
        mIndexer = new PinnedHeaderListView.ProvinceSectionIndexer(sections, counts);
        mChooseBrandAdapter = new ChooseBrandAdapter(context, src, mIndexer);
        lv_brand.setAdapter(mChooseBrandAdapter);
        lv_brand.setOnScrollListener(mChooseBrandAdapter);
        lv_brand.setOnItemClickListener(onBrandClickListener = new OnBrandClickListener());
        lv_brand.setPinnedHeaderView((TextView) mInflater.inflate(R.layout.item_pinned_head, lv_brand, false));
        // Selecting the saved brand_position here loads its series on first display; the listener
        // never reads the null parent or view.
        onBrandClickListener.onItemClick(null, null, mFiltrateCondition.brand_position, 0);
    }

    /**
     * 获取车系
     */
    private void showCarSerise(ArrayList<ModelRequest.ModelDTO> modelRequests, String[] sections_1, int[] counts_1) {

        // A new series adapter is built on each brand change, with the saved model_position passed
        // so an earlier choice stays highlighted.
        PinnedHeaderListView.ProvinceSectionIndexer mIndexer_1 = new PinnedHeaderListView.ProvinceSectionIndexer(
                sections_1, counts_1);
        mChooseSeriesAdapter = new ChooseSeriesAdapter(context, modelRequests, mIndexer_1,
                mFiltrateCondition.model_position);
        lv_model.setAdapter(mChooseSeriesAdapter);
        lv_model.setOnScrollListener(mChooseSeriesAdapter);
        // The listener is created once and reused for every brand.
        if (onModelClickListener == null)
            onModelClickListener = new OnModelClickListener();
        lv_model.setOnItemClickListener(onModelClickListener);
        lv_model.setPinnedHeaderView((TextView) mInflater.inflate(R.layout.item_pinned_head, lv_model, false));
    }

    /**字母点击事件 监听
     *
     */
    private class LetterChangeListener implements LetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            if(malphaIndexer.get(s) != null) {
                int position = malphaIndexer.get(s);
                // "热" always scrolls to row 0, where hot brands begin; other letters scroll only
                // when some brand starts with them.
                if(s.equals("热")) {
                    lv_brand.setSelection(0);
                }
                else {
                    lv_brand.setSelection(position);
                }
            }
            else {
                if(s.equals("热")) {
                    lv_brand.setSelection(0);
                }
            }
        }
    }

    /**
     * 车系 选择 回调
     */
    class OnModelClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int model_position, long id) {
            // The raw row is stored and used for getItem, while the adapter's highlight is shifted
            // by the number of header views.
            mFiltrateCondition.model_position = model_position;
            mChooseSeriesAdapter.setSelectPosition(
                    model_position - lv_model.getHeaderViewsCount());//特别注意 有些位置位置发生了变化 比如有黑边 头部
            ModelRequest.ModelDTO carSeries = mChooseSeriesAdapter.getItem(model_position);
            // 回调选择的车系
            mFiltrateCondition.brand = tempBrandId;
            mFiltrateCondition.brandName = tempBrandName;
            mFiltrateCondition.model = carSeries.model_id;
            mFiltrateCondition.modelName = carSeries.name;

            Intent intent = new Intent();
            intent.putExtra(Intent_Key_FiltrateCondition, mFiltrateCondition);
            intent.putExtra("BRAND_ID", tempBrandId);
            intent.putExtra("BRAND_NAME", tempBrandName);
            intent.putExtra("MODEL_ID", carSeries.model_id);
            intent.putExtra("MODEL_NAME", carSeries.name);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 品牌 选择 回调
     */
    class OnBrandClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int brand_position, long id) {
            // Moving to a different brand clears model_position, so no series of the old brand
            // stays highlighted; reselecting the same brand keeps it.
            if(mFiltrateCondition.brand_position != brand_position)
                mFiltrateCondition.model_position = -1;
            mFiltrateCondition.brand_position = brand_position;
            mChooseBrandAdapter.setSelectPosition(brand_position);
            CarBrand brand = mChooseBrandAdapter.getItem(brand_position);
            // tempBrandId marks the latest choice; the async callbacks compare against it, so a
            // late reply for an earlier brand is cached but not shown.
            tempBrandId = brand.brand_id;
            tempBrandName = brand.name;

            // 去请求车系
            ArrayList<ModelRequest.ModelDTO> carSeries = modelCache.get(brand.brand_id);
            // On a cache hit, no request is sent and the stored headers and counts are reused.
            if (carSeries != null) {
                LogUtil.d("读取缓存车系");
                showCarSerise(carSeries, modelSections.get(brand.brand_id), modelCounts.get(brand.brand_id));
            } else {
                LogUtil.d("请求车系");
                ModelRequest modelRequest = new ModelRequest(brand.brand_id);
                modelRequest.send(new FapiCallback<ArrayList<ModelRequest.FactoryDTO>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ArrayList<ModelRequest.FactoryDTO> modelRequests) {
                        applyModels(modelRequests);
                    }

                    @Override
                    public void onFailure(String errno, String errmsg, Exception exception) {
                        // Only the "不限车型" row is shown, so no series of another brand can be picked.
                        if (TextUtils.equals(brand.brand_id, tempBrandId)) {
                            // Failed replies are not cached, so selecting the brand again sends a
                            // new request.
                            ToastUtil.showShortToast("获取车系失败");
                            ModelRequest.ModelDTO notLimited = new ModelRequest.ModelDTO();
                            notLimited.name = All_Model;
                            ArrayList<ModelRequest.ModelDTO> onlyNotLimited = new ArrayList<>();
                            onlyNotLimited.add(notLimited);
                            showCarSerise(onlyNotLimited, new String[]{"*"}, new int[]{1});
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    /**
                     *
                     * @param modelFactorys 厂家
                     */
                    /*
                    modelFactorys:[{厂家名，车型｝，｛厂家名，车型｝....]
                     */
                    public void applyModels(ArrayList<ModelRequest.FactoryDTO> modelFactorys) {
                        // The list starts with one 不限车型 row under section "*", then one section
                        // per factory. Example: factories with 3 and 2 models give sections ["*",
                        // f1, f2], counts [1, 3, 2] and 6 rows.
                        ModelRequest.ModelDTO notLimited = new ModelRequest.ModelDTO();
                        notLimited.name = All_Model;
                        ArrayList<ModelRequest.ModelDTO> modelRequests = new ArrayList<>();
                        modelRequests.add(notLimited);
                        String[] sections_1 = new String[modelFactorys.size() + 1];
                        int[] counts_1 = new int[modelFactorys.size() + 1];
                        counts_1[0] = 1;
                        sections_1[0] = "*";
                        for (int i = 0; i < modelFactorys.size(); i++) {
                            counts_1[i + 1] = modelFactorys.get(i).model_list.size();
                            sections_1[i + 1] = modelFactorys.get(i).factory_name;
                            modelRequests.addAll(modelFactorys.get(i).model_list);
                        }
                        // Stored even when the user has moved to another brand, so going back to
                        // this brand needs no request.
                        modelCache.put(brand.brand_id, modelRequests);
                        modelSections.put(brand.brand_id, sections_1);
                        modelCounts.put(brand.brand_id, counts_1);
                        if (TextUtils.equals(brand.brand_id, tempBrandId)) {
                            showCarSerise(modelRequests, sections_1, counts_1);
                        }
                    }
                });
            }
        }
    }
}
