/*
 * Presents a province and city picker and returns the picked place's name and id to the caller as
 * an activity result. A caller starts it through launchForResult or launchForResultFromFragment,
 * which store a static location listener and pass two flags as extras. onCreate builds the views
 * and starts LoadProvincesTask on a background thread, which builds the sorted province list from
 * AddressData2 and posts to ProvinceHandler on the main thread. The handler binds the pinned,
 * letter-indexed list through initList, shows cached hot cities and then asks AddressRequest for
 * fresh ones, whose reply comes back through the same handler. Tapping a province opens a drawer
 * of its cities, and every final pick goes through chosen, which sets the result and finishes.
 */
package com.ixmetia.ixvovia;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixmetia.ixvovia.adapter.ChooseCityAddListAdapter;
import com.ixmetia.ixvovia.adapter.CityHotAdapter;
import com.ixmetia.ixvovia.adapter.CityListAdapter;
import com.ixmetia.ixvovia.adapter.ProvinceListAdapter;
import com.ixmetia.ixvovia.bean.AddressInfoBean;
import com.ixmetia.ixvovia.bean.CityBean;
import com.ixmetia.ixvovia.bean.ProvinceBean;
import com.ixmetia.ixvovia.data.AddressData2;
import com.ixmetia.ixvovia.request.AddressRequest;
import com.ixmetia.ixvovia.util.HotCityLoader;
import com.ixmetia.ixvovia.util.Logger;
import com.ixmetia.ixvovia.sys.IxmetiaApplication;
import com.ixmetia.chemaosdk.toolbox.PermissionUtils;
import com.ixmetia.chemaosdk.toolbox.PinyinUtils;
import com.ixmetia.chemaosdk.toolbox.SpUtils;
import com.ixmetia.chemaosdk.widget.DialogWithBuilder;
import com.ixmetia.chemaosdk.widget.DrawerFrame;
import com.ixmetia.chemaosdk.widget.LetterIndexView;
import com.ixmetia.chemaosdk.widget.PinnedHeaderListView;
import com.ixmetia.chemaosdk.widget.ScrollGridView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

/**
 * 获取省市信息
 */
public class AreaActivity extends IxmetiaActivity {

    /**
     * Message what values that ProvinceHandler switches on; the scroll key is also handed to
     * ChooseCityAddListAdapter so the adapter can post scroll changes with it. The handler has no
     * case for value 3, so such a message only reaches super.dispatchMessage.
     */
    private final int HANDLER_KEY_GET_PROVINCE_OK = 1;          // 省份列表加载数据完成
    private final int HANDLER_KEY_GET_HOT_CITY_OK = 2;          // 热门城市加载数据完成
    private final int HANDLER_KEY_GET_HOT_CITY_FAILED = 3;      // 热门城市加载数据失败
    private final int HANDLER_KEY_ONSCROLLSTATUCHANGE = 4;      // onScrollStateChanged

    private Context context;
    /**
     * Static so the launch methods can set it before the activity exists; it is shared by every
     * instance and keeps the last listener passed in until replaced.
     */
    private static RequestLocationListener mRequestLocationListener;
    private LetterIndexView customLetterListView;
    private PinnedHeaderListView pinnedHeaderListView;
    private PinnedHeaderListView.ProvinceSectionIndexer mIndexer;
    /**
     * Section titles for the pinned list. Their order must match ALL_CHARACTER, because counts is
     * sized from this array but indexed through ALL_CHARACTER.indexOf. Index 0 is the hot-city
     * header and index 1 the nationwide row.
     */
    private String[] sections = new String[]{"热", "·", "A", "B", "C", "D",
            "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final String ALL_CHARACTER = "热·ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Rows per section, built in initList and handed to the section indexer.
     */
    private int[] counts;
    /**
     * Maps a first letter to the data position of the first province with that letter, so the
     * letter index can jump to it.
     */
    private HashMap<String, Integer> alphaIndexer;
    private ArrayList<ProvinceBean> provinceList;
    /**
     * Cities shown in the drawer list for the province last tapped.
     */
    private ArrayList<ProvinceBean> mprovinceList;
    private ArrayList<ProvinceBean> allprovinceList;
    private ArrayList<AddressInfoBean> addressInfoBeanList;

    private ChooseCityAddListAdapter addressAdapter;
    private CityListAdapter cityListAdapter;
    private DrawerFrame cityDrawerFrame;
    private ProvinceHandler myHandler;
    private ListView proviceListView;                           // 中间展示城市的ListView
    private ProvinceListAdapter provinceListAdapter;
    private ScrollGridView hotCityGrid;                         // 头部热门城市的GridView
    private CityHotAdapter mCityHotAdapter;                     // 热门城市的Adapter
    private TextView showbaiduCurPosition;                      // 所在位置
    private TextView locationAgain;                             // 重新定位
    private TextView tv_comm_title;
    private String chosePro; //选中的省份
    private String chosecity;  // 选中的城市
    private ArrayList<ProvinceBean> hotCityList;
    private RequestQueue mRequestQueue;
    private boolean hasUnlimited; //選擇地問是否有不限
    private static String Intent_Key_HasUnlimited = "Intent_Key_HasUnlimited";
    private boolean appRelated; //选项是否与应用相关
    private static String Intent_Key_AppRelated = "Intent_Key_AppRelated";
    /**
     * Last non-zero scroll value received from the adapter; it starts at 0, so the first value 1
     * or 2 always applies.
     */
    private int mViewCount = 0;

    /**
     * Stores the listener statically before starting, so it is set by the time onCreate and the
     * click handlers read it. The caller gets CITY_NAME and CITY_ID extras in its
     * onActivityResult.
     */
    public static void launchForResult(Activity activity, RequestLocationListener requestLocationListener,
                                       int requestCode, boolean hasUnlimited, boolean appRelated) {
        Intent intent = new Intent(activity, AreaActivity.class);
        intent.putExtra(Intent_Key_HasUnlimited, hasUnlimited);
        intent.putExtra(Intent_Key_AppRelated, appRelated);
        mRequestLocationListener = requestLocationListener;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as launchForResult, but started from the fragment, so the fragment receives the result
     * for requestCode.
     */
    public static void launchForResultFromFragment(Fragment fragment, RequestLocationListener requestLocationListener,
                                                   int requestCode, boolean hasUnlimited, boolean appRelated) {
        Intent intent = new Intent(fragment.getActivity(), AreaActivity.class);
        intent.putExtra(Intent_Key_HasUnlimited, hasUnlimited);
        intent.putExtra(Intent_Key_AppRelated, appRelated);
        mRequestLocationListener = requestLocationListener;
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_city);
        context = this;
        // Created on the main thread, so its messages, including the one posted by the background
        // LoadProvincesTask, run on the main thread where views may be touched.
        myHandler = new ProvinceHandler();
        mRequestQueue = Volley.newRequestQueue(context);
        // Missing extras default to offering the "不限" row and to not saving the pick.
        hasUnlimited = getIntent().getBooleanExtra(Intent_Key_HasUnlimited, true);
        appRelated = getIntent().getBooleanExtra(Intent_Key_AppRelated, false);
        initView();
        setListener();
        // Views and listeners are set up before the thread starts, because its message leads to
        // initList, which needs pinnedHeaderListView and myHandler.
        Thread thread = new Thread(new LoadProvincesTask());
        thread.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the dispatchers of the queue made in onCreate when the activity goes away.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    //初始化view
    public void initView() {
        locationAgain = (TextView) findViewById(R.id.location_again);
        tv_comm_title = (TextView) findViewById(R.id.tv_comm_title);
        tv_comm_title.setText(getResources().getString(R.string.choose_city));
        cityDrawerFrame = (DrawerFrame) findViewById(R.id.cityDrawerFrame);
        pinnedHeaderListView = (PinnedHeaderListView) findViewById(R.id.addressListView);
        pinnedHeaderListView.setDividerHeight(0);
        customLetterListView = (LetterIndexView) findViewById(R.id.cityLetterListView);
        // The header holds the hot-city grid. Added as a list header, it takes list position 0,
        // which is why letter jumps add 1 and "热" jumps to 0.
        View view = LayoutInflater.from(context).inflate(R.layout.header_choose_city, null);
        hotCityGrid = (ScrollGridView) view.findViewById(R.id.hotCityGrid);
        pinnedHeaderListView.addHeaderView(view);
        proviceListView = (ListView) findViewById(R.id.proviceListView);
        showbaiduCurPosition = (TextView) findViewById(R.id.showbaiduCurPosition);
        // The saved located city is shown only when the application reports a location and the
        // saved value is non-empty; otherwise the country text is shown.
        String GPScityposition = (String) SpUtils.get(this.getApplicationContext(), "GPScityposition", "");
        //显示当前的定位的城市
        if (IxmetiaApplication.instance.isGetLocation()) {
            if (GPScityposition != null && !GPScityposition.equals("")) {
                showbaiduCurPosition.setText(GPScityposition);
            } else {
                showbaiduCurPosition.setText(this.getResources().getString(R.string.country));
            }
        } else {
            showbaiduCurPosition.setText(this.getResources().getString(R.string.country));
        }

        // 中间只有省份列表监听
        proviceListView.setOnItemClickListener(new ProvinceOnItemClickListener());

        customLetterListView
                .setOnTouchingLetterChangedListener(new LetterChangeListener());
    }

    public void setListener() {
        // 重新定位
        locationAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without coarse location permission it does not ask the listener; it shows a
                // dialog whose positive button opens the system settings screen.
                boolean hasp = PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
                Logger.log("----是否有定位权限-----hasp--" + hasp);
                if (hasp) {
                    // 开启定位
                    showbaiduCurPosition.setText(R.string.location_now);
                    // The listener gets the TextView so it can write the new position into it once
                    // located.
                    if (mRequestLocationListener != null) {
                        mRequestLocationListener.onRequestLocation(showbaiduCurPosition);
                    }
                } else {
                    new DialogWithBuilder.Builder(context)
                            .setMessage(R.string.home_no_location_p_tips).setNegativeButton(R.string.com_konw, null)
                            .setPositiveButton(R.string.com_setup, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                    startActivity(intent);
                                }
                            }).create().show();
                }
            }
        });
        // 返回当前的定位城市,如何重新定位提示更新定位
        showbaiduCurPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a location is known, tapping the text picks the saved located city with its
                // saved id, and an empty saved name does nothing. Otherwise the tap asks the
                // listener to locate.
                if (IxmetiaApplication.instance.isGetLocation()) {
                    String GPScityposition = (String) SpUtils.get(getApplicationContext(), "GPScityposition", "");
                    String GPScitypositionId = (String) SpUtils.get(getApplicationContext(), "GPScitypositionId", "");
                    if (GPScityposition != null && !GPScityposition.equals("")) {
                        chosen(GPScityposition, GPScitypositionId);
                    }
                } else {  // 开启定位
                    if (mRequestLocationListener != null) {
                        mRequestLocationListener.onRequestLocation(showbaiduCurPosition);
                    }
                }
            }
        });
        // 设置滑动效果
        cityDrawerFrame.setSlidable(false);
        // The drawer can be swiped only while it is open, so a swipe can close it but not open it;
        // PinneOnItemClickListener opens it in code.
        cityDrawerFrame.setDrawerListener(new DrawerFrame.DrawerListener() {
            @Override
            public void onDrawerOpened() {
                cityDrawerFrame.setSlidable(true);
            }

            @Override
            public void onDrawerClosed() {
                cityDrawerFrame.setSlidable(false);
            }
        });

        // 热门城市
        hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hot cities go straight to chosen with their own name and id, without opening the
                // drawer.
                ProvinceBean provinceBean = (ProvinceBean) parent.getItemAtPosition(position);
                if (provinceBean != null) {
                    chosen(provinceBean.name, provinceBean.id);
                }

            }
        });

    }

    /**
     * Builds the pinned list's data from provinceList and must run on the main thread after
     * LoadProvincesTask has filled it. It copies into allprovinceList, records where each first
     * letter starts in alphaIndexer and counts rows per section, then wires the adapter as both
     * list adapter and scroll listener. Example: rows with initials ·, A, A, B give alphaIndexer ·
     * to 0, A to 1, B to 3, and counts 0, 1, 2, 1 before the first two counts are fixed to 1.
     */
    private void initList() {
        if (allprovinceList == null) {
            allprovinceList = new ArrayList<ProvinceBean>();
        } else {
            allprovinceList.clear();
        }
        allprovinceList.addAll(provinceList);
        counts = new int[sections.length];
        alphaIndexer = new HashMap<String, Integer>();
        for (int i = 0; i < allprovinceList.size(); i++) {
            String provincePy = allprovinceList.get(i).provincePy;
            // A row starts a new letter when its initial differs from the previous row's. The
            // first row is compared against a space, so it always gets an entry.
            String currentStr = allprovinceList.get(i).provincePy.substring(0, 1);
            String previewStr;
            if (i >= 1) {
                previewStr = allprovinceList.get(i - 1).provincePy.substring(0, 1);
            } else {
                previewStr = " ";
            }
            if (!previewStr.equals(currentStr)) {
                alphaIndexer.put(currentStr, i);
            }
            // Each provincePy must be one of the characters in ALL_CHARACTER, since its position
            // there picks the counter; "·" from the nationwide row lands in index 1.
            counts[ALL_CHARACTER.indexOf(provincePy)]++;

        }
        // The hot and nationwide sections are fixed at one row each, whatever the loop counted.
        counts[0] = 1;
        counts[1] = 1;
        mIndexer = new PinnedHeaderListView.ProvinceSectionIndexer(sections, counts);
        // The adapter receives myHandler and the scroll key so its scroll callbacks reach
        // ProvinceHandler, which shows or hides the letter index.
        addressAdapter = new ChooseCityAddListAdapter(context,
                allprovinceList, mIndexer, myHandler,
                HANDLER_KEY_ONSCROLLSTATUCHANGE);
        pinnedHeaderListView.setAdapter(addressAdapter);
        pinnedHeaderListView.setOnScrollListener(addressAdapter);
        pinnedHeaderListView.setOnItemClickListener(new PinneOnItemClickListener());
        TextView headTextView = new TextView(context);
        // 头部
        headTextView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headTextView.setBackgroundResource(R.color.color_grey_1);
        headTextView.setTextSize(12);
        headTextView.setTextColor(getResources().getColor(R.color.color_com_b_2));
        // 定义Padding
        headTextView.setPadding(10, 5, 0, 5);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with the list as parent but not attached, so it gets the list's layout params;
        // it serves as the floating section header.
        View itemHeaderView = inflater.inflate(R.layout.item_pinned_header,
                pinnedHeaderListView, false);
        pinnedHeaderListView.setPinnedHeaderView((TextView) itemHeaderView);
    }

    /**
     * 省市区选择完成
     *
     * @param name 分别是省、市 、区名字
     * @param id   分别是省、市 、区 ID
     */
    private void chosen(String name, String id) {
        // Name and id are saved only when the pick concerns the application. Concatenating with ""
        // stores the text "null" for a null value.
        if (appRelated) {
            // 保存用户选择的城市
            SpUtils.put(getApplicationContext(), "cityposition", (Object) (name + ""));// 选定的城市
            SpUtils.put(getApplicationContext(), "citypositionId", (Object) (id + ""));// 选定的城市对应的id
        }
        // 设置返回value
        Intent intent = new Intent();
        intent.putExtra("CITY_NAME", name);
        intent.putExtra("CITY_ID", id);
        // 添加反回值
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Runs on the thread started in onCreate and builds provinceList without touching views. The
     * only hand-off to the main thread is the message at the end, so provinceList must not be read
     * before that message arrives.
     */
    class LoadProvincesTask implements Runnable {
        public void run() {
            provinceList = new ArrayList<ProvinceBean>();
            for (int i = 0; i < AddressData2.provinceNames.length; i++) {
                ProvinceBean provinceBean = new ProvinceBean();
                String provinceName = AddressData2.provinceNames[i];
                provinceBean.name = provinceName;
                Logger.log("-----converterToSpell----" + PinyinUtils.converterToSpell(provinceName));
                // Only the upper-cased first letter of the pinyin is kept; the comparator sorts on
                // it and initList groups by it.
                provinceBean.provincePy = PinyinUtils.converterToSpell(provinceName)
                        .toUpperCase().substring(0, 1);
                provinceBean.id = String.valueOf(AddressData2.provinceIds[i]);
                provinceBean.addressFlag = 0;
                provinceList.add(provinceBean);
            }
            ProvinceComparator comparator = new ProvinceComparator();
            // Sorting is by initial only. Collections.sort is stable, so provinces sharing a
            // letter keep their AddressData2 order.
            Collections.sort(provinceList, comparator);
            ProvinceBean provinceBean = new ProvinceBean();
            provinceBean.name = "全国";
            provinceBean.id = "0";
            provinceBean.provincePy = "·";
            provinceBean.addressFlag = 2;
            // The nationwide row is inserted after sorting so it stays first, under section "·",
            // with addressFlag 2, which click handling treats as a direct pick.
            provinceList.add(0, provinceBean);
            Message message = new Message();
            message.what = HANDLER_KEY_GET_PROVINCE_OK;
            myHandler.sendMessage(message);
        }
    }

    /**
     * Compares ProvinceBean objects by their pinyin initial with an English collator; any other
     * object type fails with a ClassCastException.
     */
    public class ProvinceComparator implements Comparator<Object> {
        public int compare(Object v1, Object v2) {
            ProvinceBean p1 = (ProvinceBean) v1;
            ProvinceBean p2 = (ProvinceBean) v2;
            return Collator.getInstance(Locale.ENGLISH).compare(p1.provincePy, p2.provincePy);
        }
    }

    /**
     * Maps a letter touched on the index bar to a list position.
     */
    class LetterChangeListener implements LetterIndexView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // A letter with no province is ignored, except "热", which scrolls to the header.
            if (alphaIndexer != null && alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                // 判断是否是热点城市
                if (s.equals("热")) {
                    if (pinnedHeaderListView != null) {
                        pinnedHeaderListView.setSelection(0);
                    }
                } else {
                    if (pinnedHeaderListView != null) {
                        // Adds 1 because the hot-city header occupies list position 0 ahead of the
                        // data rows. Example: a letter starting at data row 1 selects list
                        // position 2.
                        pinnedHeaderListView.setSelection(position + 1);
                    }

                }
            } else {
                if (s.equals("热")) {
                    if (pinnedHeaderListView != null) {
                        pinnedHeaderListView.setSelection(0);
                    }
                }
            }

        }

    }

    /**
     * Overrides dispatchMessage rather than handleMessage, so every message is handled here first
     * and then passed to super.
     */
    class ProvinceHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case HANDLER_KEY_GET_PROVINCE_OK:
                    Logger.log("-----获得省---HANDLER_KEY_GET_PROVINCE_OK----" + provinceList.size());
                    // Cached hot cities are shown first; the network request then replaces them if
                    // it returns a non-empty list.
                    if (provinceList != null && provinceList.size() > 0) {
                        initList();
                        // 读取缓存热门城市数据
                        ArrayList<ProvinceBean> cacheHotCity = HotCityLoader.load(context);
                        if (cacheHotCity != null && cacheHotCity.size() > 0) {
                            if (hotCityList == null) {
                                hotCityList = new ArrayList<ProvinceBean>();
                            } else {
                                hotCityList.clear();
                            }
                            hotCityList.addAll(cacheHotCity);
                            // The adapter keeps hotCityList, so later updates clear and refill
                            // that same list and only notify the adapter.
                            if (mCityHotAdapter == null) {
                                mCityHotAdapter = new CityHotAdapter(context, hotCityList);
                                hotCityGrid.setAdapter(mCityHotAdapter);
                            } else {
                                mCityHotAdapter.notifyDataSetChanged();
                            }
                        }
                        // 加载热门城市(只加载热门城市,加载失败不给提示)
                        AddressRequest.request(context, 2, 3, myHandler, mRequestQueue);
                    }
                    break;
                case HANDLER_KEY_GET_HOT_CITY_OK:
                    Logger.log("---获取热门城市---");
                    // The hot-city reply carries its list in the message bundle under
                    // "addressInfoList". An empty or missing list leaves the current hot cities in
                    // place.
                    ArrayList<ProvinceBean> addressInfoList = (ArrayList<ProvinceBean>) data.getSerializable("addressInfoList");
                    if (addressInfoList != null && addressInfoList.size() > 0) {
                        if (hotCityList == null) {
                            hotCityList = new ArrayList<ProvinceBean>();
                        } else {
                            hotCityList.clear();
                        }
                        hotCityList.addAll(addressInfoList);
                        if (mCityHotAdapter == null) {
                            mCityHotAdapter = new CityHotAdapter(context, hotCityList);
                            hotCityGrid.setAdapter(mCityHotAdapter);
                        } else {
                            mCityHotAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case HANDLER_KEY_ONSCROLLSTATUCHANGE:
                    int v = msg.arg1;
                    // arg1 from the adapter: 2 shows the letter index and 1 hides it, while 0 or a
                    // repeat of the last value changes nothing.
                    if (v != 0 && v != mViewCount) {
                        mViewCount = v;
                        if (mViewCount == 2) {
                            customLetterListView.setVisibility(View.VISIBLE);
                        } else if (mViewCount == 1) {
                            customLetterListView.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
            super.dispatchMessage(msg);
        }

    }

    /**
     * Handles taps in the drawer's city list. Flag 0 rows come from PinneOnItemClickListener and
     * are returned as they are, which for the "不限" row means the name "不限" with the province's id.
     * Flag 1 rows return the province name for "不限", or a city only when its cityBeanList has
     * exactly one entry; any other row does nothing.
     */
    class ProvinceOnItemClickListener implements
            android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Marks the tapped row as selected before the pick is handled.
            provinceListAdapter.setSelectionPosition(position);
            provinceListAdapter.notifyDataSetChanged();
            ProvinceBean pb = (ProvinceBean) parent.getItemAtPosition(position);
            if (pb != null && pb.addressFlag == 0) {
                @SuppressWarnings("unused")
                CityBean cb = new CityBean();
                String name = pb.name;
                cb.id = pb.id;
                if (name != null && name.equals("不限")) {
                    cb.name = AddressData2.provinceNames[Integer.parseInt(pb.id) - 1];
                } else {
                    cb.name = name;
                }
                chosen(pb.name, pb.id);
            } else if (pb != null && pb.addressFlag == 1) {
                String name = pb.name;
                chosecity = name;
                if (name != null && name.equals("不限")) {
                    String pName = chosePro;
                    CityBean cb = new CityBean();
                    cb.id = pb.id;
                    cb.name = pName;
                    chosen(pName, pb.id);// 不限回传
                } else {
                    ArrayList<CityBean> cityBeanList = pb.cityBeanList;
                    if (cityBeanList != null && cityBeanList.size() > 0 && cityBeanList.size() == 1) {
                        CityBean cityBean = new CityBean();
                        cityBean.name = pb.name;
                        cityBean.id = pb.id;
                        chosen(pb.name, pb.id);
                    }
                }
            }
        }

    }

    /**
     * Handles taps on the main province list by addressFlag. Flag 0 builds the drawer of cities
     * from AddressData2, flag 1 shows a ready-made list from addressInfoBeanList, and flag 2 is
     * the nationwide row, which is picked at once.
     */
    class PinneOnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ProvinceBean pb = (ProvinceBean) parent.getItemAtPosition(position);
            if (pb != null) {
                if (pb.addressFlag == 0) {
                    String provinceId = pb.id;
                    // Province ids are taken as 1-based positions in AddressData2.cityNames and
                    // cityIds, so id "3" reads index 2.
                    int proId = Integer.parseInt(provinceId);
                     Logger.log("----省ID-proId------" + proId);
                    proId = proId - 1;
                     Logger.log("----省ID-proId-222-----" + proId);
                    mprovinceList = new ArrayList<ProvinceBean>();
                    ProvinceBean provinceBean = null;
                    int size = AddressData2.cityNames[proId].length;
                    // A province with a single city is picked directly, without opening the
                    // drawer.
                    if (size > 0 && size == 1) {
                        chosen(pb.name, pb.id);
                    } else {
                        for (int i = 0; i < size; i++) {
                            provinceBean = new ProvinceBean();
                            provinceBean.addressFlag = 0;
                            provinceBean.name = AddressData2.cityNames[proId][i];
                            provinceBean.id = String.valueOf(AddressData2.cityIds[proId][i]);
                            mprovinceList.add(provinceBean);
                        }
                        // The "不限" row carries the province's id, so picking it returns the whole
                        // province.
                        if (hasUnlimited) {
                            provinceBean = new ProvinceBean();
                            provinceBean.addressFlag = 0;
                            provinceBean.name = "不限";
                            provinceBean.id = pb.id;
                            mprovinceList.add(0, provinceBean);
                        }
                        cityDrawerFrame.openDrawer();
                        provinceListAdapter = new ProvinceListAdapter(context, mprovinceList);
                        proviceListView.setAdapter(provinceListAdapter);
                    }
                } else if (pb.addressFlag == 1) {
                    Logger.log("--------getAddressFlag-111111----");
                    chosePro = pb.name;
                    // If several entries share the id, the last one wins; if none match,
                    // mprovinceList keeps its previous list.
                    for (int i = 0; i < addressInfoBeanList.size(); i++) {
                        if (addressInfoBeanList.get(i).id.equals(pb.id)) {

                            mprovinceList = addressInfoBeanList.get(i).provinceBeanList;

                        }
                    }

                    // Only a non-empty list replaces the drawer's adapter; otherwise the drawer
                    // keeps what it showed before.
                    if (mprovinceList != null && mprovinceList.size() > 0) {
                        // mprovinceList is the same list held in addressInfoBeanList, so this
                        // removal also changes that entry.
                        if (!hasUnlimited && mprovinceList.get(0).name.equals("不限")) {
                            mprovinceList.remove(0);
                        }
                        provinceListAdapter = new ProvinceListAdapter(context, mprovinceList);
                        proviceListView.setAdapter(provinceListAdapter);
                    }
                } else if (pb.addressFlag == 2) {
                    chosen(pb.name, pb.id);
                }
            } else {
                // A null item, as for the hot-city header added without data, picks the nationwide
                // entry "全国" with id "0".
                chosen("全国", "0");
            }
        }

    }

    /**
     * Implemented by the caller to start locating; it receives the TextView that shows the current
     * position so it can update it.
     */
    public interface RequestLocationListener {
        public abstract void onRequestLocation(TextView locationView);
    }
}
