/*
 * Builds the explore tab: a pull-to-refresh scroll view hosting one inflated child layout with a
 * banner image, a list of articles, two fixed tool entries and a finance entry that depends on the
 * user's city. onCreateView inflates the views through initViews, then starts three independent
 * network loads (city finance relation, banner, article items), and each load's callback fills or
 * hides its own views. A pull refresh re-runs the same three loads. Each tap logs an analytics
 * event and then opens a web page, or, for the finance entry, starts a credit flow in which this
 * fragment serves as the loading and toast view.
 */
package com.ixmetia.car.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.adapter.FindItemAdapter;
import com.ixmetia.car.bean.BannerBean;
import com.ixmetia.car.bean.FindItem;
import com.ixmetia.car.bean.FindItemResult;
import com.ixmetia.car.finance.appmanage.LoanConfig;
import com.ixmetia.car.finance.baseinterface.BaseFinanceViewInterface;
import com.ixmetia.car.finance.launch.CreditFlowHelper;
import com.ixmetia.car.model.api.AdvertiseApi;
import com.ixmetia.car.model.api.CityRelationApi;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.model.api.ResultCallback;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.ImageLoader2;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.widget.ScrollListView;
import com.ixmetia.chemaosdk.fapi.ApiClient;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class ExploreFragment extends BaseFragment implements View.OnClickListener, BaseFinanceViewInterface {

    /**
     * Bundle key for mContent: onSaveInstanceState writes it and onCreate reads it back when the
     * fragment is recreated.
     */
    private final String KEY_CONTENT = "ExploreFragment:Content";
    /**
     * Message code that the refresh listener posts and MessageHandler handles to end the
     * pull-to-refresh animation.
     */
    private final int HANDLER_HIDE_UPDATEVIEW = 1;

    /**
     * Set by newInstance; "???" remains only when the no-argument constructor is used and no saved
     * state holds the key.
     */
    private String mContent = "???";
    private View view;
    private MessageHandler myHanlder;
    private PullToRefreshScrollView findScrollview;
    private ScrollView mScrollView;
    private ImageView ivBanner;
    private ScrollListView findItemListview;
    private RelativeLayout rl_miaomiaosudai;
    private TextView tv_miaomiaosudai;
    private RelativeLayout carEstimate;
    private RelativeLayout homeSellcarLayout;

    /**
     * The adapter receives this same list reference, so the item callback must change it in place
     * and the click handler can index it by list position.
     */
    private List<FindItem> itemList;
    private FindItemAdapter itemAdapter;

    /**
     * Only emitted as the seed of the Rx chain in intentFinance; the map step there does not read
     * it.
     */
    private static final String FILE_PATH = "/storage/emulated/0/IP/chemao";

    /**
     * Created on the main thread in onCreateView, so its messages run there; it does the normal
     * dispatch first and then ends the refresh for the matching code.
     */
    private class MessageHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case HANDLER_HIDE_UPDATEVIEW:
                    findScrollview.onRefreshComplete();
                    break;
            }
        }
    }

    public ExploreFragment() {
    }

    /**
     * mContent is written directly to the field rather than into arguments, so only
     * onSaveInstanceState carries it across recreation.
     */
    public static ExploreFragment newInstance(String content) {
        ExploreFragment fragment = new ExploreFragment();
        fragment.mContent = content;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The containsKey check keeps the newInstance value when the saved bundle lacks the key.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_explore, container, false);

        // The handler must exist before initViews registers the refresh listener that posts to it.
        this.myHanlder = new MessageHandler();
        initViews();
        // The three loads run after initViews because their callbacks write to ivBanner,
        // rl_miaomiaosudai, tv_miaomiaosudai and itemList.
        checkLoan(UserInfoUtils.getCityId());
        getBannerList();
        getItemList();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }

    private void initViews() {
        findScrollview = (PullToRefreshScrollView) view.findViewById(R.id.find_scrollview);
        // Child content goes into the inner ScrollView that the library wraps, not into
        // findScrollview itself.
        mScrollView = findScrollview.getRefreshableView();

        // Inflated with a null parent, so its layout params are supplied explicitly when it is
        // added below.
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.view_fragment_explore_child, null);

        ivBanner = (ImageView) childView.findViewById(R.id.iv_banner);
        findItemListview = (ScrollListView) childView.findViewById(R.id.find_item_listview);
        rl_miaomiaosudai = (RelativeLayout) childView.findViewById(R.id.rl_miaomiaosudai);
        tv_miaomiaosudai = (TextView) childView.findViewById(R.id.tv_miaomiaosudai);
        carEstimate = (RelativeLayout) childView.findViewById(R.id.car_estimate);
        homeSellcarLayout = (RelativeLayout) childView.findViewById(R.id.findPageSellCarLayout);

        // fillViewport stretches the child to at least the visible height when the content is
        // shorter.
        mScrollView.setFillViewport(true);
        mScrollView.addView(childView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        findScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                checkLoan(UserInfoUtils.getCityId());
                getItemList();
                getBannerList();
                Message message = new Message();
                message.what = HANDLER_HIDE_UPDATEVIEW;
                // The indicator closes on a fixed delay, not on the requests' callbacks: a pull at
                // time t ends its animation at t + 3 s whether the loads finish sooner or later.
                myHanlder.sendMessageDelayed(message, 3000);
            }
        });

        carEstimate.setOnClickListener(this);
        homeSellcarLayout.setOnClickListener(this);

        itemList = new ArrayList<FindItem>();
        itemAdapter = new FindItemAdapter(itemList, getContext());
        findItemListview.setAdapter(itemAdapter);
        findItemListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes itemList directly, which matches the adapter's rows because
                // both use the same list.
                FindItem item = itemList.get(position);
                if (item != null) {
                    AnalyticsUtils.trackEventWithCurView("APP_discovery_article", item.getName());
                    CommonWebActivity.launch(getActivity(), item.getUrl(), item.getName());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the two tool entries register this listener; the banner and the finance entry set
        // their own.
        switch (v.getId()) {
            case R.id.car_estimate:// 我要评估
                AnalyticsUtils.onEventWithCurView("cma_discovery_click_tools");
                CommonWebActivity.launch(getActivity(), ApiUrls.getEstimatePriceUrl(), getString(R.string.my_page_assess_car));
                break;
            case R.id.findPageSellCarLayout:// 我要卖车
                AnalyticsUtils.onEventWithCurView("APP_discovery_sell");
                CommonWebActivity.launch(getActivity(), ApiUrls.getSellPageUrl(), getString(R.string.home_sell_channel));
                break;
        }
    }

    /**
     * These three methods fulfil BaseFinanceViewInterface by delegating to BaseFragment's progress
     * dialog and to a short toast; CreditFlowHelper receives this fragment as that interface.
     */
    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void showToast(String errMsg) {
        ToastUtil.showShortToast(errMsg);
    }


    /**
     * 根据城市ID查询是否有关联的金融产品
     */
    public void checkLoan(String userCity) {
        // The views are null until initViews runs, so an earlier call sends no request.
        if (rl_miaomiaosudai != null) {
            // Hidden before every request so an entry from a previous city does not stay visible;
            // only the success branch shows it again.
            rl_miaomiaosudai.setVisibility(View.GONE);
            CityRelationApi.getCityRelation(userCity, new ResultCallback<String>() {
                @Override
                public void onResult(String response) {
                    try {
                        JSONObject jsonObject = JSONObjectInstrumentation.init(response);
                        // A missing key throws JSONException, which the catch below swallows, so
                        // the entry stays hidden.
                        final String title = jsonObject.getString("title");
                        final String url = jsonObject.getString("url");
                        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
                            rl_miaomiaosudai.setVisibility(View.VISIBLE);
                            tv_miaomiaosudai.setText(title);
                            rl_miaomiaosudai.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AnalyticsUtils.onEventWithCurView("APP_discovery_loan");
                                    AnalyticsUtils.onEventWithCurView("APP_FINANCE_MIAOMIAO_ENTER_FIND");

                                    // Login is checked at tap time, not when the entry appears; a
                                    // logged-out user is sent to the login URL instead.
                                    if (App.isLogin()) {
                                        intentFinance(url, title);
                                    } else {
                                        UrlRouter.openUrl(getActivity(), UrlConfig.getLoginUrl());
                                    }
                                }
                            });
                        } else {
                            rl_miaomiaosudai.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 跳转金融页面
     */
    private void intentFinance(final String url, final String title) {
        showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", "2.0");
            jsonObject.put("source", "IXMETIA");
            jsonObject.put("userId", UserInfoUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // the file path is ignored; the configured service URL is passed on
        Observable.just(FILE_PATH).map(new Func1<String, String>() {
            @Override
            public String call(String filePath) {
                return currentServiceUrl(filePath);
            }

            private String currentServiceUrl(String filePath) {
                return LoanConfig.SERVICE_URL;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String serviceUrl) {
                applyServiceUrl(serviceUrl);
            }

            private void applyServiceUrl(String serviceUrl) {
                // Writes the value read in the map step back to the static field, then starts the
                // credit flow with the url and title captured from checkLoan's response.
                LoanConfig.SERVICE_URL = serviceUrl;
                new CreditFlowHelper().launch(getActivity(), url, title, ExploreFragment.this);
            }
        });
    }

    /**
     * 获取banner列表
     */
    private void getBannerList() {
        // Requests advertisements with the fixed argument 7 for the user's city; a failure hides
        // the banner.
        AdvertiseApi.loadAdvertise(7, UserInfoUtils.getCityId(), new LoadingCallback<List<BannerBean>>(false) {
            @Override
            public void onSuccess(List<BannerBean> object) {
                List<BannerBean> bannerBeanList = (List<BannerBean>) object;
                onBannersLoaded(bannerBeanList);
            }

            @Override
            public void onError(String volleyError, String msg) {
                ivBanner.setVisibility(View.GONE);
            }

            private void onBannersLoaded(List<BannerBean> bannerBeanList) {
                // An empty list hides the banner just as an error does; if three banners come
                // back, only index 0 is shown and clickable.
                if (bannerBeanList.size() > 0) {
                    ivBanner.setVisibility(View.VISIBLE);
                    // Captured so the click opens this banner's url and name; the next successful
                    // load sets a new listener.
                    final BannerBean banner = bannerBeanList.get(0);
                    ImageLoader2.loadImage(bannerBeanList.get(0).image_path, ivBanner);
                    ivBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonWebActivity.launch(getActivity(), banner.url, banner.name);
                        }
                    });
                } else {
                    ivBanner.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getItemList() {
        // The request URL is the API type URL with "3" appended.
        ApiClient.get(ApiUrls.getApiTypeUrl() + "3", new LoadingCallback<FindItemResult>(false) {
            @Override
            public void onSuccess(FindItemResult object) {
                FindItemResult itemResult = (FindItemResult) object;
                onItemsLoaded(itemResult);
            }

            private void onItemsLoaded(FindItemResult itemResult) {
                // Only status "1" is accepted; any other status leaves the current items
                // unchanged.
                if ("1".equals(itemResult.getStatus())) {
                    List<FindItem> list = itemResult.getData();
                    // Null or empty data keeps the previous articles on screen rather than
                    // clearing them.
                    if (list != null && list.size() != 0) {
                        // The list is cleared and refilled in place rather than reassigned,
                        // because itemAdapter holds this reference.
                        itemList.clear();
                        itemList.addAll(list);
                        itemAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // umeng
        com.umeng.analytics.MobclickAgent.onPageStart("ExploreFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // umeng
        com.umeng.analytics.MobclickAgent.onPageEnd("ExploreFragment");
    }
}
