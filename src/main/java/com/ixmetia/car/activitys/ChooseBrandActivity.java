/*
 * Lets the user pick a car brand, either opening that brand's cars or returning the choice to the
 * calling screen. onCreate shows the brand list stored by BrandUtils, or first asks the server
 * through CarBrandRequest. The reply reaches BrandHandler, which on failure loads the built-in
 * brands, then calls showBrand. showBrand builds the letter-to-position map and per-letter counts
 * behind the pinned-header list and the side LetterView, and adds a window overlay that shows the
 * touched letter for 1.5 seconds. Hot brands load separately into a grid inside the list header.
 */
package com.ixmetia.car.activitys;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ixmetia.car.R;
import com.ixmetia.car.adapter.BrandHotAdapter;
import com.ixmetia.car.adapter.ChooseBrandAdapter;
import com.ixmetia.car.adapter.ChooseSeriesAdapter;
import com.ixmetia.car.bean.BrandInfo;
import com.ixmetia.car.bean.CarAge;
import com.ixmetia.car.bean.CarBrand;
import com.ixmetia.car.bean.CarBrandList;
import com.ixmetia.car.bean.CarType;
import com.ixmetia.car.bean.IxmetiaCarInfo;
import com.ixmetia.car.bean.Factory;
import com.ixmetia.car.request.CarBrandRequest;
import com.ixmetia.car.request.CarHotBrandRequest;
import com.ixmetia.car.utils.BrandUtils;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.widget.DrawerFrame;
import com.ixmetia.car.widget.LetterView;
import com.ixmetia.car.sys.App;
import com.ixmetia.chemaosdk.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseBrandActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView tv_comm_title;
    private PinnedHeaderListView pinnedHeaderListView, brandSeriesHeaderLv;
    private ArrayList<CarType> carTypeArr;
    private ArrayList<CarAge> carAgeArr;
    private ChooseBrandAdapter mChooseBrandAdapter;
    private ChooseSeriesAdapter mChooseSeriesAdapter;
    /**
     * showBrand expects brands sharing a first letter of brand_py to be adjacent; if a letter
     * appears in two separate runs, malphaIndexer ends up holding the start of the last run.
     */
    private List<BrandInfo> mBrandInfolist;
    private TextView overlay;
    private OverlayRunnable overlayThread;
    /**
     * Maps a first letter to the index in mBrandInfolist of the first brand with that letter. This
     * is a data index, not a list row: LetterListener adds 1 to skip the header row.
     */
    private HashMap<String, Integer> malphaIndexer;
    private RequestQueue mRequestQueue;
    private GridView hotBrandGrid;
    private ArrayList<CarBrand> mHotBrands;
    private TextView allbrandText;
    private BrandHotAdapter brandHotAdapter;
    /**
     * brandId and brandName are written by the click listeners just before showBrandCars reads
     * them.
     */
    private String brandId;
    private String brandName;
    private PinnedHeaderListView.ProvinceSectionIndexer mIndexer;
    private ArrayList<CarType> carTypeFromDB;
    private ArrayList<CarAge> carAgeFromDB;
    private ArrayList<String> chekuanList;
    private BrandHandler myHandler;
    private LetterView customLetterListView;
    /**
     * These codes are passed to the request senders as message "what" values and matched in
     * BrandHandler's switch.
     */
    private final int HANDLER_GET_CAR_CARSERIES_BY_DB = 0x02;
    private final int HANDLER_GET_CAR_CARAGE_BY_DB = 0x03;
    private final int HANDLER_GET_HOT_BRAND_OK = 0x04;
    private final int HANDLER_GET_HOT_BRAND_FAILED = 0x05;
    private final int HANDLER_PINNERLV_SCORLL = 0x06;
    private final int HANDLER_GET_BRAND_OK = 0x07;
    private final int HANDLER_GET_BRAND_FAILED = 0x08;
    private final int HANDLER_CARSERIESLV_SCORLL = 0x09;
    /**
     * Holds the same letters in the same order as sections, so indexOf gives both the counts slot
     * and its section.
     */
    private final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private DrawerFrame customDrawerLayout;
    private LinearLayout brandSeriesLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_brand);
        mRequestQueue = App.getInstance().getRequestQueue();
        myHandler = new BrandHandler();
        ixmetiaCarInfoList = new ArrayList<IxmetiaCarInfo>();
        malphaIndexer = new HashMap<String, Integer>();
        // sections is a field initializer and is already set here, so counts gets one slot per
        // letter (26). It must exist before showBrand increments it.
        counts = new int[sections.length];
        initView();
        setListener();
        String name = getString(R.string.find_filtrate_brand);
        setTitle(name);

        // A stored list is shown at once. Otherwise the request's OK or FAILED message leads
        // BrandHandler to call showBrand later.
        mBrandInfolist = BrandUtils.getBrandList(context);
        if (mBrandInfolist != null && mBrandInfolist.size() > 0) {
            showBrand();
        } else {
            CarBrandRequest.send(context, HANDLER_GET_BRAND_OK, HANDLER_GET_BRAND_FAILED,
                    myHandler, mRequestQueue, "115613");
        }

        // Hot brands are requested in every case. Only the OK message has a case in BrandHandler,
        // so on failure the grid is left without an adapter.
        CarHotBrandRequest.send(context, HANDLER_GET_HOT_BRAND_OK, HANDLER_GET_HOT_BRAND_FAILED,
                myHandler, mRequestQueue);
    }

    public void initView() {
        customDrawerLayout = (DrawerFrame) findViewById(R.id.df_brand);
        // The drawer starts locked. Opening it allows sliding; closing it locks it again and
        // clears the brand list's highlighted row.
        customDrawerLayout.setSlidable(false);
        customDrawerLayout.setDrawerListener(new DrawerFrame.DrawerListener() {
            @Override
            public void onDrawerOpened() {
                customDrawerLayout.setSlidable(true);
            }

            @Override
            public void onDrawerClosed() {
                customDrawerLayout.setSlidable(false);
                mChooseBrandAdapter.setSelectPosition(-1);
            }
        });

        brandSeriesLayout = (LinearLayout) findViewById(R.id.brandSeriesLayout);
        tv_comm_title = (TextView) findViewById(R.id.tv_comm_title);
        String titleStr = getResources().getString(R.string.brand_fast_choose);
        tv_comm_title.setText(titleStr);
        brandSeriesHeaderLv = (PinnedHeaderListView) findViewById(R.id.lv_model);
        pinnedHeaderListView = (PinnedHeaderListView) findViewById(R.id.lv_brand);
        customLetterListView = (LetterView) findViewById(R.id.letterView);
        // The header holds the hot-brand grid and the all-brands text. Once added, it becomes row
        // 0 of pinnedHeaderListView, which is why list positions elsewhere are shifted by one.
        View view = LayoutInflater.from(context).inflate(
                R.layout.header_choose_brand, null);
        hotBrandGrid = (GridView) view.findViewById(R.id.hotBrandGrid);
        allbrandText = (TextView) view.findViewById(R.id.allbrandText);
        pinnedHeaderListView.addHeaderView(view);
    }

    public void setListener() {
        allbrandText.setOnClickListener(this);
        customLetterListView
                .setOnTouchingLetterChangedListener(new LetterListener());

        // A hot brand click remembers brandId and brandName and opens that brand's cars.
        hotBrandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CarBrand carBrand = (CarBrand) parent
                        .getItemAtPosition(position);
                LogUtil.d("-----------选择品牌----carBrand------" + carBrand.getName());
                if (carBrand != null) {
                    if (carBrand.getBrand_id() != null) {
                        brandId = carBrand.getBrand_id();
                        brandName = carBrand.getName();
                        showBrandCars();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.allbrandText:
                intent = new Intent();
                // The result carries only BRAND_NAME with the all-brands label and no BRAND_ID.
                intent.putExtra("BRAND_NAME", "全部品牌");
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * 不显示车系布局
     */
    private void hideVew() {
        // -1 means no series row is highlighted; notifyDataSetChanged redraws the rows without it.
        if (mChooseSeriesAdapter != null) {
            mChooseSeriesAdapter.setSelectPosition(-1);
            mChooseSeriesAdapter.notifyDataSetChanged();
        }
        if (mChooseBrandAdapter != null) {
        }
    }

    /**
     * 不显示车款布局
     */
    private void hideVewYear() {
        if (mChooseBrandAdapter != null) {
            // Clears the brand list's highlight, using the same -1 convention as the drawer-close
            // listener.
            mChooseBrandAdapter.setSelectPosition(-1);
            mChooseBrandAdapter.notifyDataSetChanged();
        }
    }

    private void initOverlay() {
        overlay = (TextView) LayoutInflater.from(context).inflate(
                R.layout.textview_overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        // The overlay is its own application window. It is neither touchable nor focusable, so
        // touches still reach the list and letter bar beneath it, and it stays hidden until a
        // letter is touched.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    @Override
    protected void onDestroy() {
        if (overlay != null) {
            // The pending hide is cancelled before the overlay leaves the window. overlay is set
            // to null afterwards, so a second call skips this block.
            myHandler.removeCallbacks(overlayThread);
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(overlay);
            overlay = null;
        }
        super.onDestroy();
    }

    /**
     * These are the fixed A–Z section headers used by the indexer and the adapter; counts is
     * parallel to this array.
     */
    private String[] sections = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private int counts[];

    private void showBrand() {
        // Each brand's first pinyin letter is compared with the previous brand's. At position 0
        // the previous value is " ", so the first letter is always recorded. For example, with
        // "Aodi", "Aosidun", "Baoma" the map gets A→0 and B→2, and counts gets A=2 and B=1.
        for (int position = 0; position < mBrandInfolist.size(); position++) {
            LogUtil.d("---获取品牌-0000000--" + mBrandInfolist.get(position).brand_name);
            String alpha = mBrandInfolist.get(position).brand_py;

            // substring(0, 1) requires every brand_py to be non-null and at least one character
            // long.
            String currentStr = mBrandInfolist.get(position).brand_py
                    .substring(0, 1);
            String previewStr = (position - 1) >= 0 ? mBrandInfolist
                    .get(position - 1).brand_py.substring(0, 1) : " ";

            if (!previewStr.equals(currentStr)) {
                malphaIndexer.put(currentStr, position);
            }

            // counts is indexed by the position of brand_py's first letter in ALL_CHARACTER, so
            // that position must fall in 0..25 and line up with the same letter in sections.
            int posit=ALL_CHARACTER.indexOf(currentStr);
            counts[posit]++;
        }

        mIndexer = new PinnedHeaderListView.ProvinceSectionIndexer(sections,counts);

        mChooseBrandAdapter = new ChooseBrandAdapter(context, mBrandInfolist,
                sections, counts);
        // The adapter is also the scroll listener, so it receives scroll events for the pinned
        // header as the list moves.
        pinnedHeaderListView.setAdapter(mChooseBrandAdapter);
        pinnedHeaderListView.setOnScrollListener(mChooseBrandAdapter);
        pinnedHeaderListView.setOnItemClickListener(new PinneOnItemClickListener());
        pinnedHeaderListView
                .setPinnedHeaderView((TextView) LayoutInflater
                        .from(context)
                        .inflate(R.layout.item_pinned_head,
                                pinnedHeaderListView, false));

        // The overlay and its hide runnable exist only from here on, so letter touches before the
        // brands are shown find overlay null.
        overlayThread = new OverlayRunnable();
        initOverlay();
    }

    /**
     * Hides the letter overlay. LetterListener removes and re-posts it on each new letter, so the
     * overlay stays up while the finger moves and disappears 1.5 s after the last change.
     */
    private class OverlayRunnable implements Runnable {
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    private class LetterListener implements
            LetterView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            // A letter found in the map scrolls to its first brand. Because the header is row 0,
            // data index 2 for "B" becomes row 3.
            if (malphaIndexer.get(s) != null) {
                int position = (Integer) malphaIndexer.get(s);
                // "热" always scrolls to row 0, the header with the hot-brand grid, whatever
                // position is stored for it.
                if (s.equals("热")) {
                    pinnedHeaderListView.setSelection(0);// 滚动到首部
                } else {
                    pinnedHeaderListView.setSelection(position + 1);
                }
                overlay.setText(s);
                overlay.setVisibility(View.VISIBLE);
                myHandler.removeCallbacks(overlayThread);
                // 延迟1.5秒后执行，让overlay为不可见
                myHandler.postDelayed(overlayThread, 1500);
            }else {
                // Letters not in the map do nothing, except "热", which still scrolls to the
                // header.
                if (s.equals("热")) {
                    pinnedHeaderListView.setSelection(0);// 滚动到首部
                    // overlay is null until showBrand has run; returning after the scroll keeps
                    // the jump but skips the letter popup.
                    if (overlay == null) {
                        return;
                    }
                    overlay.setText(s);
                    overlay.setVisibility(View.VISIBLE);
                    myHandler.removeCallbacks(overlayThread);
                    // 延迟1.5秒后执行，让overlay为不可见
                    myHandler.postDelayed(overlayThread, 1500);
                }

            }
        }
    }

    private  ArrayList<IxmetiaCarInfo> ixmetiaCarInfoList;

    /**
     * Handles taps on the series list. The highlight index is the tapped row minus that list's
     * header count.
     */
    class PinneSeriesOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            mChooseSeriesAdapter.setSelectPosition(position
                    - brandSeriesHeaderLv.getHeaderViewsCount());
            mChooseSeriesAdapter.notifyDataSetChanged();
            Factory factory = (Factory) parent.getItemAtPosition(position);
            if (factory != null) {
                if (factory.getFactory() != null) {
                    String factoryStr = factory.getFactory();
                    String brand = factory.getBrand();
                    String brand_name = factory.getBrand_name();
                    CarBrand brandInfo = new CarBrand();
                    brandInfo.setBrand_id(brand);
                    brandInfo.setName(brand_name);
                    // A factory of "*" means the whole brand, so the result has only BRAND_ID and
                    // BRAND_NAME. Any other factory also adds MODEL_ID and MODEL_NAME. Both paths
                    // finish this screen.
                    if (factoryStr.equals("*")) {
                        mChooseSeriesAdapter.setSelectPosition(position);
                        mChooseSeriesAdapter.notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.putExtra("BRAND_ID", brand);
                        intent.putExtra("BRAND_NAME", brand_name);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        String model_name = factory.getModel_name();
                        String model = factory.getModel();
                        Intent intent = new Intent();
                        intent.putExtra("BRAND_ID", brand);
                        intent.putExtra("BRAND_NAME", brand_name);
                        intent.putExtra("MODEL_ID", model);
                        intent.putExtra("MODEL_NAME", model_name);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    }

    /** The chosen brand's cars: SearchFindCarActivity reads the choice from these extras. */
    private void showBrandCars() {
        Intent intent = new Intent(context, SearchFindCarActivity.class);
        intent.putExtra("choosebrand", "choosebrand");
        intent.putExtra("brandId", brandId);
        intent.putExtra("brandName", brandName);
        // This activity stays open underneath, so going back returns to the brand list.
        startActivity(intent);
    }

    class PinneOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Row 0 is the header, so rows from 1 up map to data index row − 1 (row 3 highlights
            // brand 2). A header tap highlights 0.
            if (position > 0) {
                mChooseBrandAdapter.setSelectPosition(position - 1);
            } else {
                mChooseBrandAdapter.setSelectPosition(position);
            }
            mChooseBrandAdapter.notifyDataSetChanged();
            // getItemAtPosition on a list with header views already applies the header offset. For
            // the header row it gives no BrandInfo, so the instance check below stops header taps.
            BrandInfo brandInfo = (BrandInfo) parent
                    .getItemAtPosition(position);
            // As with hot brands, a list click stores the brand id and name and opens its cars. The
            // entry is ignored when brand is null.
            if (brandInfo != null) {
                if (brandInfo.brand != null) {
                    brandId = brandInfo.brand;
                    brandName = brandInfo.brand_name;
                    showBrandCars();
                }
            }
        }
    }

    class BrandHandler extends Handler {
        /**
         * dispatchMessage runs super first, which calls the default handleMessage, then switches
         * on msg.what. The handler is made in onCreate without a Looper, so it runs on the UI
         * thread, where these view updates belong.
         */
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                /******************** 全部品牌热门推荐 *************************/
                case HANDLER_GET_HOT_BRAND_OK:
                    // The hot list arrives serialized under "CarHotBrandList". A missing or empty
                    // list leaves the grid without an adapter.
                    CarBrandList carBrandList = (CarBrandList) bundle
                            .getSerializable("CarHotBrandList");
                    if (carBrandList != null) {
                        mHotBrands = carBrandList.getCarBrandList();
                        if (mHotBrands != null && mHotBrands.size() > 0) {
                            brandHotAdapter = new BrandHotAdapter(context,
                                    mHotBrands);
                            hotBrandGrid.setAdapter(brandHotAdapter);
                        }
                    }
                    break;
                // A scroll message clears the series highlight through hideVew.
                case HANDLER_PINNERLV_SCORLL:
                    hideVew();
                    break;

                /******************** 品牌 *************************/
                case HANDLER_GET_BRAND_OK:
                    // The list is read back from BrandUtils rather than from the message, so this
                    // relies on the request having stored it.
                    mBrandInfolist = BrandUtils.getBrandList(context);
                    if (mBrandInfolist != null && mBrandInfolist.size() > 0) {
                        showBrand();
                    }
                    break;
                // Without the server's list the built-in one (assets) is cached and shown.
                case HANDLER_GET_BRAND_FAILED:
                    BrandUtils.loadBuiltInBrands(context);
                    mBrandInfolist = BrandUtils.getBrandList(context);
                    // If even the built-in list comes back empty, showBrand is not called and the
                    // list stays without an adapter.
                    if (mBrandInfolist != null && mBrandInfolist.size() > 0) {
                        showBrand();
                    }
                    break;

                // A scroll message clears the brand highlight through hideVewYear.
                case HANDLER_CARSERIESLV_SCORLL:
                    hideVewYear();
                    break;

            }
        }
    }

}
