/*
 * Runs the app's four-tab main screen. One container shows one tab's fragment at a time. Fragments
 * are created on first selection and then hidden or shown by setTabSelection. Tab labels and icons
 * come from a remote config when it has exactly four menus, else from bundled drawables. At
 * startup the activity registers push-count and location receivers, asks for location, loads
 * provinces (falling back to cached JSON), fetches config and a popup. A city is matched once both
 * a valid location and the province list exist: whichever arrives second triggers
 * notifyOrConfirmCity. Leaving the app takes two back presses within two seconds.
 */
package com.ixmetia.car.activitys;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.baidu.location.BDLocation;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.ConfigDTO;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.bean.HomeData;
import com.ixmetia.car.bean.PopupData;
import com.ixmetia.car.bean.TabMenu;
import com.ixmetia.car.fragments.CarsFragment;
import com.ixmetia.car.fragments.ExploreFragment;
import com.ixmetia.car.fragments.HomeFragment;
import com.ixmetia.car.fragments.MeFragment;
import com.ixmetia.car.model.api.AppApi;
import com.ixmetia.car.model.api.HomeApi;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.model.api.ResultCallback;
import com.ixmetia.car.openim.IMManager;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.CityLocator;
import com.ixmetia.car.utils.ImageLoader2;
import com.ixmetia.car.utils.ImageUrlBuilder;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.widget.ActivityPopup;
import com.ixmetia.car.widget.CustomDialogWithBuilder;
import com.ixmetia.ixvovia.api.AreaApi;
import com.ixmetia.ixvovia.bean.CityBean;
import com.ixmetia.ixvovia.model.ProvinceDto;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.ixmetia.chemaosdk.widget.DialogWithBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * 第一个tab选项主页   首页
     */
    public HomeFragment homeFragment;
    /**
     * 第二个tab选项找车  车列表
     */
    public CarsFragment carsFragment;
    /**
     * 第三个tab选项发现
     */
    public ExploreFragment exploreFragment;
    /**
     * 第四个tab选项我的
     */
    public MeFragment mMeFragment;
    //消息推送广播
    private PushMsgBroadcastReceiver mPushMsgBroadcastReceiver;
    //消息通知
    private TextView tvNewMsg;
    /**
     * 判断是否退出应用
     */
    private volatile Boolean isExit = false;
    /**
     * 用于在2秒后给isExit赋值
     */
    private Timer tExit;
    /**
     * Pending reset of isExit. It is cancelled and replaced on every first back press, so only the
     * latest two-second window counts.
     */
    private ExitResetTask task;
    private View mainContent;
    /**
     * 跳转到找车页面之后更新筛选条件
     */
    public FiltrateCondition mFiltrateCondition;
    /**
     * 跳转到找车页面
     */
    private LinearLayout findcarBtn;
    /**
     * 跳转到发现页面
     */
    private LinearLayout sellCarBtn;
    /**
     * Created once on the first resume with an IM kit. It is added on every resume and removed on
     * every pause, so it is attached only while the screen is in front.
     */
    private IYWConversationUnreadChangeListener mConversationUnreadChangeListener;
    private IYWConversationService conversationService;
    public HomeData homeData;

    private TextView tv_tab_1;
    private TextView tv_tab_2;
    private TextView tv_tab_3;
    private TextView tv_tab_4;
    /**
     * Built while the tab fields are still null, so this holds four nulls until initView rebuilds
     * it from the inflated views.
     */
    private TextView[] tvTabs = {tv_tab_1, tv_tab_2, tv_tab_3, tv_tab_4};

    private ImageView iv_tab_1;
    private ImageView iv_tab_2;
    private ImageView iv_tab_3;
    private ImageView iv_tab_4;
    /**
     * Same as tvTabs: only nulls until initView assigns the real image views.
     */
    private ImageView[] ivTabs = {iv_tab_1, iv_tab_2, iv_tab_3, iv_tab_4};
    /**
     * Bundled icons indexed by tab position, 0 to 3. They are used by updateTabs when the remote
     * menu is missing or does not have exactly four entries; selectTabIcons holds the
     * selected-state version of each.
     */
    private int[] tabIcons = {R.drawable.icon_home, R.drawable.icon_car, R.drawable.icon_explore, R.drawable.icon_user};
    private int[] selectTabIcons = {R.drawable.icon_home_s, R.drawable.icon_car_s, R.drawable.icon_explore_s, R.drawable.icon_user_s};
    /**
     * Currently selected tab, 0 to 3. The config callback and updateTabs read it to decide which
     * tab gets the active image.
     */
    private int index;

    private List<TabMenu> tabMenus;
    private OnLocatedReceiver onLocatedReceiver;
    /**
     * Last location from the location broadcast. It stays null until one arrives, and the province
     * callbacks check it before matching a city.
     */
    private BDLocation bdLocation;
    /**
     * Stays null until the area request succeeds or cached JSON is parsed. OnLocatedReceiver skips
     * city matching while it is null.
     */
    private List<ProvinceDto> provinceDtoList;

    public static final int REQUEST_CODE_LOCATION_PERMISSIONS = 0x01;
    /**
     * Set only by the "去设置" button of the permission-denied dialog. onResume clears it and retries
     * location once.
     */
    private boolean requestLocationPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isFragmentActivity = true;
        PushManager.getInstance().initialize(this.getApplicationContext());
        // One timer thread runs the back-press resets. onDestroy cancels it.
        tExit = new Timer();
        // Registering before requestLocation ensures the location receiver already exists when the
        // location broadcast is sent.
        registerBroadcastReceiver();//注册广播
        requestLocation();//定位
        AreaApi.loadAllAreas(new LoadingCallback<List<ProvinceDto>>(false) {
            @Override
            public void onSuccess(List<ProvinceDto> results) {
                onProvincesLoaded(results);
            }

            // Stores the provinces and hands them to CityLocator. If a valid location came first,
            // the city is matched here; otherwise OnLocatedReceiver does it when the location
            // arrives.
            public void onProvincesLoaded(List<ProvinceDto> provinces) {
                provinceDtoList = provinces;
                CityLocator.getInstance().setProvinces(provinceDtoList);
                if (CityLocator.getInstance().isLocationValid(bdLocation)) {
                    notifyOrConfirmCity(CityLocator.getInstance().matchCity(bdLocation));
                }
            }

            @Override
            public void onError(String code, String message) {
                // Falls back to the cached province JSON. If the cache is empty, provinceDtoList
                // stays null, but the match is still tried against whatever CityLocator already
                // holds.
                String provincesJson = UserInfoUtils.getProvincesJson();
                if (!TextUtils.isEmpty(provincesJson)) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                    // ProvinceDto elements rather than plain maps.
                    Type type = new TypeToken<List<ProvinceDto>>() {
                    }.getType();
                    provinceDtoList = gson.fromJson(provincesJson, type);
                    CityLocator.getInstance().setProvinces(provinceDtoList);
                }
                if (CityLocator.getInstance().isLocationValid(bdLocation)) {
                    notifyOrConfirmCity(CityLocator.getInstance().matchCity(bdLocation));
                }
            }
        });

        AppApi.getConfig(new ResultCallback<ConfigDTO>() {
            @Override
            public void onResult(ConfigDTO configDTO) {
                    tabMenus = configDTO.main_menu;
                    // Requires exactly four menu entries, one per tab. Otherwise the bundled
                    // labels and icons stay, and the consult settings below are not stored.
                    if (tabMenus != null && tabMenus.size()==4) {
                        for (int i = 0; i < tvTabs.length; i++) {
                            tvTabs[i].setText(tabMenus.get(i).title);
                        }
                        for (int i = 0; i < ivTabs.length; i++) {
                            // Only the selected tab gets its active image. For example, with index
                            // 1, tab 1 loads activeImageUrl and tabs 0, 2 and 3 load
                            // notActiveImageUrl.
                            String url = i == index ? tabMenus.get(i).activeImageUrl : tabMenus.get(i).notActiveImageUrl;
                            ImageLoader2.loadImage(ImageUrlBuilder.buildViewImageUrl(url,ivTabs[i]), ivTabs[i]);
                        }
                        UserInfoUtils.put("CarDetail_Consult_IM", (Object) configDTO.cardetail_consult_menu.cardetail_consult_im);
                        UserInfoUtils.put("CarDetail_Consult_Phone", (Object) configDTO.cardetail_consult_menu.cardetail_consult_phone);
                    }
            }
        });
        checkPopup();
        // Must run before setTabSelection and setListener. Both use the views and arrays that
        // initView fills, such as ivTabs and findcarBtn.
        initView();
        // 第一次启动时选中 intent 的 tab（默认第0个）；车辆列表的筛选条件由 CarsFragment 创建时取走
        mFiltrateCondition = (FiltrateCondition) getIntent().getSerializableExtra("filtrate");
        setTabSelection(getIntent().getIntExtra("index", 0));
        setListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "index" extra falls back to 0, the home tab. The value is also stored so
        // updateTabs highlights the right tab.
        index = intent.getIntExtra("index", 0);
        // A car-list filter (CarsActivity) is handed to the cars tab by setTabSelection.
        if (intent.getSerializableExtra("filtrate") != null) {
            mFiltrateCondition = (FiltrateCondition) intent.getSerializableExtra("filtrate");
        }
        setTabSelection(index);
    }

    public void checkPopup() {
        HomeApi.getPopup(new LoadingCallback<PopupData>(false) {
            @Override
            public void onSuccess(PopupData results) {
                showPopup(results);
            }

            public void showPopup(final PopupData popupData) {
                // Waits 1000 ms, then shows the popup only if the activity is not finishing. The
                // window is dimmed to alpha 0.2 while the popup is up and restored to 1.0 when it
                // is dismissed.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            final ActivityPopup popup = new ActivityPopup(context, popupData);
                            popup.showAtLocation(mainContent, Gravity.CENTER, 0, 0);
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 0.2f;
                            getWindow().setAttributes(lp);
                            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                                    lp.alpha = 1.0f;
                                    getWindow().setAttributes(lp);
                                }
                            });
                        }
                    }
                }, 1000);
            }
        });
    }

    public void initView() {
        mainContent = findViewById(R.id.mainContent);
        this.sellCarBtn = (LinearLayout) findViewById(R.id.home_indicator_sell);
        this.findcarBtn = (LinearLayout) findViewById(R.id.home_indicator_findcar);

        tv_tab_1 = (TextView) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (TextView) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (TextView) findViewById(R.id.tv_tab_3);
        tv_tab_4 = (TextView) findViewById(R.id.tv_tab_4);
        // Replaces the arrays built at field initialisation, which captured null references, with
        // the views just found.
        tvTabs = new TextView[]{tv_tab_1, tv_tab_2, tv_tab_3, tv_tab_4};
        iv_tab_1 = (ImageView) findViewById(R.id.iv_tab_1);
        iv_tab_2 = (ImageView) findViewById(R.id.iv_tab_2);
        iv_tab_3 = (ImageView) findViewById(R.id.iv_tab_3);
        iv_tab_4 = (ImageView) findViewById(R.id.iv_tab_4);
        ivTabs = new ImageView[]{iv_tab_1, iv_tab_2, iv_tab_3, iv_tab_4};

        tvNewMsg = (TextView) findViewById(R.id.tv_newMsg);
    }

    public void setListener() {
        findViewById(R.id.home_indicator_home).setOnClickListener(this);
        this.sellCarBtn.setOnClickListener(this);
        this.findcarBtn.setOnClickListener(this);
        findViewById(R.id.home_indicator_my).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer thread along with any pending isExit reset.
        tExit.cancel();
        // Pairs with registerBroadcastReceiver; both receivers registered in onCreate are removed
        // here.
        unregisterReceiver(mPushMsgBroadcastReceiver);
        unregisterReceiver(onLocatedReceiver);
    }

    class ExitResetTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer thread; isExit is volatile so the UI thread sees this write. After
            // two seconds, the next back press shows the toast again instead of exiting.
            isExit = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // homeFragment is null while the main screen was started on another tab (a car-list link).
        if (homeFragment != null) homeFragment.el_entrance.updateDetect();
        // Reattaches the unread listener that onPause removed and refreshes the count immediately.
        initConversationServiceAndListener();
        // Refreshes the push-message badge, which may have changed while another screen was in
        // front.
        updateGeTuiMsgCount();
        // Set only after the user opens the app's settings from the denial dialog, so location is
        // requested once again on return.
        if (requestLocationPermission) {
            requestLocationPermission = false;
            requestLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // conversationService is still null if no IM kit existed on any resume so far.
        if (conversationService != null) {
            conversationService.removeTotalUnreadChangeListener(mConversationUnreadChangeListener);
        }
    }

    /**
     * The service and listener are fetched and created only once. Every call fires the listener
     * once, so the home fragment gets the current unread count right away. It then re-adds the
     * listener, which onPause removes, so listeners do not pile up.
     */
    private void initConversationServiceAndListener() {
        YWIMKit kit = IMManager.getInstance().getImKit();
        if (kit != null) {
            if (mConversationUnreadChangeListener == null) {
                conversationService = kit.getConversationService();
                mConversationUnreadChangeListener = new IYWConversationUnreadChangeListener() {
                    @Override
                    public void onUnreadChange() {
                        // Posts to the UI thread before touching the home fragment's views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (homeFragment != null) homeFragment.updateImMsgCount(conversationService.getAllUnreadCount());
                            }
                        });
                    }
                };
            }
            mConversationUnreadChangeListener.onUnreadChange();
            conversationService.addTotalUnreadChangeListener(mConversationUnreadChangeListener);
        }
    }

    /**
     * Records the tab, repaints the bottom bar, hides every existing fragment, then adds the
     * chosen fragment on first use or shows it again. All of this happens in one transaction.
     * Values outside 0 to 3 leave every fragment hidden.
     */
    public void setTabSelection(int index) {
        this.index = index;
        updateTabs();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                translucentStatusBar(android.R.color.black);
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance(null);
                    transaction.add(R.id.mainContent, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                translucentStatusBar(android.R.color.black);
                if (carsFragment == null) {
                    carsFragment = new CarsFragment();
                    transaction.add(R.id.mainContent, carsFragment);
                } else {
                    transaction.show(carsFragment);
                    // A pending filter is applied here only when the cars fragment already exists.
                    // It is then cleared so it is not applied again on the next visit to this tab.
                    if (mFiltrateCondition != null) {
                        carsFragment.updateFiltrate(mFiltrateCondition);
                        mFiltrateCondition = null;
                    }
                }
                break;
            case 2:
                translucentStatusBar(android.R.color.black);
                if (exploreFragment == null) {
                    exploreFragment = ExploreFragment.newInstance(null);
                    transaction.add(R.id.mainContent, exploreFragment);
                } else {
                    transaction.show(exploreFragment);
                }
                break;
            case 3:
                // Only the "me" tab tints the status bar with the theme red; the other tabs use
                // black.
                translucentStatusBar(R.color.theme_red);
                if (mMeFragment == null) {
                    mMeFragment = MeFragment.newInstance(null);
                    transaction.add(R.id.mainContent, mMeFragment);
                } else {
                    transaction.show(mMeFragment);
                }
                break;
            default:
                break;
        }
        // Allowing state loss lets a tab switch commit even after the state was saved, for example
        // from onNewIntent. The cost is that the switch may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Uses remote images when the config menu has four entries, else bundled drawables. Labels are
     * always recoloured, with theme red for the selected tab.
     */
    private void updateTabs() {
        if (tabMenus != null && tabMenus.size()==4) {
            for (int i = 0; i < ivTabs.length; i++) {
                String url = i == index ? tabMenus.get(i).activeImageUrl : tabMenus.get(i).notActiveImageUrl;
                ImageLoader2.loadImage(ImageUrlBuilder.buildViewImageUrl(url, ivTabs[i]), ivTabs[i]);
            }
        }else {
            for (int i = 0; i < ivTabs.length; i++) {
                ivTabs[i].setImageResource(i == index? selectTabIcons[i] : tabIcons[i]);
            }
        }
        for (int i = 0; i < tvTabs.length; i++) {
            tvTabs[i].setTextColor(getResources().getColor(i == index ? R.color.theme_red : R.color.color_app_bottom_p));
        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (carsFragment != null) {
            transaction.hide(carsFragment);
        }
        if (exploreFragment != null) {
            transaction.hide(exploreFragment);
        }
        if (mMeFragment != null) {
            transaction.hide(mMeFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // An open action sheet takes the back press first and is only dismissed; the exit logic
        // does not run.
        if (actionSheet != null && actionSheet.isResumed()) {
            actionSheet.dismiss();
        } else {
            // First press sets isExit, shows the hint, and schedules a reset after 2000 ms. A
            // second press before the reset runs closes the activity through super. A press at 2.5
            // s counts as a first press again.
            if (!isExit) {
                isExit = true;
                showToast(R.string.exit_app_tips);
                if (task != null) {
                    task.cancel();
                }
                task = new ExitResetTask();
                tExit.schedule(task, 2000);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_indicator_home:
                AnalyticsUtils.onEventWithCurView("APP_hp");
                setTabSelection(0);
                break;
            case R.id.home_indicator_findcar:
                AnalyticsUtils.onEventWithCurView("APP_findCar");
                setTabSelection(1);
                break;
            case R.id.home_indicator_sell:
                AnalyticsUtils.onEventWithCurView("APP_discovery");
                setTabSelection(2);
                break;
            case R.id.home_indicator_my:
                AnalyticsUtils.onEventWithCurView("APP_User");
                setTabSelection(3);
                break;
        }
    }

    /**
     * 获取消息中心数量
     */
    private void updateGeTuiMsgCount() {
        // The badge shows only for a stored count above 0; a missing key counts as 0.
        int count = UserInfoUtils.getInt("Getui_MsgCount_4S", 0);
        tvNewMsg.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (mMeFragment != null) mMeFragment.updateMsgCount();
        if (homeFragment!=null) {
            homeFragment.updateSubscribeMsg();
        }
    }

    class PushMsgBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("收到推送广播");
            // Only the push-message action is handled; the filter registers just that action.
            if ("BROADCAST_ACTION_PUSH_MSG".equals(intent.getAction())) {
                updateGeTuiMsgCount();
            }
        }
    }

    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ACTION_PUSH_MSG");
        mPushMsgBroadcastReceiver = new PushMsgBroadcastReceiver();
        registerReceiver(mPushMsgBroadcastReceiver, intentFilter);

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("ACTION_GOT_LOCATION");
        onLocatedReceiver = new OnLocatedReceiver();
        registerReceiver(onLocatedReceiver, intentFilter2);
    }

    class OnLocatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("收到定位广播");
            if ("ACTION_GOT_LOCATION".equals(intent.getAction())) {
                // Stored even when invalid, so a later province load tests the newest value.
                bdLocation = intent.getParcelableExtra("Location");
                if (CityLocator.getInstance().isLocationValid(bdLocation)) {
                    // If provinces have not loaded yet, matching waits for the province callback,
                    // which re-checks bdLocation.
                    if (provinceDtoList!=null) {
                        notifyOrConfirmCity(CityLocator.getInstance().matchCity(bdLocation));
                    }
                } else {
                    ToastUtil.showShortToast("定位失败");
                }
            }
        }
    }

    /**
     * Does nothing for a null city or one equal to the stored city. With no stored city it
     * switches silently; otherwise it asks the user first.
     */
    private void notifyOrConfirmCity(final CityBean city) {
        if (city != null && !city.id.equals(UserInfoUtils.getCityId())) {
            if (TextUtils.isEmpty(UserInfoUtils.getCityId())) {
                onCityChanged(city.id, city.name);
            } else {
                confirmCity(city);
            }
        }
    }

    /**
     * 询问是否切换城市
     *
     * @param city
     */
    private void confirmCity(final CityBean city) {
        // 两次取的城市不一样，弹框确定切换
        CustomDialogWithBuilder.Builder dialogBuilder = new CustomDialogWithBuilder.Builder(context);
        // The tip string takes the new city name in two placeholders.
        dialogBuilder.setMessage(getResources().getString(R.string.change_city_tip, city.name, city.name))
                .setNegativeButton("不切换", null)
                .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCityChanged(city.id, city.name);
                    }
                });
        CustomDialogWithBuilder dialog = dialogBuilder.create();
        // Tapping outside does not close the dialog, so the user must pick "切换" or "不切换".
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Persists the name and id, then tells each created fragment. Tabs not yet opened are skipped
     * and get the stored city when created.
     */
    public void onCityChanged(String cityId, String cityName) {
        UserInfoUtils.put("cityposition", (Object) cityName);
        UserInfoUtils.put("citypositionId", (Object) cityId);
        if (homeFragment != null) homeFragment.onCityChanged(cityId, cityName);
        if (carsFragment!=null)
        carsFragment.onCityChanged(cityId, cityName);
        if (exploreFragment != null) {
            exploreFragment.checkLoan(cityId);
        }
        if (mMeFragment != null) {
            mMeFragment.checkLoan(cityId);
        }
    }

    public void requestLocation() {
        Logger.debug("requestLocation");
        // If permission is missing, only the permission request is made; location is requested
        // again from onRequestPermissionsResult once it is granted.
        if (!ScreenUtil.hasLocationPermission()) {
            //缺少权限，进行权限申请
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_SETTINGS},
                    REQUEST_CODE_LOCATION_PERMISSIONS);
        } else {
            // The action string passed here is the one OnLocatedReceiver filters on.
            App.getInstance().requestLocation("ACTION_GOT_LOCATION");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION_PERMISSIONS:
                // Only the first result is checked, which is the coarse-location permission in the
                // request order.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation();
                } else {
                    DialogWithBuilder.Builder builder = new DialogWithBuilder.Builder(context);
                    builder.setTitle("无法定位")
                            .setMessage("您未授予定位权限")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Set before leaving for the settings screen, so the return to
                                    // this activity triggers a new location request in onResume.
                                    requestLocationPermission = true;
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }
                            }).create().show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
