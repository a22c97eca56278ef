/*
 * The user-centre screen shows login state, counts of favourites, footmarks and subscriptions, a
 * push switch and a menu of entries. It inflates a pull-to-refresh scroll view and adds a separate
 * child layout that holds the menu. On resume and on pull-down, it asks UserDataLoader for user
 * data. Those replies come back to UserDataHandler as message codes, while the subscription count
 * arrives through getSubscribeCallback. Menu clicks open web pages, or the login page when a
 * logged-in user is needed. Logout clears the token, the user ID, local lists, the IM session and
 * caches, and checkLoan decides from a city lookup whether the loan entry is shown.
 */
package com.ixmetia.car.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.activitys.MainActivity;
import com.ixmetia.car.finance.baseinterface.BaseFinanceViewInterface;
import com.ixmetia.car.finance.launch.CreditFlowHelper;
import com.ixmetia.car.model.api.CityRelationApi;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.model.api.PushApi;
import com.ixmetia.car.model.api.ResultCallback;
import com.ixmetia.car.model.api.SubscriptionApi;
import com.ixmetia.car.model.dto.SubscribeDTO;
import com.ixmetia.car.openim.IMManager;
import com.ixmetia.car.request.UserDataLoader;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.push.BindAliasThread;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.BrandUtils;
import com.ixmetia.car.utils.CacheCleaner;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.widget.CustomDialogWithBuilder;
import com.ixmetia.car.widget.MenuItem;
import com.ixmetia.car.widget.SizeTagHandler;
import com.ixmetia.car.widget.icontextview.IconTextView;
import com.ixmetia.chemaosdk.fapi.FapiCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心
 */
public final class MeFragment extends BaseFragment implements View.OnClickListener, BaseFinanceViewInterface {
    /**
     * Sets the content field directly. onSaveInstanceState stores it under KEY_CONTENT so that
     * onCreate can restore it after the fragment is recreated.
     */
    public static MeFragment newInstance(String content) {
        MeFragment simpleFragment = new MeFragment();
        simpleFragment.mContent = content;
        return simpleFragment;
    }

    private final String KEY_CONTENT = "MeFragment:Content";

    /**
     * Stays at this default unless newInstance set it or a saved state restored it.
     */
    private String mContent = "???";
    private View view;
    private LinearLayout myCollectBtn;// 我的收藏
    private LinearLayout ll_subscribe; // 车型订阅
    private LinearLayout mypagerFootmarkBtn;
    private ImageView loginedIconView;
    private TextView loginBtn;
    private TextView tvLogout;
    private TextView myAccountTipsTxt;// 我的账户提示语
    private TextView collectNumTxt; // 收藏数量
    private TextView footmarkNumTxt; // 足记数量
    private TextView tv_subscribeNum; // 订阅数量
    private ToggleButton pushMsgButton;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private ScrollView mScrollView;
    /**
     * Is set to 1 only when push was off at view creation. While it is 1, an unchecked event turns
     * push off without asking, and every path resets it to 0 afterwards.
     */
    private int countontify = 0;
    private MenuItem menu4S;
    private MenuItem menuAbout;// 关于车猫
    private MenuItem menuOrder; // 服务订单
    private MenuItem menuBenefit; //我的福利
    private MenuItem menuMiao;// 喵喵贷款计算器
    private IconTextView tvPush;

    /**
     * Holds the host activity, assigned by the cast in onAttach. Only the subscribe entry uses it;
     * the other entries use getActivity().
     */
    private MainActivity mainActivity;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the host must be a MainActivity, or a ClassCastException is thrown here.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the key is present. Otherwise the value from newInstance or the
        // default stays.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler, the request queue and the subscription callback are created before initView
        // and any load. This matters because onResume, the refresh listener and getSubscribeNum
        // all use them.
        view = inflater.inflate(R.layout.fragment_me, container, false);
        myHandler = new UserDataHandler();
        mRequestQueue = Volley.newRequestQueue(getActivity());
        // Sets the subscription text directly: the total on success, "0" on error.
        getSubscribeCallback = new LoadingCallback<SubscribeDTO>(false) {

            @Override
            public void onSuccess(SubscribeDTO t) {
                showSubscribeNum(t);
            }

            /**
             * 设置订阅数目
              */
            public void showSubscribeNum(SubscribeDTO subscribeDTO) {
                Logger.debug("订阅数目为：" + subscribeDTO.total);
                tv_subscribeNum.setText(String.valueOf(subscribeDTO.total));
            }

            @Override
            public void onError(String code, String errorMsg) {
                tv_subscribeNum.setText("0");
            }
        };
        // initView must run first because checkLoan and setListener use the views it looks up.
        // checkLoan simply returns if menuMiao is still null.
        initView();
        // 检查喵喵贷款的开通城市
        checkLoan(UserInfoUtils.getCityId());
        // Listeners are attached before the stored push state is applied below. So if that state
        // change actually toggles the button, it reaches the push listener.
        setListener();
        // 推送开关状态
        if (UserInfoUtils.isPushEnabled()) {
            pushMsgButton.setChecked(true);
        } else {
            pushMsgButton.setChecked(false);
            // Marks that push started off, so the listener does not show the confirm dialog for an
            // unchecked event caused by this setup.
            countontify = 1;
        }
        isLoginView();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }

    @Override
    public void onDestroyView() {
        // Stops the queue's dispatchers so that requests still queued are not processed after the
        // view is destroyed.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroyView();
    }

    /**
     * 设置足记数量
    */
    private void setFootMarkNum() {
        // The footmark count is the size of the locally stored list, so it needs no login or
        // network. The null check covers calls made before initView.
        int size = BrandUtils.getFootmarks(getActivity()).size();
        if (footmarkNumTxt != null) {
            footmarkNumTxt.setText(String.valueOf(size));
        }
    }

    /**
     * Menu and count views come from a separately inflated child layout, not from the fragment
     * root. That child is then placed inside the refreshable ScrollView.
     */
    public void initView() {
        loginBtn = (TextView) view.findViewById(R.id.myloginBtn);
        loginBtn.setText(getResources().getString(R.string.login_pager));
        myAccountTipsTxt = (TextView) view.findViewById(R.id.myAccountTipsTxt);
        myAccountTipsTxt.setText(getResources().getString(R.string.my_pager_tips));
        loginedIconView = (ImageView) view.findViewById(R.id.loginedIconView);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.mypagerScrollView);
        // Returns the inner ScrollView that the pull-to-refresh wrapper hosts. The child layout is
        // added to it.
        mScrollView = pullToRefreshScrollView.getRefreshableView();
        View childView = LayoutInflater.from(getActivity()).inflate(R.layout.view_fragment_account_child, null);
        tvLogout = (TextView) childView.findViewById(R.id.tv_logout);
        pushMsgButton = (ToggleButton) childView.findViewById(R.id.pushMsgButton);
        myCollectBtn = (LinearLayout) childView.findViewById(R.id.mypagerCollect);
        tvPush = (IconTextView) childView.findViewById(R.id.tv_push);
        menuAbout = (MenuItem) childView.findViewById(R.id.menu_about);
        menuBenefit = (MenuItem) childView.findViewById(R.id.menu_benefit);
        menuMiao = (MenuItem) childView.findViewById(R.id.menu_loan);
        menuOrder = (MenuItem) childView.findViewById(R.id.menu_order); // 定义我的订单入口
        menu4S = (MenuItem) childView.findViewById(R.id.menu_4s);
        ll_subscribe = (LinearLayout) childView.findViewById(R.id.ll_subscribe);
        tv_subscribeNum = (TextView) childView.findViewById(R.id.tv_subscribeNum); // 订阅数目
        mypagerFootmarkBtn = (LinearLayout) childView.findViewById(R.id.mypagerFootmark);
        collectNumTxt = (TextView) childView.findViewById(R.id.collectNumTxt);
        footmarkNumTxt = (TextView) childView.findViewById(R.id.footmarkNumTxt);

        // All three counts show "0" until their loads complete or fail.
        tv_subscribeNum.setText("0");
        collectNumTxt.setText("0");
        footmarkNumTxt.setText("0");

        // fillViewport lets the MATCH_PARENT child stretch to the scroll view's height when its
        // content is shorter.
        mScrollView.setFillViewport(true);
        mScrollView.addView(childView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // The push label is built from an HTML string resource, with SizeTagHandler handling the
        // tags that Html does not know.
        tvPush.setText(Html.fromHtml(getString(R.string.me_fragment_push_msg), null,
                SizeTagHandler.createDefault()));
    }

    @Override
    public void onResume() {
        // Login view, counts and dots are refreshed each time the page resumes, so changes made on
        // other screens show up here.
        MobclickAgent.onPageStart("MeFragment");
        isLoginView();
        if (App.isLogin()) {
            getSubscribeNum();
            // The 1 and 2 passed here equal HANDLER_GET_USER_DATA_OK and
            // HANDLER_GET_USER_DATA_ERROR, which are the codes UserDataHandler handles.
            UserDataLoader.loadUserData(1, 2, myHandler,
                    mRequestQueue, UserInfoUtils.getUserId());
        }
        // The dot and the footmark count read local storage, so they update even when logged out.
        updateMsgCount();
        setFootMarkNum();
        super.onResume();
    }

    /**
     * 设置点击事件
     */
    public void setListener() {
        // Every entry goes to onClick except the loan entry. checkLoan gives that entry its own
        // listener once the city lookup succeeds.
        loginBtn.setOnClickListener(this);
        myCollectBtn.setOnClickListener(this);
        menuAbout.setOnClickListener(this);
        ll_subscribe.setOnClickListener(this);
        mypagerFootmarkBtn.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        menuBenefit.setOnClickListener(this);
        menuOrder.setOnClickListener(this);
        menu4S.setOnClickListener(this);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 检查喵喵贷款的开通城市
                checkLoan(UserInfoUtils.getCityId());
                // When logged in, the spinner stops only when UserDataHandler gets the OK or ERROR
                // code. The subscription callback never stops it.
                if (App.isLogin()) {
                    UserDataLoader.loadUserData(1, 2,
                            myHandler, mRequestQueue, UserInfoUtils.getUserId());
                    getSubscribeNum();
                } else {
                    // When logged out nothing is loaded, so a HANDLER_DEY_FINISH posted 2000 ms
                    // later ends the refresh animation.
                    Message message = new Message();
                    message.what = HANDLER_DEY_FINISH;
                    myHandler.sendMessageDelayed(message, 2000);
                }
            }
        });

        /**
         * 推送开关
         */
        pushMsgButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Records the new switch state as "1" for on and "0" for off.
                AnalyticsUtils.trackEventWithCurView("APP_User_Ixmetia_Push", isChecked ? "1" : "0");
                if (isChecked) {// 选中状态
                    countontify = 0;
                    // 在单击后，立即把设置写入本地
                    UserInfoUtils.putValue("SHAREKEY_IS_PUSH_MSG_NOTIFY", Boolean.valueOf(true));
                    PushManager.getInstance().turnOnPush(getActivity());
                } else { // 推送关闭
                    Logger.debug("-----未选中---countontify--------");
                    // Skips the dialog when push started off, for example when an unchecked event
                    // comes from the setup in onCreateView.
                    if (countontify == 1) {
                        Logger.debug("---if-----countontify=1--------");
                        countontify = 0;
                        UserInfoUtils.putValue("SHAREKEY_IS_PUSH_MSG_NOTIFY", Boolean.valueOf(false));
                        PushManager.getInstance().turnOffPush(getActivity());
                    } else {
                        Logger.debug("---if-----countontify=0--------");
                        // Asks before turning push off. Cancelling sets the switch back to
                        // checked, which re-enters this listener with isChecked true and so saves
                        // true and turns push on again.
                        CustomDialogWithBuilder alertDialog = new CustomDialogWithBuilder.Builder(getActivity())
                                .setMessage(R.string.my_push_notify_tip)
                                .setNegativeButton(R.string.com_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        pushMsgButton.setChecked(true); // 开关设为打开状态
                                    }
                                })
                                .setPositiveButton(R.string.com_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only confirming turns push off and saves false; the
                                        // switch itself already shows unchecked.
                                        UserInfoUtils.putValue("SHAREKEY_IS_PUSH_MSG_NOTIFY", Boolean.valueOf(false));
                                        PushManager.getInstance().turnOffPush(getActivity());
                                    }
                                })
                                .create();
                        // Makes Back count as a cancel, so onCancel below restores the switch.
                        alertDialog.setCancelable(true);
                        // Back cancels the dialog as the cancel button does; touching outside does
                        // not close it.
                        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                pushMsgButton.setChecked(true);
                            }
                        });
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                    }
                }
            }
        });
    }

    /**
     * 获取订阅数目
     */
    private FapiCallback getSubscribeCallback;

    /**
     * The result goes to getSubscribeCallback, which writes the total or "0" into tv_subscribeNum.
     */
    private void getSubscribeNum() {
        SubscriptionApi.getSubscriptions(UserInfoUtils.getUserId(), App.deviceId, 1, getSubscribeCallback);
    }

    /**
     * 更新红点消息数目
     */
    public void updateMsgCount() {
        if (menu4S != null) {
            // A missing key reads as 0 and hides the dot. Clicking the 4S entry removes the key,
            // so the dot clears on the next call from onResume.
            menu4S.setDotVisible(UserInfoUtils.getIntValue("Getui_MsgCount_4S", 0) > 0);
        }
    }

    @Override
    public void showLoading() {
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
     * 注销界面的显示
     */
    private void isLoginView() {
        // Logged in: shows logout and the user name, and disables the login button. Logged out:
        // restores the prompt texts and the default portrait.
        if (App.isLogin()) {
            tvLogout.setVisibility(View.VISIBLE);
            loginedIconView.setImageResource(R.drawable.icon_portrait); // 登录成功后头像变化
            loginBtn.setText(getResources().getString(R.string.logined)); // 登录成功后按钮文字变化
            myAccountTipsTxt.setText(UserInfoUtils.getUserName());// 登陆后设置显示的用户名
            loginBtn.setClickable(false);// 登录后按钮不可点击
        } else {
            loginBtn.setClickable(true);
            tvLogout.setVisibility(View.GONE);
            loginBtn.setText(getString(R.string.login_pager));
            loginedIconView.setImageResource(R.drawable.icon_portrait_no_login); // 未登录头像
            myAccountTipsTxt.setText(getString(R.string.my_pager_tips)); // 未登陆提示语
        }
    }

    /**
     * 获取用户中心数据的handler标记数据
     */
    private final int HANDLER_GET_USER_DATA_OK = 1;
    /**
     * HANDLER_DEY_FINISH is posted only by the refresh listener when logged out, just to end the
     * refresh animation.
     */
    private final int HANDLER_GET_USER_DATA_ERROR = 2;
    private final int HANDLER_DEY_FINISH = 3;
    private RequestQueue mRequestQueue;
    private UserDataHandler myHandler;

    /**
     * Created with no looper argument in onCreateView, so it runs on the main thread's looper. It
     * overrides dispatchMessage and then calls super, so the normal handling path still runs.
     */
    class UserDataHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            // getData returns an empty Bundle when the message carries none, so the getInt below
            // falls back to 0.
            Bundle myData = msg.getData();
            switch (msg.what) {
                case HANDLER_DEY_FINISH:
                    pullToRefreshScrollView.onRefreshComplete();
                    break;
                case HANDLER_GET_USER_DATA_OK: {
                    pullToRefreshScrollView.onRefreshComplete();
                    // 车收藏数目
                    int carNum = myData.getInt("USER_CLLOECT_CAR_NUM", 0);
                    collectNumTxt.setText(String.valueOf(carNum));
                }
                break;
                case HANDLER_GET_USER_DATA_ERROR: {
                    // 获取用户信息错误
                    pullToRefreshScrollView.onRefreshComplete();
                    collectNumTxt.setText("0");
                }
                break;
                default:
                    break;
            }
            super.dispatchMessage(msg);
        }

    }

    @Override
    public void onClick(View v) {
        // Entries that need a user (favourites, benefits, orders, 4S) open the login page when
        // logged out. The login, subscribe, footmark and about entries open without that check.
        switch (v.getId()) {
            case R.id.myloginBtn:
                // 点击登陆按钮
                AnalyticsUtils.onEventWithCurView("APP_User_click_login");
                UrlRouter.openUrl(getActivity(), UrlConfig.getLoginUrl());
                break;
            case R.id.ll_subscribe:
                AnalyticsUtils.onEventWithCurView("APP_User_RSS");
                UrlRouter.openUrl(mainActivity, UrlConfig.formatSubscribeUrl());
                break;
            case R.id.mypagerCollect:

                // 点击我的收藏
                AnalyticsUtils.onEventWithCurView("APP_User_click_carFavorite");
                if (App.isLogin()) {
                    UrlRouter.openUrl(getActivity(),
                            UrlConfig.formatFavouriteUrl(UserInfoUtils.getUserId()));
                } else {
                    UrlRouter.openUrl(getActivity(), UrlConfig.getLoginUrl());
                }
                break;
            case R.id.mypagerFootmark:
                AnalyticsUtils.onEventWithCurView("APP_User_click_carHistory");
                UrlRouter.openUrl(getActivity(), UrlConfig.getFootmarkUrl());

                break;
            case R.id.menu_benefit: {
                // 我的福利
                AnalyticsUtils.onEventWithCurView("APP_User_welfare");
                // 跳转到 H5 url 链接；我的优惠券列表页面
                if (App.isLogin()) {
                    // When logged in, opens the coupon page in CommonWebActivity using a fixed
                    // address and title.
                    CommonWebActivity.launch(getActivity(), "https://m.autotrade.example/index.php?app=userIndexData&act=coupon", "我的福利");
                } else {
                    UrlRouter.openUrl(getActivity(), UrlConfig.getLoginUrl());
                }
            }
            break;
            case R.id.menu_order:
                // 我的订单
                if (App.isLogin()) {
                    UrlRouter.openUrl(getActivity(),
                            UrlConfig.formatCertOrdersUrl(UserInfoUtils.getUserId()));
                } else {
                    UrlRouter.openUrl(getActivity(), UrlConfig.getLoginUrl());
                }
                break;
            case R.id.menu_4s:
                if (App.isLogin()) {
                    // Clears the stored 4S message count before opening the list, which is what
                    // hides the red dot on the next resume.
                    UserInfoUtils.removeValue("Getui_MsgCount_4S");
                    AnalyticsUtils.onEventWithCurView("User_4SQuery_Record");
                    CommonWebActivity.launch(getActivity(), ApiUrls.buildH5Url("ixmetia/query4s/query_list")
                            ,"维保查询记录");
                } else {
                    UrlRouter.openUrl(getActivity(), UrlConfig.getLoginUrl());
                }
                break;
            case R.id.menu_about:
                AnalyticsUtils.onEventWithCurView("APP_User_aboutIxmetia");
                UrlRouter.openUrl(getActivity(), UrlConfig.getAboutUrl());
                break;
            case R.id.tv_logout:  // 退出
                // The cancel button has no listener, so it only dismisses. All logout work happens
                // under the confirm button.
                new CustomDialogWithBuilder.Builder(getActivity())
                        .setTitle("注销")
                        .setMessage("确定要退出登录吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AnalyticsUtils.onEventWithCurView("APP_User_logout");
                                // 退出.
                                UserInfoUtils.putValue("User_Token", (Object) ""); // 清除token
                                PushApi.updatePushStatus(UserInfoUtils.getUserId()); // 去除cid绑定

                                // Resets the header views to the logged-out look and zeroes the
                                // favourite and subscription counts. The footmark count stays as
                                // it is until setFootMarkNum runs on the next resume.
                                loginBtn.setClickable(true);
                                tvLogout.setVisibility(View.GONE);
                                loginBtn.setText(getResources().getString(R.string.login_pager));
                                loginedIconView.setImageResource(R.drawable.icon_portrait_no_login);
                                myAccountTipsTxt.setText(getResources().getString(R.string.my_pager_tips));
                                collectNumTxt.setText("0");
                                tv_subscribeNum.setText("0");

                                /**
                                 * 清除用户ID
                                 */
                                UserInfoUtils.removeValue("UserId");
                                /**
                                 * 清除用户收藏、订阅、足记数据
                                 */
                                BrandUtils.clearFavourites(getActivity());
                                BrandUtils.clearFootmarks(getActivity());
                                BrandUtils.clearSubscriptions(getActivity());

                                // The IM logout runs only if a kit exists, and its callbacks
                                // ignore the result.
                                YWIMKit imKit = IMManager.getInstance().getImKit();
                                if (imKit != null) {
                                    imKit.getLoginService().logout(new IWxCallback() {

                                        @Override
                                        public void onSuccess(Object... arg0) {
                                        }

                                        @Override
                                        public void onProgress(int arg0) {

                                        }

                                        @Override
                                        public void onError(int arg0, String arg1) {
                                        }
                                    });
                                }

                                // 解绑个推信息
                                BindAliasThread bindThread = new BindAliasThread(App.deviceId);
                                // The alias unbinding runs on its own thread with the device ID,
                                // so the click handler does not wait for it.
                                bindThread.start();
                                BrandUtils.clearHistory(getActivity());

                                // WebView cache and databases are cleared last, after the local
                                // lists and history.
                                CacheCleaner.clearWebViewCache(getActivity());
                                CacheCleaner.clearDatabases(getActivity());
                            }
                        }).create().show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page tracking that onPageStart began in onResume.
        MobclickAgent.onPageEnd("MeFragment");
    }

    /**
     * 判断是否显示喵喵贷款信息
     *
     */
    public void checkLoan(String cityId) {
        // Returns early when called before initView has found the loan entry.
        if (menuMiao == null) {
            return;
        }
        // 默认隐藏贷款
        menuMiao.setVisibility(View.GONE);
        // 获取开通城市
        CityRelationApi.getCityRelation(cityId, new ResultCallback<String>() {
            @Override
            public void onResult(String result) {
                try {
                    // If "title" or "url" is missing, getString throws JSONException, which is
                    // caught below, and the entry stays hidden.
                    JSONObject object = JSONObjectInstrumentation.init(result);

                    final String title = object.getString("title");
                    final String url = object.getString("url");
                    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
                        menuMiao.setVisibility(View.GONE);
                    } else {
                        menuMiao.setVisibility(View.VISIBLE);
                        menuMiao.setTitle(title);
                        // Each successful lookup replaces the listener, so a click uses the title
                        // and url from the latest city lookup.
                        menuMiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 贷款计算器
                                AnalyticsUtils.onEventWithCurView("APP_User_loan");
                                AnalyticsUtils.onEventWithCurView("APP_FINANCE_MIAOMIAO_ENTER_MY");
                                if (App.isLogin()) {
                                    // 已登陆跳转到贷款计算器
                                    CreditFlowHelper financeHelper = new CreditFlowHelper();
                                    // For a logged-in user, CreditFlowHelper checks credit status
                                    // using the fetched url and title, with this fragment as its
                                    // view for loading and toast callbacks.
                                    financeHelper.queryCreditStatus(getActivity(), url, title, MeFragment.this);
                                } else {
                                    // 登陆
                                    UrlRouter.openUrl(getActivity(), UrlConfig.getLoginUrl());
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
