/*
 * Builds the app's home screen. It inflates a root layout, places a scrollable child layout inside
 * a pull-to-refresh scroll view, and sends three requests for the current city: advertising
 * banners, home data and recommended cars. Each reply reaches its own inner callback, which fills
 * its part of the screen; the home-data callback also shares the result with the hosting
 * MainActivity, caches it, and falls back to the cached copy when nothing has loaded by finish
 * time. Brand and price shortcut clicks write a fresh FiltrateCondition onto the activity and
 * switch it to tab 1. The tv_expand button collapses or expands the shortcut panel with
 * HeightAnimation, using the isShrink flag to track its state.
 */
package com.ixmetia.car.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.BounceInterpolator;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.util.YWLog;
import com.ixmetia.car.CmAnalysis.eventBury.EventTracker;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.AreaActivity;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.activitys.FootMarkActivity;
import com.ixmetia.car.activitys.MainActivity;
import com.ixmetia.car.adapter.CarListAdapter;
import com.ixmetia.car.adapter.HomeBrandAdapter;
import com.ixmetia.car.adapter.HomePriceAdapter;
import com.ixmetia.car.bean.BannerBean;
import com.ixmetia.car.bean.BrandInfo;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.bean.FiltratePrice;
import com.ixmetia.car.bean.HomeBannerBean;
import com.ixmetia.car.bean.HomeData;
import com.ixmetia.car.bean.UserPrefer;
import com.ixmetia.car.finance.baseinterface.BaseFinanceViewInterface;
import com.ixmetia.car.finance.launch.CreditFlowHelper;
import com.ixmetia.car.model.api.AdvertiseApi;
import com.ixmetia.car.model.api.HomeApi;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.model.api.ResultCallback;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.openim.IMManager;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.AppConstants;
import com.ixmetia.car.utils.BrandUtils;
import com.ixmetia.car.utils.CarFilterOptions;
import com.ixmetia.car.utils.DeviceUtils;
import com.ixmetia.car.utils.ImageLoader2;
import com.ixmetia.car.utils.ImageUrlBuilder;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.widget.EntranceLayout;
import com.ixmetia.car.widget.LoopViewPager;
import com.ixmetia.car.widget.LoopViewPager.OnItemClickListener;
import com.ixmetia.chemaosdk.IxmetiaSdk;
import com.ixmetia.chemaosdk.fapi.FapiCallback;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.ixmetia.chemaosdk.widget.ScrollGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements BaseFinanceViewInterface so it can be passed to CreditFlowHelper from the third
 * poster's click handler; the three interface methods map onto BaseFragment's progress dialog and
 * a short toast.
 */
public final class HomeFragment extends BaseFragment implements OnClickListener, BaseFinanceViewInterface {
    /**
     * Set in onAttach by casting the context, so the fragment must only be attached to a
     * MainActivity or that cast throws ClassCastException.
     */
    public MainActivity mainActivity;
    /**
     * Loaded in onCreateView and loaded again in onResume only when it is still null.
     */
    private UserPrefer mUserPrefer;
    /**
     * 服务端返回的首页数据
     */
    private HomeData homeData;
    /**
     * Root layout from onCreateView; header controls such as tv_city and the location, search and
     * message buttons are looked up here, while the home content comes from the separate child
     * layout built in initView.
     */
    private View view;
    /**
     * Hidden by initMainEntrance when there are no entrance items; updateSubscribeMsg refreshes
     * its subscription part.
     */
    public EntranceLayout el_entrance;
    private TextView tv_expand;
    private TextView tv_more;
    public HomePriceAdapter mHomePriceAdapter;
    private LoopViewPager vp_home_banner;
    private PullToRefreshScrollView psv_home;
    private ImageView iv_arrow;
    //  推荐车辆
    private ListView lv_recommend;

    private ScrollGridView gv_price;
    /**
     * Both animations are built on the first matching tv_expand click and reused afterwards; see
     * onClick for when shrinkAnimation is rebuilt.
     */
    private HeightAnimation shrinkAnimation, extendAnimation;
    /**
     * rotAnimator1 flips the arrow from 0 to 180 degrees on collapse, and rotAnimator2 flips it
     * back on expand; each is created once on first use.
     */
    private ObjectAnimator rotAnimator1, rotAnimator2;
    /**
     * Starts false, so the first tv_expand click collapses the panel; each click toggles it before
     * the animation starts.
     */
    private boolean isShrink;
    private ScrollGridView gv_express;
    private ImageView sdv_poster_1;
    private ImageView sdv_poster_2;
    private ImageView sdv_poster_3;
    private View ll_express;
    private HomeBrandAdapter mHomeBrandAdapter;
    private FapiCallback<HomeBannerBean> homeBannerRequestCallback;
    private FapiCallback<HomeData> homeDataRequestCallback;
    private FapiCallback<ArrayList<CarBase>> homeRecommendRequestCallback;
    private CarListAdapter carListAdapter;
    private List<CarBase> carList;
    /**
     * Used as the request code when opening AreaActivity, and checked against requestCode in
     * onActivityResult.
     */
    private static final int RESULT_CODE_CHOOSE_CITY = 0;

    /** 消息数 */
    private TextView tv_msg_count;
    private TextView tv_tip_subscribe;

    /**
     * Defaults are replaced in initView by the stored city; every banner, home-data and
     * recommendation request sends cityId.
     */
    public String cityName = "全国";
    public String cityId = "0";
    private TextView tv_city;

    private ImageView ivAd;
    private LinearLayout ll_indicator;

    private ScrollView mScrollView;
    private LinearLayout ll_msg;
    public HomeFragment() {
    }
    /**
     * Set by newInstance and carried through configuration changes by onSaveInstanceState and
     * onCreate under KEY_CONTENT.
     */
    private String mContent;
    private final String KEY_CONTENT = "HomeFragment:Content";
    /**
     * Sets the field directly instead of through fragment arguments, so the value survives
     * recreation only through the saved-state bundle.
     */
    public static HomeFragment newInstance(String content) {
        HomeFragment fragment = new HomeFragment();
        fragment.mContent = content;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when a saved bundle exists and holds the key; otherwise the value from
        // newInstance stays.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking start; it is paired with onPageEnd in onPause.
        com.umeng.analytics.MobclickAgent.onPageStart("HomeFragment");
        if (mUserPrefer == null) {
            mUserPrefer = BrandUtils.getUserPrefer(getContext());
        }

    }

    /**
     * Reloads home data and recommendations for the new city but not the banner request. It needs
     * onCreateView to have run first, because tv_city and both callbacks are assigned there and
     * would otherwise be null.
     */
    public void onCityChanged(String cityId, String cityName) {
        tv_city.setText(cityName);
        this.cityName = cityName;
        this.cityId = cityId;
        // Records the new city name with EventTracker under the key city_name.
        EventTracker.getInstance().saveChangeValue("city_name", this.cityName);
        HomeApi.getHomeData(this.cityId, homeDataRequestCallback);
        HomeApi.getRecommendCars(UserInfoUtils.getUserId(), App.deviceId, this.cityId, homeRecommendRequestCallback);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for navigation, adapters and the shared homeData and mFiltrateCondition fields on
        // the activity.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // Loaded before initView and before any request is sent.
        mUserPrefer = BrandUtils.getUserPrefer(getActivity());

        // initView must run first, because setListener uses psv_home and lv_recommend, which
        // initView assigns.
        initView();
        setListener();
        //这里加载数据，初始化界面
        homeBannerRequestCallback = new HomeBannerCallback();
        homeDataRequestCallback = new HomeDataCallback();
        homeRecommendRequestCallback = new RecommendCarsCallback();

        // cityId has already been read from storage by initView, so the first requests use the
        // saved city rather than the field default.
        AdvertiseApi.loadAdvertise(9, cityId, homeBannerRequestCallback);
        HomeApi.getHomeData(cityId, homeDataRequestCallback);
        HomeApi.getRecommendCars(UserInfoUtils.getUserId(), App.deviceId, cityId, homeRecommendRequestCallback);
        return view;
    }

    public void initView() {
        tv_city = (TextView) this.view.findViewById(R.id.tv_city);
        tv_msg_count = (TextView) this.view.findViewById(R.id.tv_msg_count);
        tv_tip_subscribe = (TextView) this.view.findViewById(R.id.tv_tip_subscribe);

        // The stored city name falls back to the nationwide label; the stored city id comes from
        // UserInfoUtils.
        cityName = UserInfoUtils.getCityName("全国");
        cityId = UserInfoUtils.getCityId();
        tv_city.setText(cityName);

        psv_home = ((PullToRefreshScrollView) this.view.findViewById(R.id.psv_home));
        // The root is passed only so the child gets layout params; attachToRoot is false, because
        // the child is added to the inner ScrollView below instead.
        View v = LayoutInflater.from(mainActivity).inflate(R.layout.view_fragment_home_child_new, (ViewGroup) this.view, false);

        ll_express = v.findViewById(R.id.ll_express);
        el_entrance = (EntranceLayout) v.findViewById(R.id.el_entrance);
        iv_arrow = (ImageView) v.findViewById(R.id.iv_arrow);
        sdv_poster_1 = (ImageView) v.findViewById(R.id.sdv_poster_1);
        sdv_poster_2 = (ImageView) v.findViewById(R.id.sdv_poster_2);
        sdv_poster_3 = (ImageView) v.findViewById(R.id.sdv_poster_3);
        tv_expand = (TextView) v.findViewById(R.id.tv_expand);
        // 查看更多推荐车辆
        tv_more = (TextView) v.findViewById(R.id.tv_more);
        // 推荐车辆
        lv_recommend = (ListView) v.findViewById(R.id.lv_recommend);
        gv_express = (ScrollGridView) v.findViewById(R.id.gv_express);
        gv_price = (ScrollGridView) v.findViewById(R.id.gv_price);
        vp_home_banner = (LoopViewPager) v.findViewById(R.id.vp_home_banner);
        ll_indicator = (LinearLayout) v.findViewById(R.id.ll_indicator);
        ivAd = (ImageView) v.findViewById(R.id.iv_home_ad);

        // PullToRefreshScrollView wraps a real ScrollView, and the home content must be added to
        // that inner view.
        mScrollView = psv_home.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false); // 隐藏滚动条
        mScrollView.setFillViewport(true);
        // Adding the child here puts all the home content inside the single scrolling area that
        // the pull gesture refreshes.
        mScrollView.addView(v, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));

        // This looks up the same view as tv_more and attaches the fragment's onClick to it.
        v.findViewById(R.id.tv_more).setOnClickListener(this);
        tv_expand.setOnClickListener(this);

    }

    public void setListener() {
        // These six header controls all go to the shared onClick switch.
        view.findViewById(R.id.tv_buy).setOnClickListener(this);
        view.findViewById(R.id.tv_sell).setOnClickListener(this);
        view.findViewById(R.id.ll_location).setOnClickListener(this);
        view.findViewById(R.id.ll_search).setOnClickListener(this);
        view.findViewById(R.id.ll_msg).setOnClickListener(this);
        view.findViewById(R.id.ll_subscribe).setOnClickListener(this);

        // A pull sends the same three requests as onCreateView with the current cityId.
        psv_home.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                AdvertiseApi.loadAdvertise(9, cityId, homeBannerRequestCallback);
                HomeApi.getHomeData(cityId, homeDataRequestCallback);
                HomeApi.getRecommendCars(UserInfoUtils.getUserId(), App.deviceId, cityId, homeRecommendRequestCallback);
                // Called right after the requests are sent, so the pull header closes at once and
                // the callbacks' progress dialog shows loading instead.
                psv_home.onRefreshComplete();
            }
        });
        lv_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsUtils.onEventWithCurView("APP_hp_CarDetail");
                // The item is cast to CarBase; car.trade_info must not be null, or building the
                // detail URL throws.
                CarBase car = (CarBase) parent.getItemAtPosition(position);
                // run() is called directly, so the footprint task runs on the current thread
                // before the detail page opens.
                new FootMarkActivity.FootMarkSaveTask(mainActivity, car).run();
                UrlRouter.openUrl(mainActivity, UrlConfig.formatCarDetailUrl(car.trade_info.trade_id));
            }
        });

        gv_express.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null brand is still passed to goCarsActivity, which then opens the list
                // without a brand filter, and the brand save is skipped.
                BrandInfo brand = (BrandInfo) parent.getItemAtPosition(position); //点击了更多之后就为null
                if (brand == null) {
                    AnalyticsUtils.trackEventWithCurView("APP_hp_express", "更多品牌");
                } else {
                    AnalyticsUtils.trackEventWithCurView("APP_hp_express", brand.brand_name);
                    BrandUtils.saveSelectedBrand(mainActivity, brand);
                }
                goCarsActivity(brand);
            }
        });

        gv_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No null check is made here, so every price grid item must be a FiltratePrice.
                FiltratePrice operate = (FiltratePrice) parent.getItemAtPosition(position);

                // Price clicks are logged under the same event name as brand clicks, with the
                // price label as the value.
                AnalyticsUtils.trackEventWithCurView("APP_hp_express", operate.priceString);
                BrandUtils.saveSelectedPrice(mainActivity, operate);
                goCarsActivity(operate);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_location:     //地理位置
                AnalyticsUtils.onEventWithCurView("APP_hp_city");
                // Passing the fragment means the chosen city comes back to this fragment's
                // onActivityResult under RESULT_CODE_CHOOSE_CITY.
                AreaActivity.launchForResultFromFragment(this, RESULT_CODE_CHOOSE_CITY, true);
                break;

            case R.id.ll_search:
                AnalyticsUtils.onEventWithCurView("APP_hp_search");
                UrlRouter.openUrl(mainActivity, UrlConfig.getSearchUrl());
                // Only logs whether the notification-policy permission is held; the search page
                // opens whether or not it is.
                Logger.debug("----是否有通知权限-----hasp--" + DeviceUtils.hasPermission(getActivity(), "android.permission.ACCESS_NOTIFICATION_POLICY"));
                break;

            case R.id.tv_more:
                AnalyticsUtils.onEventWithCurView("APP_hp_recom_morecar");
                Bundle bundle = new Bundle();
                // carList holds the full list from the last non-empty recommendation reply, not
                // just the four rows on screen, so the next page gets every car.
                bundle.putSerializable("carList", (Serializable) carList);
                bundle.putString("title", "推荐车辆");
                UrlRouter.openUrlWithBundle(HomeFragment.this.getActivity(), UrlConfig.getRecommendUrl(), bundle);
                break;
            case R.id.tv_buy:
                AnalyticsUtils.onEventWithCurView("APP_hp_buycar");
                // Tab 1 is the same tab that the brand and price shortcuts switch to.
                mainActivity.setTabSelection(1);
                break;
            case R.id.tv_sell:
                AnalyticsUtils.onEventWithCurView("APP_hp_sellcar");
                CommonWebActivity.launch(getActivity(), ApiUrls.getSellPageUrl(), "我要卖车");
                break;
            case R.id.ll_msg:
                AnalyticsUtils.onEventWithCurView("APP_hp_Newmessage"); // 消息
                IMManager im = IMManager.getInstance();
                YWIMKit imKit = im.getImKit();
                // The IM kit may not be ready yet; the method then shows a toast and returns
                // without opening anything.
                if (imKit == null) {
                    ToastUtil.showShortToast("消息未初始化");
                    YWLog.e("DEMO", "getOpenConversationListIntent_Sample fail");
                    return;
                }
                startActivity(imKit.getConversationActivityIntent());
                break;

            case R.id.ll_subscribe:
                // 清除订阅消息条数
                UserInfoUtils.putValue("GETUI_SUBSCRIBE_CAR_COUNT", 0);
                UrlRouter.openUrl(mainActivity, UrlConfig.getSubscribeUrl());
                break;

            case R.id.tv_expand:
                // Measured at click time as the sum of both grid heights; for example, grids of
                // 200 and 120 pixels give 320, and collapsing then animates ll_express from 320 to
                // 0.
                int shrinkHeight = gv_express.getHeight() + gv_price.getHeight();
                Logger.debug("expand click：" + shrinkHeight);
                // True means the panel is currently collapsed, so this branch expands it.
                if (isShrink) {
                    isShrink = false;

                    if (rotAnimator2 == null) {
                        // The arrow flip takes 1000 ms with a bounce, while the height change
                        // takes 300 ms, so the arrow keeps moving after the panel has settled.
                        rotAnimator2 = ObjectAnimator.ofFloat(iv_arrow, "rotationX", 180, 0).setDuration(1000);
                        rotAnimator2.setInterpolator(new BounceInterpolator());
                    }
                    if (extendAnimation == null) {
                        // Built once with the height measured on the first expand click; later
                        // expands reuse that target height even if the grid contents change.
                        extendAnimation = new HeightAnimation(ll_express, 0, shrinkHeight);
                        extendAnimation.setDuration(300);
                        extendAnimation.setInterpolator(new AccelerateInterpolator());
                        extendAnimation.setAnimationListener(new AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                Logger.debug("extend start");
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The label changes only when the animation ends, so it still
                                // shows the old text while the panel moves.
                                tv_expand.setText("收起价格、品牌");
                            }
                        });
                    }
                    rotAnimator2.start();
                    Logger.debug("extend startAnimation");
                    ll_express.startAnimation(extendAnimation);
                    ((View) ll_express.getParent()).invalidate();
                } else {
                    isShrink = true;
                    if (rotAnimator1 == null) {
                        rotAnimator1 = ObjectAnimator.ofFloat(iv_arrow, "rotationX", 0, 180).setDuration(1000);
                        rotAnimator1.setInterpolator(new BounceInterpolator());
                    }
                    // Rebuilt when the stored start height is 0, for example when the first
                    // collapse happened before the grids were laid out and measured 0; rebuilding
                    // on a later collapse picks up the real height, and a non-zero one is then
                    // kept.
                    if (shrinkAnimation == null || shrinkAnimation.getStartHeight() == 0) {
                        shrinkAnimation = new HeightAnimation(ll_express, shrinkHeight, 0);
                        shrinkAnimation.setDuration(300);
                        shrinkAnimation.setInterpolator(new AccelerateInterpolator());
                        shrinkAnimation.setAnimationListener(new AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                Logger.debug("shrink start");
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                tv_expand.setText("展开价格、品牌");

                            }
                        });
                    }
                    rotAnimator1.start();
                    Logger.debug("shrink startAnimation");
                    ll_express.startAnimation(shrinkAnimation);
                    // Stores that the user collapsed the panel; only the collapse branch writes
                    // this key.
                    UserInfoUtils.putValue("WAS_SHRINK", true);
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore in onCreate.
        outState.putString(KEY_CONTENT, mContent);
    }

    /**
     * Counts above 99 are shown as 99+; for example, 150 shows 99+, 7 shows 7, and 0 or a negative
     * count hides the badge.
     */
    public void updateImMsgCount(int count) {
        if (count > 0) {
            tv_msg_count.setText(count > 99 ? "99+" : "" + count);
            tv_msg_count.setVisibility(View.VISIBLE);
        } else {
            tv_msg_count.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the same stored counter that the ll_subscribe click resets to 0, and shows it only
     * when it is positive.
     */
    public void updateSubscribeMsg() {
        el_entrance.updateSub();
        int count = UserInfoUtils.getIntValue("GETUI_SUBSCRIBE_CAR_COUNT", 0);
        if (count > 0) {
            tv_tip_subscribe.setText(String.valueOf(count));
            tv_tip_subscribe.setVisibility(View.VISIBLE);
        } else {
            tv_tip_subscribe.setVisibility(View.GONE);
        }
    }

    /**
     * 高度动画，用于动态缩放布局
     * @see Animation
     */
    public class HeightAnimation extends Animation {

        /**
         * The view whose layout height is rewritten on every frame; it must already have layout
         * params.
         */
        protected final View animatedView;
        protected final int startHeight;
        /**
         * End height minus start height; a collapse from 320 to 0 gives -320, and an expand from 0
         * to 320 gives 320.
         */
        protected float heightDelta;

        public HeightAnimation(View view, int startHeight, int endHeight) {
            animatedView = view;
            this.startHeight = startHeight;
            this.heightDelta = endHeight - startHeight;
        }

        public int getStartHeight() {
            return startHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // The height is the start plus the delta scaled by interpolated time; with start 320,
            // delta -320 and interpolated time 0.25 it is 320 - 80 = 240, and requestLayout makes
            // the parent apply it.
            animatedView.getLayoutParams().height = (int) (startHeight + heightDelta * interpolatedTime);
            animatedView.requestLayout();
        }

        /**
         * Returning true tells the animation framework that the view's bounds change during the
         * run.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

        // 城选择结果　
        if (requestCode == RESULT_CODE_CHOOSE_CITY && resultCode == Activity.RESULT_OK && i != null) {
            // Assumes the result intent carries extras holding CITY_ID and CITY_NAME; if the
            // extras bundle is missing, getExtras returns null and this throws.
            Logger.debug("选择城市完成：" + i.getExtras().getString("CITY_NAME"));
            // The new city goes to the activity's onCityChanged rather than being applied here
            // directly.
            mainActivity.onCityChanged(i.getExtras().getString("CITY_ID"), i.getExtras().getString("CITY_NAME"));
        }
    }

    /**
     * Hides the entrance row when there is no data or the list is empty; otherwise it binds the
     * server items.
     */
    public void initMainEntrance() {
        if (homeData == null || homeData.mainEntrance == null || homeData.mainEntrance.size() == 0) {
            el_entrance.setVisibility(View.GONE);
        } else {
            el_entrance.bindData(homeData.mainEntrance);
        }
    }

    private void initBrand() {
        if (homeData != null) {
            // Server data requires homeData.shortcut to be non-null; the default brand names are
            // used only when no home data exists at all.
            mHomeBrandAdapter = new HomeBrandAdapter(mainActivity, homeData.shortcut.brands);
        } else {
            mHomeBrandAdapter = new HomeBrandAdapter(mainActivity, CarFilterOptions.brandNames);
        }
        gv_express.setAdapter(mHomeBrandAdapter);
    }

    public void initPrice() {
        if (homeData != null) {
            // Same rule as initBrand: server price ranges when home data exists, otherwise the
            // built-in price range strings.
            mHomePriceAdapter = new HomePriceAdapter(mainActivity, homeData.shortcut.price);
        } else {
            mHomePriceAdapter = new HomePriceAdapter(mainActivity, CarFilterOptions.priceRangeStrings);
        }
        gv_price.setAdapter(mHomePriceAdapter);
    }

    private void initPoster() {

        // With no poster data all three slots are hidden, and the method returns before any click
        // listener is set.
        if (homeData == null || homeData.poster == null || homeData.poster.size() == 0) {
            sdv_poster_1.setVisibility(View.GONE);
            sdv_poster_2.setVisibility(View.GONE);
            sdv_poster_3.setVisibility(View.GONE);
            return;
        }
        final ImageView[] imageViews = {sdv_poster_1, sdv_poster_2, sdv_poster_3};
        // Fills at most three slots in order; posters past the third are ignored, and with two
        // posters the third slot is hidden.
        for (int i = 0; i < 3; i++) {
            if (homeData.poster == null || homeData.poster.size() == 0 || i >= homeData.poster.size()) {
                imageViews[i].setVisibility(View.GONE);
                continue;
            }
            ImageLoader2.loadImage(ImageUrlBuilder.buildViewImageUrl(homeData.poster.get(i).imageUrl, imageViews[i]), imageViews[i]);
            imageViews[i].setVisibility(View.VISIBLE);
            // Copied into a final local so the listener can use the loop index.
            final int index = i;
            imageViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads homeData when clicked, not when bound, so it uses
                    // whatever home data is loaded at that moment.
                    Log.v("poster", index + "homeData.poster" + homeData.poster.size());
                    AnalyticsUtils.trackEventWithCurView("APP_hp_APPbrand", homeData.poster.get(index).title);
                    // The third slot starts the credit flow when the user is logged in and opens
                    // the login page when not; the other slots open their link in the web page.
                    if (index == 2) { //money 借钱
                        Logger.verbose("htmlUrl", "" + homeData.poster.get(index).linkUrl);
                        if (App.isLogin()) {
                            new CreditFlowHelper().queryCreditStatus(getActivity(), homeData.poster.get(index).linkUrl, homeData.poster.get(index).title, HomeFragment.this);
                        } else {
                            UrlRouter.openUrl(getActivity(), UrlConfig.getLoginUrl());
                        }
                    } else {
                        CommonWebActivity.launch(getActivity(), homeData.poster.get(index).linkUrl, homeData.poster.get(index).title, AppConstants.SHARE_ICON_NAME);
                    }

                }
            });
        }
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading reuse the same BaseFragment progress dialog that the request
        // callbacks use.
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the home-data request and redraws the entrance, brand, price and poster sections.
     */
    class HomeDataCallback extends ResultCallback<HomeData> {
        @Override
        public void onStart() {
            showProgress();
        }

        @Override
        public void onFinish() {
            dismiss();
            // Only when no home data is held at finish time; data from an earlier successful load
            // is kept, and a later failure shows no toast.
            if (null == homeData) {
                // The cached copy may itself be null; the init methods then hide the entrance and
                // posters and use the built-in brand and price lists.
                homeData = BrandUtils.loadHomeData(mainActivity);
                ToastUtil.showShortToast("服务器异常，请稍后再试");
                initMainEntrance();
                initBrand();
                initPrice();
                initPoster();
            }
        }

        @Override
        public void onResult(HomeData result) {
            // 重新加载界面
            homeData = result;
            // Shared with the activity so other screens can read the same home data.
            mainActivity.homeData = homeData;
            if (null != homeData) {
                initMainEntrance();
                initBrand();
                initPrice();
                initPoster();
            }
            // 首页缓存
            BrandUtils.saveHomeData(mainActivity, homeData);
        }
    }

    /**
     * Uses the first item of the banner list as a single ad image and feeds the operate list to
     * the looping pager with dot indicators.
     */
    class HomeBannerCallback extends ResultCallback<HomeBannerBean> {

        @Override
        public void onStart() {
            showProgress();
        }

        @Override
        public void onFinish() {
            dismiss();
        }

        @Override
        public void onResult(HomeBannerBean result) {
            // Assumes a non-null result; each of the two lists is checked separately below.
            final List<BannerBean> banners = result.getBanner();
            final List<BannerBean> operate = result.getOperate();
            if (banners != null && banners.size() > 0) {
                ivAd.setScaleType(ScaleType.CENTER_INSIDE);
                // Only the first banner is shown and clickable, and any further banners are
                // ignored.
                ImageLoader2.loadImage(banners.get(0).image_path, ivAd);

                ivAd.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsUtils.trackEventWithCurView("APP_hp_banner", banners.get(0).name);
                        CommonWebActivity.launch(getActivity(), banners.get(0).url, banners.get(0).name, AppConstants.SHARE_ICON_NAME);
                    }
                });
            }

            if (operate != null && operate.size() > 0) {
                // Clearing first stops repeated refreshes from adding extra dots.
                ll_indicator.removeAllViews();
                for (int i = 0; i < operate.size(); i++) {
                    ImageView indicator = new ImageView(mainActivity);
                    // The sizes are raw pixels, not density-independent units: each dot is 16 by
                    // 16 with 3 pixels on each side.
                    LinearLayout.LayoutParams iparam = new LinearLayout.LayoutParams(16, 16);
                    iparam.setMargins(3, 0, 3, 0);
                    indicator.setLayoutParams(iparam);
                    // The first dot starts as selected to match the pager's first page.
                    if (i == 0) {
                        indicator.setBackgroundResource(R.drawable.choose_sell_with_brand_yes);
                    } else {
                        indicator.setBackgroundResource(R.drawable.choose_sell_with_brand_no);
                    }
                    ll_indicator.addView(indicator);
                }
                BannerLoopAdapter adapter;
                adapter = new BannerLoopAdapter(operate, mainActivity);
                vp_home_banner.setAdapter(adapter);
                // The pager wraps listeners, so an earlier one is cleared rather than removed.
                vp_home_banner.clearOnPageChangeListeners();
                vp_home_banner.addOnPageChangeListener(new OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageSelected(int position) {

                        // Highlights the dot whose index equals the selected position and resets
                        // every other dot.
                        for (int i = 0; i < ll_indicator.getChildCount(); i++) {
                            ImageView textview = (ImageView) ll_indicator.getChildAt(i);
                            if (i == position) {
                                textview.setBackgroundResource(R.drawable.choose_sell_with_brand_yes);
                            } else {
                                textview.setBackgroundResource(R.drawable.choose_sell_with_brand_no);
                            }
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
                vp_home_banner.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        // The clicked position indexes the operate list captured when this reply
                        // arrived.
                        AnalyticsUtils.trackEventWithCurView("APP_hp_banner", operate.get(position).name);
                        CommonWebActivity.launch(getActivity(), operate.get(position).url, operate.get(position).name, AppConstants.SHARE_ICON_NAME);
                    }
                });
            }
        }
    }

    /**
     * On success it passes the list to showRecommendCars; on error it reports the error message
     * through IxmetiaSdk and leaves the list as it was.
     */
    class RecommendCarsCallback extends LoadingCallback<ArrayList<CarBase>> {
        @Override
        public void onSuccess(ArrayList<CarBase> o) {
            onRecommendCarsReceived(o);
        }

        public void onRecommendCarsReceived(ArrayList<CarBase> carsList) {
            showRecommendCars(carsList);
        }

        @Override
        public void onError(final String errorCode, final String errorMessage) {
            IxmetiaSdk.report("CMCarRecommondError", errorMessage);
        }
    }

    /**
    *　推荐车辆
    */
    private void showRecommendCars(List<CarBase> list) {
        // On an empty or null reply the list is hidden and the link shows a no-cars message, but
        // carList keeps any earlier list.
        if (list == null || list.size() == 0) {
            lv_recommend.setVisibility(View.GONE);
            tv_more.setText("暂无推荐车辆");
            return;
        }
        carList = list;
        lv_recommend.setVisibility(View.VISIBLE);
        tv_more.setText("查看更多>");
        // Shows at most four rows; for example, 10 cars show the first four with the more link
        // visible, and 3 cars show all three with the link hidden.
        if (list.size() > 4) {
            carListAdapter = new CarListAdapter(mainActivity, list.subList(0, 4));
            tv_more.setVisibility(View.VISIBLE);
        } else {
            carListAdapter = new CarListAdapter(mainActivity, list);
            tv_more.setVisibility(View.GONE);
        }

        lv_recommend.setAdapter(carListAdapter);
    }

    /**
     * Ends the page tracking that onResume started.
     */
    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("HomeFragment");
    }

    /**
     * Every shortcut click replaces the activity's filter with a fresh one, dropping any earlier
     * price or brand; a null brand leaves it empty.
     */
    public void goCarsActivity(BrandInfo brand) {
        mainActivity.mFiltrateCondition = new FiltrateCondition();
        if (brand != null) {
            mainActivity.mFiltrateCondition.brand = brand.brand;
            mainActivity.mFiltrateCondition.brandName = brand.brand_name;
        }
        mainActivity.setTabSelection(1);
    }

    /**
     * The price must be non-null; both its value and label go into the filter before the tab
     * switch.
     */
    public void goCarsActivity(FiltratePrice operate) {
        mainActivity.mFiltrateCondition = new FiltrateCondition();
        mainActivity.mFiltrateCondition.price = operate.priceValue;
        mainActivity.mFiltrateCondition.priceName = operate.priceString;
        mainActivity.setTabSelection(1);
    }

    /**
     * 首页轮播图适配器
     */
    static class BannerLoopAdapter extends LoopViewPager.LoopPageAdapter<BannerBean> {
        /**
         * Used to create each page's ImageView.
         */
        private Context context;

        public BannerLoopAdapter(List<BannerBean> list, Context context) {
            super(list);
            this.context = context;
        }

        @Override
        public View getView(int position) {
            // A new ImageView is created for each call and not reused; the image loads from the
            // item's image_path.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ScaleType.CENTER_INSIDE);
            ImageLoader2.loadImage(getItem(position).image_path, imageView);
            return imageView;
        }
    }

}
