/*
 * Shows car brands on five swipeable grid pages and lets the user pick, for each brand, either the
 * whole brand or some of its series. Page 0 holds hot brands; pages 1–4 hold brands whose pinyin
 * initial appears in the page title. Tapping a brand opens a dialog built around one shared series
 * grid and an "all" checkbox. On OK, the choice is written under the brand id into checkedCounts,
 * selectedSeriesIds and checkedIds. The getter methods read those maps back as a display string, a
 * comma list or JSON, and clearChoices empties them.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.BrandInfo;
import com.ixmetia.car.bean.BrandJson;
import com.ixmetia.car.bean.CarBrand;
import com.ixmetia.car.bean.UserPrefer;
import com.ixmetia.car.utils.BrandUtils;
import com.ixmetia.car.utils.CarFilterOptions;
import com.ixmetia.car.widget.CustomDialogWithBuilder;
import com.google.gson.Gson;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 品牌选择适配器(二级联动)
 * 
 * @File: BrandPagerAdapter.java
 * @Package com.ixmetia.car.adapter
 */
public class BrandPagerAdapter extends PagerAdapter {
    /**
     * Loaded once in init; filtBrand and getBrandById both scan its data list linearly.
     */
    private BrandJson mBrandJson;
    /**
     * One brand list per page, with the same index as titles. Index 0 is the hot-brand page.
     */
    private ArrayList<CarBrand>[] brands;
    private Context context;

    /**
     * Page titles. For pages 1–4 they are also the letter set that filtBrand matches brand_py
     * against, so "FGHJ" collects brands with initials F, G, H or J.
     */
    private String[] titles = new String[] { "热门", "ABCDE", "FGHJ", "KLMNOPQR",
            "STWXYZ" };
    /**
     * Grid views cached by page position, so each page is built once and later only re-attached.
     */
    private SparseArray<GridView> views;
    private TextView tv_brandName;
    private CheckBox cb_all;
    /**
     * Dialog content view inflated once and reused by every brand dialog. tv_brandName, cb_all and
     * the series grid all point into it.
     */
    private View dialog_prefer_series;
    private StickyGridHeadersGridView stickyGridHeadersGridView;
    /**
     * Keyed by brand id: -1 means the whole brand was chosen, a positive value is the number of
     * checked series. This same instance is handed to every PreferBrandAdapter.
     */
    private SparseIntArray checkedCounts;
    /**
     * Brand id to the checked item ids read from the series grid when OK was pressed. It is the
     * source for getAllSelectedSeriesIds.
     */
    private SparseArray<long[]> selectedSeriesIds;
    private StringBuffer selectedBrand;
    private StringBuffer selectedBrandId ;
    /**
     * Reused buffer that getAllSelectedSeriesIds empties at the start of each call.
     */
    private StringBuffer selectedSeriesId;
    /**
     * Brand id to comma-joined series ids, where an empty string stands for all series.
     * getBrandString serialises this map.
     */
    private HashMap<Integer, String> checkedIds;
    /**
     * Set to true after every confirmed dialog; nothing here resets it.
     */
    public boolean dataChanged;

    public SparseArray<SparseBooleanArray> getCheckedItems() {
        return null;
    }

    public SparseIntArray getCheckedCounts() {
        return checkedCounts;
    }

    public HashMap<Integer, String> getCheckedIds() {
        return checkedIds;
    }

    public SparseArray<GridView> getViews() {
        return views;
    }

    /**
     * Starts with no selection.
     */
    public BrandPagerAdapter(Context context) {
        this.context = context;
        checkedCounts = new SparseIntArray();
        checkedIds = new HashMap<Integer, String>();
        init();
    }

    /**
     * Restores a previous selection from UserPrefer, using an empty map when it has no ids.
     * selectedSeriesIds is not restored, so series ids only cover brands confirmed after
     * construction.
     */
    public BrandPagerAdapter(Context context, UserPrefer preWrapper) {
        this.context = context;
        this.checkedCounts = preWrapper.getCheckedCounts();
        this.checkedIds = preWrapper.getCheckedIds();
        if(this.checkedIds == null){
            this.checkedIds  = new HashMap<Integer,String>();
        }
        init();
    }

    /**
     * mBrandJson must be loaded before the page lists are built, because filtBrand reads it.
     */
    private void init() {
        views = new SparseArray<GridView>();
        mBrandJson = BrandUtils.loadBrandJson(context);
        // Five lists, one per title.
        brands = new ArrayList[5];
        brands[0] = new ArrayList<CarBrand>();
        selectedBrand = new StringBuffer();
        selectedBrandId = new StringBuffer();
        selectedSeriesId = new StringBuffer();
        selectedSeriesIds = new SparseArray<long[]>();

        // Uses the stored hot-brand list when there is one. Otherwise it builds one from the
        // parallel popularBrandIds, popularBrandNames and brandLetters arrays, read at the same
        // index i, so the other two must be at least as long as the names array.
        if (BrandUtils.loadHotBrands(context) != null) {
            brands[0] = BrandUtils.loadHotBrands(context);
        } else {
            for (int i = 0, l = CarFilterOptions.popularBrandNames.length; i < l; i++) {
                CarBrand carBrand = new CarBrand();
                carBrand.brand_id = CarFilterOptions.popularBrandIds[i];
                carBrand.name = CarFilterOptions.popularBrandNames[i];
                carBrand.brand_py = CarFilterOptions.brandLetters[i];
                brands[0].add(carBrand);
            }
        }

        // Starts at 1 because page 0 already holds the hot brands.
        for (int i = 1, heightrow = titles.length; i < heightrow; i++) {
            brands[i] = filtBrand(titles[i]);
        }

        dialog_prefer_series = View.inflate(context,
                R.layout.dialog_prefer_series, null);
        tv_brandName = (TextView) dialog_prefer_series
                .findViewById(R.id.tv_brandName);
        cb_all = (CheckBox) dialog_prefer_series.findViewById(R.id.cb_all);
        stickyGridHeadersGridView = (StickyGridHeadersGridView) dialog_prefer_series
                .findViewById(R.id.gv_series);
        // Checking "all" clears every series check in the grid. Unchecking it leaves the checks
        // alone.
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                if (isChecked) {
                    stickyGridHeadersGridView.clearChoices();
                    for (int i = 0, l = stickyGridHeadersGridView.getAdapter()
                            .getCount(); i < l; i++) {
                        stickyGridHeadersGridView.setItemChecked(i, false);
                    }
                }
            }
        });

        // Tapping any series unchecks "all", so the two modes exclude each other.
        stickyGridHeadersGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        cb_all.setChecked(false);
                    }
                });
    }

    /**
     * Always five pages, the length of brands.
     */
    @Override
    public int getCount() {
        return brands.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Only detaches the view; the cached grid stays in views for the next instantiateItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    /**
     * Builds a five-column grid with 8dp spacing the first time a position is shown. It returns
     * the view itself as the page key, which is what the identity check in isViewFromObject
     * expects.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if (views.get(position) == null) {
            final PreferBrandAdapter preferBrandAdapter = new PreferBrandAdapter(
                    context, brands[position], checkedCounts);
            GridView view = new GridView(context);
            view.setHorizontalSpacing(DensityUtil.dip2px(context, 8));
            view.setNumColumns(5);
            view.setVerticalSpacing(DensityUtil.dip2px(context, 8));
            view.setSelector(android.R.color.transparent);
            view.setAdapter(preferBrandAdapter);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        final int index, long id) {
                    // The dialog's grid lists the series of the tapped brand.
                    stickyGridHeadersGridView.setAdapter(new StickyGridSeriesAdapter(context,
                            getBrandById(preferBrandAdapter.getItem(index).brand_id).getModel_list()));
                    // Stored series ids are restored only when this brand has a non-empty entry.
                    // The lookup key is the brand adapter's item id cast to int.
                    if (checkedIds.containsKey((int) preferBrandAdapter
                            .getItemId(index))
                            && checkedIds.get(
                                    (int) preferBrandAdapter.getItemId(index)).length() > 0
                           ) {
                        String[] array = checkedIds.get(
                                (int) preferBrandAdapter.getItemId(index)).split(",");
                         // Each series row is unchecked and then checked again if its item id is
                         // in the stored list. With a stored value of "12,15", only rows whose id
                         // is 12 or 15 end up checked.
                         for (int i = 0, l = stickyGridHeadersGridView.getAdapter().getCount(); i < l; i++) {
                            stickyGridHeadersGridView.setItemChecked(i, false);
                            boolean find = false;
                            for (int j = 0, k = array.length; j < k; j++) {
                                if(stickyGridHeadersGridView.getAdapter().getItemId(i) == Long.parseLong(array[j])){
                                    find = true;
                                    break;
                                }
                            }
                            if(find)//The item checked
                                stickyGridHeadersGridView.setItemChecked(i, true);
                        }
                    }
                    tv_brandName.setText(preferBrandAdapter.getItem(index).name);
                    // SparseIntArray.get returns 0 for a missing key, so a brand that was never
                    // confirmed opens with "all" ticked, the same as a brand saved as -1.
                    cb_all.setChecked(
                            checkedCounts.get(Integer
                            .parseInt(preferBrandAdapter.getItem(index).brand_id)) == -1
                            || checkedCounts.get(Integer
                            .parseInt(preferBrandAdapter.getItem(index).brand_id)) == 0);
                    // A new dialog is built for every tap, but it always wraps the same content
                    // view.
                    CustomDialogWithBuilder builder = new CustomDialogWithBuilder.Builder(
                            context)
                            .setContentView(dialog_prefer_series)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // brand_id arrives as a string and becomes the int key
                                            // shared by all three maps; non-numeric text makes
                                            // parseInt throw.
                                            int brand_id = Integer
                                                    .parseInt(preferBrandAdapter
                                                            .getItem(
                                                                    index).brand_id);
                                            // Stores -1 when "all" is ticked, otherwise the number
                                            // of checked rows.
                                            checkedCounts
                                                    .put(brand_id,
                                                            cb_all.isChecked() ? -1
                                                                    : stickyGridHeadersGridView
                                                                            .getCheckedItemCount());
                                            // Written before the branches below; the
                                            // empty-selection branch removes it again.
                                            selectedSeriesIds.put(brand_id,
                                                    stickyGridHeadersGridView
                                                            .getCheckedItemIds());
                                            if (cb_all.isChecked()) {
                                                checkedIds
                                                        .put(brand_id, "");//表示全部
                                            } else if (stickyGridHeadersGridView
                                                    .getCheckedItemCount() <= 0) {
                                                checkedIds
                                                        .remove(brand_id);
                                                checkedCounts.delete(brand_id);
                                                selectedSeriesIds.remove(brand_id);
                                            } else {
                                                // Stores the current checks as a comma list such as
                                                // "10,11".
                                                checkedIds
                                                        .put(brand_id,
                                                                getCurrentSeriesIds());
                                            }
                                            // Refreshes the brand grid so it reflects the changed
                                            // checkedCounts.
                                            preferBrandAdapter
                                                    .notifyDataSetChanged();
                                            dataChanged = true;

                                        }
                                    }).create();
                    // Clearing on dismiss keeps the shared grid from carrying checks into the next
                    // brand's dialog.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            stickyGridHeadersGridView.clearChoices();
                        }
                    });
                    builder.show();
                }

            });
            views.put(position, view);
        }
        container.addView(views.get(position));

        // The same cached grid is both added to the container and returned as the page key.
        return views.get(position);
    }
    
    /**
     * Joins the names of brands with a non-zero count using "、" and drops the trailing separator;
     * "跳过" is returned when none qualify. Counts {5:-1, 9:2} give the names of brands 5 and 9
     * separated by "、".
     */
    public String getSelectedBrandString(){
        StringBuilder sBuilder = new StringBuilder(); 
        for (int i = 0, l = checkedCounts.size(); i < l; i++) {
            if(checkedCounts.valueAt(i) != 0){
                sBuilder.append(getBrandById(checkedCounts.keyAt(i) + "").brand_name)
                .append("、");
            }
        }
        return sBuilder.length() > 0 ?  sBuilder.substring(0, sBuilder.length() - 1) : "跳过";
    }

    /**
     * Concatenates every brand's stored ids, so {3:[10,11], 7:[20]} gives "10,11,20". A brand
     * chosen whole was saved right after "all" cleared the grid's checks, so it adds no ids.
     */
    public String getAllSelectedSeriesIds() {
        selectedSeriesId.setLength(0);
        for (int i = 0, l = selectedSeriesIds.size(); i < l; i++) {
            long[] choices = selectedSeriesIds.valueAt(i);
            for (long item : choices) {
                selectedSeriesId.append(item).append(",");
            }
        }
        return selectedSeriesId.length() > 0 ? selectedSeriesId.substring(0, selectedSeriesId.length() - 1) : "";
    }

    /**
     * Comma-joins the grid's checked ids, or returns null when none are checked. It is only called
     * from the branch where the checked count is positive.
     */
    private String getCurrentSeriesIds() {
        String result = null;
        if (stickyGridHeadersGridView.getCheckedItemIds().length > 0) {
            StringBuilder sBuilder = new StringBuilder();
            long[] ids = stickyGridHeadersGridView.getCheckedItemIds();
            for (long item : ids) {
                sBuilder.append(item).append(",");
            }
            result = sBuilder.substring(0, sBuilder.length() - 1);
        }
        return result;
    }

    /**
     * Gson writes the Integer keys as JSON strings, e.g. {"3":"10,11","7":""}.
     */
    public String getBrandString() {
        Gson gson = new Gson();
        HashMap<Integer, String> result = checkedIds;
        return gson.toJson(result);
    }

    /**
     * Empties all selection state and refreshes only the pages that have already been built; pages
     * not yet created pick up the empty counts when they are first instantiated.
     */
    public void clearChoices() {
        checkedCounts.clear();
        checkedIds.clear();
        selectedSeriesIds.clear();
        selectedBrand = new StringBuffer();
        for (int i = 0, l = getCount(); i < l; i++) {
            if (views.get(i) != null)
                ((PreferBrandAdapter) views.get(i).getAdapter())
                        .notifyDataSetChanged();
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws for positions outside 0–4.
        return titles[position];
    }

    /**
     * 过滤品牌投
     * 
     * @Title: filtBrand
     * @param title
     * @Return ArrayList<CarBrand>
     */
    private ArrayList<CarBrand> filtBrand(String title) {
        // Copies each brand whose brand_py occurs in the title into a new CarBrand, mapping brand
        // to brand_id and brand_name to name.
        ArrayList<CarBrand> al = new ArrayList<CarBrand>();

        for (int i = 0, z = mBrandJson.getData().size(); i < z; i++) {
            if (title.contains(mBrandJson.getData().get(i).brand_py)) {
                CarBrand mCarBrand = new CarBrand();
                mCarBrand.name = mBrandJson.getData().get(i).brand_name;
                mCarBrand.brand_id = mBrandJson.getData().get(i).brand;
                mCarBrand.brand_py = mBrandJson.getData().get(i).brand_py;
                al.add(mCarBrand);
            }
        }
        return al;
    }
    
    /**
     * Linear match on the brand id string; returns null when nothing matches.
     */
    private BrandInfo getBrandById(String id){
        for (int i = 0, z = mBrandJson.getData().size(); i < z; i++) {
            if (id.equals(mBrandJson.getData().get(i).brand)) {
                return mBrandJson.getData().get(i);
            }
        }
        return null;
    }
}
