package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.blueware.agent.android.util.OneapmWebViewClient;
import com.ixmetia.car.EventMessage;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.CommonWebData;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.finance.appmanage.LoanParams;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.LoanMoneyAmountActivity;
import com.ixmetia.car.finance.credit.view.CreditActivity;
import com.ixmetia.car.request.CarInfoLoader;
import com.ixmetia.car.request.WapKeywordLoader;
import com.ixmetia.car.request.WapKeywordSearchLoader;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.AppConstants;
import com.ixmetia.car.utils.BrandUtils;
import com.ixmetia.car.utils.CarListUrlMatcher;
import com.ixmetia.car.utils.DeviceUtils;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.widget.CustomDialogWithBuilder;
import com.ixmetia.car.widget.DialogShare;
import com.ixmetia.car.wxapi.WebPageShareHelper;
import com.ixmetia.chemaosdk.fapi.ApiClient;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import okhttp3.Response;
import yxl.finance.util.FinanceLogger;

/**
 * As the refresh listener, the activity reloads the current page when the user pulls down.
 */
public class CommonWebActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener<WebView> {

    /**
     * 传入CommonWebData数据
     */
    public static final String Intent_Key_Data = "Intent_Key_Data";
    /**
     * Message codes for myHandler. The WebView clients post them, and the loaders started in
     * shouldOverrideUrlLoading receive the OK and failed codes as arguments and post them back
     * when they finish.
     */
    private final int HANDLER_KEY_GET_KEYWORD_OK = 2;
    private final int HANDLER_KEY_GET_CARINFO_OK = 4;
    /**
     * Posted on each page start; WebMessageHandler takes no action for it.
     */
    private final int HANDLER_KEY_WEBVIEW_PAGE_START = 3;
    private final int HANDLER_KEY_WEBVIEW_PAGE_COMPLETE = 5;
    private final int HANDLER_KEY_WEBVIEW_LOADED_FAILED = 6;// 网页加载失败
    /**
     * wap相关链接
     */
    private String url;
    /**
     * The refreshable view inside refreshWebView. onDestroy sets it to null, and completeRefresh
     * and onBackPressed check for null before using it.
     */
    private WebView webView;
    private PullToRefreshWebView refreshWebView;
    private ProgressBar bar_web;
    /**
     * Shown only while the WebView has history to go back to; completeRefresh updates it after
     * each page.
     */
    private TextView iv_close;
    // 拦截图片加载标识
    private boolean blockImage = true;

    /**
     * Cleared by onReceivedError and read by completeRefresh to choose between the content and the
     * retry panel. The retry button and the back key set it to true again so the next load starts
     * clean.
     */
    private boolean loadSuccess = true;

    /**
     * Hidden by completeRefresh once a page has finished.
     */
    private TextView tv_loading;

    // 加载网络失败
    private LinearLayout ll_retry;
    /**
     * Sets loadSuccess to true, hides the retry panel and reloads the current page.
     */
    private TextView tv_retry;

    /**
     * 数据
     */
    private CommonWebData commonWebData;
    /**
     * Shared by the car-info and keyword loaders and stopped in onDestroy, which drops any
     * requests still pending.
     */
    private RequestQueue mRequestQueue;

    /**
     * Holds order_id from the last wxPay payload; the payment-success receiver builds the result
     * page URL from it.
     */
    private String orderId;

    /**
     * Registered on the first wxPay call only and unregistered in onDestroy.
     */
    private OnWxPaySuccessReceiver onWxPaySuccessReceiver;

    /** The page shown, as its load started; the bridge reads it off the main thread. */
    private volatile String pageUrl;

    /**
     * Script bridge added under the name chemaoapp. Every method except toast first calls
     * isOwnPage. For any other page it returns a neutral result (null, 0 or nothing) without
     * touching user data or starting screens.
     */
    class MiaoMiaoSudai {

        @JavascriptInterface
        public void toast(String text, String text2) {
            // Only logs its two arguments; nothing is shown to the user.
            Logger.debug("MiaoMiaoSudai toast:" + text + "," + text2);
        }

        /**
         * 获取用户id
         */
        @JavascriptInterface
        public String getUserId() {
            Logger.debug("MiaoMiaoSudai:getUserId");
            if (!isOwnPage()) {
                return null;
            }
            // Gson turns this into a string of the form {"userId":...,"mobile":...}, which the
            // page parses itself.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userId", UserInfoUtils.getUserId());
            jsonObject.addProperty("mobile", UserInfoUtils.getMobile());
            Logger.debug("MiaoMiaoSudai:getUserId:" + new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        }

        /**
         * 判断是否登录
         */
        @JavascriptInterface
        public int checkLogin() {
            Logger.debug("MiaoMiaoSudai:isLogin");
            if (!isOwnPage()) {
                return 0;
            }
            // Returns 1 when a login user exists. Otherwise it opens the login screen and returns
            // 0, so the page has to ask again once the user is back.
            if (BrandUtils.getLoginUser(context) != null) {
                return 1;
            } else {
                UrlRouter.openUrl(context, UrlConfig.getLoginUrl());
                return 0;
            }
        }


        /**
         * 跳转活体检测页面，开始活体检测
         *
         * @param steps 活体检测步骤，以逗号分隔
         * @param url   传给活体检测页面的url
         */
        @JavascriptInterface
        public void toInitStep(String steps, String url) {
            Logger.debug("initStep steps:" + steps);
            Logger.debug("initStep url:" + url);
            if (!isOwnPage()) {
                return;
            }
            // Steps are split on commas: "a,b" becomes the array ["a","b"]. This screen then
            // finishes, so backing out of CreditActivity does not return here.
            Intent intent = new Intent(context, CreditActivity.class);
            intent.putExtra("steps", steps.split(","));
            intent.putExtra("url", url);
            startActivity(intent);
            finish();
        }

        /**
         * 跳转原生页面
         */
        @JavascriptInterface
        public void toCatEvaluation(String s) {
            FinanceLogger.log("checkweb", "" + s.toString());
            if (!isOwnPage()) {
                return;
            }
            // The raw string is passed under LOAN_MONEY_AMOUNT_KEY; unlike toInitStep, this screen
            // stays open underneath.
            Intent intent = new Intent();
            intent.putExtra(LoanParams.LOAN_MONEY_AMOUNT_KEY, s);
            intent.setClass(CommonWebActivity.this, LoanMoneyAmountActivity.class);
            CommonWebActivity.this.startActivity(intent);
        }
    }

    /**
     * Same as the four-argument form with no right-button label.
     */
    public static void launch(Activity activity, String url, String title) {
        launch(activity, url, title, null);
    }

    public static void launch(Activity activity, String url, String title, String tableRight) {
        // Both url and title are required; if either is empty, only a toast is shown and no screen
        // starts.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
            ToastUtil.showShortToast("数据异常，请稍后再试");
        } else {
            CommonWebData commonWebData = new CommonWebData();
            commonWebData.url = url;
            commonWebData.title = title;
            // tableRight may be null; onCreate passes it to setTitleRight unchanged.
            commonWebData.titleRight = tableRight;

            Intent intent = new Intent(activity, CommonWebActivity.class);
            intent.putExtra(Intent_Key_Data, commonWebData);
            activity.startActivity(intent);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);

        // A missing extra or an empty URL ends the screen at once. The queue and the WebView field
        // stay null, which the null checks in onDestroy allow for.
        commonWebData = (CommonWebData) getIntent().getSerializableExtra(Intent_Key_Data);
        if (commonWebData == null || TextUtils.isEmpty(commonWebData.url)) {
            ToastUtil.showShortToast("数据异常，请稍后再试");
            finish();
            return;
        }

        mRequestQueue = Volley.newRequestQueue(this);
        // Created before initWebView because the WebView clients post to it.
        myHandler = new WebMessageHandler();

        iv_close = (TextView) findViewById(R.id.iv_close);
        bar_web = (ProgressBar) findViewById(R.id.bar_web);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        tv_retry = (TextView) findViewById(R.id.tv_retry);
        ll_retry = (LinearLayout) findViewById(R.id.ll_retry);
        refreshWebView = (PullToRefreshWebView) findViewById(R.id.prf_webView);
        refreshWebView.setOnRefreshListener(this);

        webView = refreshWebView.getRefreshableView();
        // Starts as the launched URL and is replaced by each in-place navigation. updateCookie
        // compares its host with commonWebData.url, and completeRefresh reads rightBtn from it.
        url = commonWebData.url;

        tv_retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadSuccess = true;
                ll_retry.setVisibility(View.GONE);
                webView.reload();
            }
        });

        Logger.debug("打开url：" + url);
        setTitle(commonWebData.title);

        /**
         * 支持查询记录
         */
        setTitleRight(commonWebData.titleRight);

        /**
         * 初始化
         */
        initWebView();

        // Runs before the first loadUrl so the initial request already carries the login cookie.
        updateCookie();

        webView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {


        webView.setHorizontalScrollBarEnabled(false);// 水平不显示
        webView.setVerticalScrollBarEnabled(false); // 垂直不显示

        // Clears the cache and history so the page does not start from earlier cached content or
        // history.
        webView.clearCache(true);
        webView.clearHistory();
        // 禁用震动反馈
        webView.setHapticFeedbackEnabled(false);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // The bridge is added and JavaScript enabled before any load, so the first page can
        // already call chemaoapp.
        webView.addJavascriptInterface(new MiaoMiaoSudai(), "chemaoapp");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setSupportZoom(true);//可缩放
        // 自动有弹性缓存策略
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // GBK is used only for pages that do not declare their own encoding.
        webView.getSettings().setDefaultTextEncodingName("gbk");
        // 先拦截网络图片，页面加载完成后再恢复
        webView.getSettings().setBlockNetworkImage(true);

        // Appends an app tag to the default user agent so pages can tell they run inside the app.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " ixmetia_android_2.14.0");
        Logger.debug("UserAgent:" + webView.getSettings().getUserAgentString());
        webView.setWebViewClient(new CommonWebViewClient());
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to another app through ACTION_VIEW, and this screen then
                // finishes.
                Uri uri = Uri.parse(url);
                Logger.debug("----下载文件-----uri-----" + uri);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

                finish();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                Logger.debug("-------onReceivedTitle----" + title);

                // A title with the WebView's not-found text is treated as a failed load. The
                // failure is posted through myHandler, and onError hides the page and shows retry.
                if (title.contains("找不到网页")) {

                    android.os.Message msg = myHandler.obtainMessage();
                    msg.what = HANDLER_KEY_WEBVIEW_LOADED_FAILED;
                    myHandler.sendMessage(msg);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Logger.debug("-------onJsAlert----" + message);
                return super.onJsAlert(view, url, message, result);
            }

            // Left empty, so custom views requested by the page, such as full-screen video, are
            // not shown.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Logger.debug("---onProgressChanged--------" + newProgress);
                // At 100 percent, network images are unblocked only once. Because the block is
                // never set again, later pages load their images right away.
                if (100 == newProgress) {
                    // 恢复加载图片
                    if (blockImage) {
                        if (webView != null) {
                            webView.getSettings().setBlockNetworkImage(false);
                        }
                        blockImage = false;
                    }

                    bar_web.setVisibility(View.GONE);
                } else {
                    // Brings the bar back for each later load after a finished page hid it.
                    if (bar_web.getVisibility() == View.GONE) {
                        bar_web.setVisibility(View.VISIBLE);
                    }
                    bar_web.setProgress(newProgress);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger.debug("JavaScript Log:" + consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }

        });
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        // Sets the cookie again on every resume so a login or logout done elsewhere takes effect
        // on the next request.
        updateCookie();
    }

    private void updateCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (App.isLogin()) {
            // The login cookie goes only to the host of the page this screen was opened with.
            if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(commonWebData.url).getHost())) {
                cookieManager.setAcceptCookie(true);
                // For user id 42, the cookie string is "wap_user_remember=42;". It is set for the
                // current url, not for the launched one.
                String cookieStr = String.format("%s=%s;", "wap_user_remember", UserInfoUtils.getUserId());
                cookieManager.setCookie(url, cookieStr);
            }
        } else {
            // On logout, every stored cookie is removed, not only the login cookie.
            cookieManager.removeAllCookie();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        // The pull indicator stays until the reload finishes and completeRefresh calls
        // onRefreshComplete.
        webView.reload();
    }

    @Override
    public void onTitleRightClick() {
        // The action is chosen by the label text, which can come from launch or from a rightBtn
        // parameter picked up in completeRefresh. An unknown label does nothing.
        String title = commonWebData.titleRight;
        if ("我的订单".equals(title)) {
            AnalyticsUtils.onEventWithCurView("APP_User_order");
            gotoCertOrders();
        } else if (AppConstants.SHARE_ICON_NAME.equals(title)) {
            DialogShare dialogShare = new DialogShare();
            dialogShare.show(getFragmentManager(), "dialogShare");
        } else if ("查询记录".equals(title)) {
            if (App.isLogin()) {
                AnalyticsUtils.onEventWithCurView("4SQuery_Record");
                String request4SUrl = ApiUrls.buildH5Url("ixmetia/query4s/query_list");
                // Opens a new instance of this same screen for the query list.
                launch(context, request4SUrl, "维保查询记录");
            } else {
                UrlRouter.openUrl(context, UrlConfig.getLoginUrl());
            }
        }
    }

    private void onLoadSuccess() {
        refreshWebView.setVisibility(View.VISIBLE);
        ll_retry.setVisibility(View.GONE);
    }

    /**
     * Stops the load and hides the WebView with INVISIBLE, which keeps its layout space, then
     * shows the retry panel.
     */
    private void onError() {
        //关闭加载等待。
        dismiss();

        webView.stopLoading();

        refreshWebView.setVisibility(View.INVISIBLE);
        ll_retry.setVisibility(View.VISIBLE);
    }

    private void completeRefresh() {
        Logger.debug("页面加载完成:" + webView);
        // webView为空说明页面已经退出
        if (webView != null) {
            tv_loading.setVisibility(View.GONE);
            refreshWebView.onRefreshComplete();
            iv_close.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);

            // Only a rightBtn that follows another parameter matches: ".../p?a=1&rightBtn=x" sets
            // the label to "x", but "?rightBtn=x" does not.
            if (url.contains("&rightBtn=")) {
                commonWebData.titleRight = Uri.parse(url).getQueryParameter("rightBtn");
                setTitleRight(commonWebData.titleRight);
            }
            // loadSuccess is false if onReceivedError fired for the main frame during this load.
            if (loadSuccess) {
                onLoadSuccess();
            } else {
                onError();
            }
        }
    }

    @Override
    public void onClickEvent(EventMessage message) {
        switch (message.what) {
            case EventMessage.TYPE_SHARE_TO:
                // obj must be an integer string, or parseInt throws NumberFormatException. The
                // launched URL is shared, not the page currently shown.
                int target = Integer.parseInt(message.obj.toString());
                WebPageShareHelper.shareWebPage(commonWebData.url, null, null, null, target);
                break;
        }
    }

    public void onClose(View v) {
        finish();
    }


    @Override
    public void onBackPressed() {
        // Set to true first so a page reached by going back is not shown as failed.
        loadSuccess = true;
        DeviceUtils.hideKeyboard(refreshWebView);
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            ll_retry.setVisibility(View.GONE);
            refreshWebView.setVisibility(View.VISIBLE);
        } else {

            // When this screen is the only one in its task, the home screen opens first so leaving
            // does not close the app.
            if (isTaskRoot()) {
                UrlRouter.openUrl(context, UrlConfig.getHomeUrl());
            }

            finish();
        }

    }


    private WebMessageHandler myHandler;

    /**
     * Deep-link schemes count as success without a request. Otherwise it does a blocking GET, so
     * it must not run on the main thread. Any exception counts as failure.
     */
    private boolean isSuccessful() {
        if (url.startsWith("baidumap://") || url.startsWith("alipays://")) {
            return true;
        }
        boolean flag = false;
        try {
            Response response = ApiClient.get(url);
            flag = response.isSuccessful();
            Logger.debug(url + ",页面加载是否成功:" + flag + ",code:" + response.code());
            response.body().close();
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }

        return flag;
    }


    /**
     * Routes every navigation and reports page start, page finish and errors to myHandler.
     */
    class CommonWebViewClient extends OneapmWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            Logger.debug("--------shouldOverrideUrlLoading----------" + url);

            // URLs containing "/shop" skip native routing even if UrlRouter could handle them.
            if (!url.contains("/shop") && UrlRouter.canHandleUrl(url)) {
                //原生页面到原生页面
                Logger.debug("shouldOverrideUrlLoading:找到原生页面");
                UrlRouter.openUrl(context, url);
            } else if (url.contains("app=waplogin")) {
                //原生页面到登录
                UrlRouter.openUrl(context, UrlConfig.getLoginUrl());
            } else if (url.contains("showProgress")) {
                // The trade id is the text between the marker and ".html". For example,
                // ".../showProgress-id-123.html" yields "123", and ".../showProgress9.html" yields
                // "9". Without ".html" the progress dialog closes and nothing is loaded.
                showProgress();
                String findStr = null;
                if (url.contains("showProgress-id")) {
                    findStr = "showProgress-id-";
                } else if (url.contains("showProgress")) {
                    findStr = "showProgress";
                }
                int start = url.indexOf(findStr);
                int end = url.indexOf(".html", start + findStr.length());
                if (end < 0) {
                    dismiss();
                    return true;
                }
                String tradeId = url.substring(start + findStr.length(), end);
                // The loader posts CARINFO_OK with a "CarInfo" bundle entry, or the failed code.
                CarInfoLoader.loadCarInfo(context, HANDLER_KEY_GET_CARINFO_OK,
                        HANDLER_KEY_WEBVIEW_LOADED_FAILED, myHandler, mRequestQueue,
                        tradeId);// 获取车辆详情
            } else if (url.contains("market-condition")) {
                // 处理返回条件筛选
                showProgress();
                WapKeywordLoader.loadSearchKeywords(CommonWebActivity.this, mRequestQueue, url, myHandler,
                        HANDLER_KEY_GET_KEYWORD_OK, HANDLER_KEY_WEBVIEW_LOADED_FAILED);
            } else if (url.contains("keywords=")) {
                // 处理返回条件筛选
                String keyWords = Uri.parse(url).getQueryParameter("keywords");
                FiltrateCondition condition = new FiltrateCondition();
                condition.keywords = keyWords;
                Bundle bundle = new Bundle();
                bundle.putSerializable("filtrate", condition);

                UrlRouter.openUrlWithBundle(context, UrlConfig.getCarListUrl(), bundle);
            } else if (url.contains("&act=pdf_down")) {
                // 处理返回PDF
                view.loadUrl(url);
            } else if (url.startsWith("tel:")) {
                // 打电话
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if (url.contains("appraise")) {
                // Any URL containing "appraise" is replaced by the estimate-price URL, which is
                // also recorded in url.
                CommonWebActivity.this.url = ApiUrls.getEstimatePriceUrl();
                view.loadUrl(CommonWebActivity.this.url);
            } else if (CarListUrlMatcher.isCarListUrl(url)) {
                Logger.debug("车辆列表url：" + url);
                showProgress();
                WapKeywordSearchLoader.loadWapKeywords(CommonWebActivity.this, mRequestQueue, url, myHandler, HANDLER_KEY_GET_KEYWORD_OK, HANDLER_KEY_WEBVIEW_LOADED_FAILED);
            } else if (url.startsWith("alipays://")) {
                // Opens the payment app. If no app can handle the scheme, the exception is logged
                // and the page stays as it is.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("baidumap://")) {
                try {
                    // No action is set here; the intent relies on its data URI alone.
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (isJsBridgeUrl(url)) {
                executeJsBridge(url);
            } else {

                Logger.debug("---com----车猫wapUrl---------" + url);
                // Only this fallback and the appraise branch update url, so routed or bridged URLs
                // never become the cookie or rightBtn source.
                CommonWebActivity.this.url = url;
                view.loadUrl(url);
            }
            return true;
        }

        private boolean isJsBridgeUrl(String url) {
            return url.startsWith("jsbridge://");
        }

        private void executeJsBridge(String url) {
            Logger.debug("executeJsBridge:" + url);
            String[] urls = url.split("\\|");
            for (String jsurl : urls) {
                Logger.debug("url:" + jsurl);
                Uri uri = Uri.parse(jsurl);
                Logger.debug("getScheme:" + uri.getScheme());
                Logger.debug("getHost:" + uri.getHost());
                Logger.debug("getPath:" + uri.getPath());
                Logger.debug("getQuery:" + uri.getQuery());

                String key;
                if (TextUtils.isEmpty(uri.getHost())) {
                    key = uri.getPath();
                } else {
                    key = uri.getHost();
                }
                Logger.debug("executeJsBridge key:" + key);
                switch (key) {
                    case "gotoCertOrders":
                        gotoCertOrders();
                        break;
                    case "getUserInfo":
                        String[] jsArray = jsurl.split("#");
                        if (jsArray.length > 1) {
                            getUserInfo(jsArray[1]);
                        }
                        break;
                    case "wxPay":
                        // data is the Base64 payment JSON decoded in wxPay.
                        String data = uri.getQueryParameter("data");
                        wxPay(data);
                        break;
                    case "onEvent":
                        String viewId = uri.getQueryParameter("viewId");
                        String eventId = uri.getQueryParameter("eventId");
                        String pageView = uri.getQueryParameter("value");
                        uri.getQueryParameter("ext");
                        // An empty value is tracked as a page view; a non-empty value is tracked
                        // as an event carrying that value.
                        onEvent(viewId, eventId, pageView);
                        break;
                    case "goNative":
                        String url1 = uri.getQueryParameter("url");
                        UrlRouter.openUrl(context, url1);
                        break;
                }
            }
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.debug("onPageFinished");
            // Handled on the main thread by completeRefresh, which ends the pull indicator and
            // chooses content or retry.
            Message msg = myHandler.obtainMessage();
            msg.what = HANDLER_KEY_WEBVIEW_PAGE_COMPLETE;
            myHandler.sendMessage(msg);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.debug("onPageStarted");
            // Set before the new page's scripts can call the bridge, so isOwnPage judges the page
            // now loading.
            pageUrl = url;
            android.os.Message msg = myHandler.obtainMessage();
            msg.what = HANDLER_KEY_WEBVIEW_PAGE_START;
            myHandler.sendMessage(msg);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            Logger.debug("onReceivedSslError:" + error.toString());
            // Any certificate error cancels the load, so the page is not shown.
            handler.cancel();

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            Logger.debug("--onReceivedError----" + "errorCode:" + errorCode
                    + ", description:" + description);
            // On this older callback every error counts, including errors for subresources.
            loadSuccess = false;
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures count, so a broken image or script does not bring up the
            // retry panel.
            if (request.isForMainFrame()) {
                loadSuccess = false;
            }
            Logger.debug("--onReceivedError----------" + error.getDescription());
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view,
                                              HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            Logger.debug("--onReceivedHttpAuthRequest-----" + host + realm);
        }


        @Override
        public void onFormResubmission(WebView view, Message dontResend,
                                       Message resend) {
            super.onFormResubmission(view, dontResend, resend);
        }

    }

    /**
     * Runs the WebView and loader results on the main thread, where views may be touched.
     */
    class WebMessageHandler extends android.os.Handler {

        @Override
        public void dispatchMessage(Message msg) {
            // Default handling runs first, then the app codes. These are skipped once the activity
            // is finishing so no screens open after it closes.
            super.dispatchMessage(msg);
            if (!isFinishing()) {
                Bundle bundle = msg.getData();
                switch (msg.what) {
                    // The loader puts the keyword string under "searchkeywordFromWap"; it opens
                    // the native car list filtered by it.
                    case HANDLER_KEY_GET_KEYWORD_OK: {
                        dismiss();
                        String result = bundle.getString("searchkeywordFromWap");
                        FiltrateCondition filtrate = new FiltrateCondition();
                        filtrate.keywords = result;

                        Bundle data = new Bundle();
                        data.putSerializable("filtrate", filtrate);

                        UrlRouter.openUrlWithBundle(context, UrlConfig.getCarListUrl(), data);
                    }
                    break;
                    case HANDLER_KEY_WEBVIEW_PAGE_START:
                        break;
                    case HANDLER_KEY_WEBVIEW_PAGE_COMPLETE:
                        completeRefresh();
                        break;
                    case HANDLER_KEY_WEBVIEW_LOADED_FAILED: {
                        onError();
                    }
                    break;
                    // A null car info, for example from a failed parse, shows the retry panel
                    // instead of the detail screen.
                    case HANDLER_KEY_GET_CARINFO_OK: {
                        FindCar carInfo = (FindCar) bundle.getSerializable("CarInfo");
                        if (carInfo != null) {
                            UrlRouter.openUrl(context, UrlConfig.formatCarDetailUrl(carInfo.getTradeId()));
                        } else {
                            onError();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Without WeChat installed, a dialog asks for another payment method and nothing else happens.
     */
    private void wxPay(String data) {
        if (!App.getInstance().iwxApi.isWXAppInstalled()) {
            new CustomDialogWithBuilder.Builder(context).setTitle("您未安装微信，请选择其他支付方式。").setPositiveButton("确定", null).create().show();
        } else {
            // The payload is Base64 JSON with the keys order_id, partnerid, prepayid, package,
            // noncestr, timestamp and sign. A missing key makes get return null, so getAsString
            // throws.
            String orderJson = new String(Base64.decode(data.getBytes(), Base64.DEFAULT));
            Logger.debug("wxPay orderJson:" + orderJson);
            if (TextUtils.isEmpty(orderJson)) {
                return;
            }

            // Created and registered only on the first payment, so repeated payments reuse one
            // receiver.
            if (onWxPaySuccessReceiver == null) {
                onWxPaySuccessReceiver = new OnWxPaySuccessReceiver();
                registerReceiver(onWxPaySuccessReceiver, new IntentFilter("Action_WxPay_Success"));
            }
            JsonObject jsonObject = new JsonParser().parse(orderJson).getAsJsonObject();
            orderId = jsonObject.get("order_id").getAsString();


            PayReq payReq = new PayReq();
            payReq.appId = "YOUR_WECHAT_APP_ID";
            payReq.partnerId = jsonObject.get("partnerid").getAsString();
            payReq.prepayId = jsonObject.get("prepayid").getAsString();
            payReq.packageValue = jsonObject.get("package").getAsString();
            payReq.nonceStr = jsonObject.get("noncestr").getAsString();
            payReq.timeStamp = jsonObject.get("timestamp").getAsString();
            payReq.sign = jsonObject.get("sign").getAsString();

            // The result arrives later as an "Action_WxPay_Success" broadcast, which
            // OnWxPaySuccessReceiver handles.
            App.getInstance().iwxApi.sendReq(payReq);
        }

    }

    /**
     * For the callback cb, it loads javascript:cb('id','mobile','token') with the current user
     * values, so the page receives the data through its own function.
     */
    private void getUserInfo(String actionName) {
        if (!isOwnPage()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:")
                .append(actionName)
                .append("('")
                .append(UserInfoUtils.getUserId())
                .append("','")
                .append(UserInfoUtils.getMobile())
                .append("','")
                .append(UserInfoUtils.getUserToken())
                .append("')");
        String url = builder.toString();
        Logger.debug("loadJs-----" + url);
        webView.loadUrl(url);
    }


    /**
     * Whether the page shown is one of the app's own (the server's, the native host's or the benefit page's host): only
     * such a page gets the user's data or opens native screens through the bridge.
     */
    private boolean isOwnPage() {
        // pageUrl is null until the first onPageStarted.
        return UrlConfig.isOwnPage(pageUrl) || (pageUrl != null && "m.autotrade.example".equals(Uri.parse(pageUrl).getHost()));
    }

    private void gotoCertOrders() {
        // With no user id the login screen opens instead of the orders list.
        if (TextUtils.isEmpty(UserInfoUtils.getUserId())) {
            UrlRouter.openUrl(context, UrlConfig.getLoginUrl());
        } else {
            UrlRouter.openUrl(context, UrlConfig.formatCertOrdersUrl(UserInfoUtils.getUserId()));
        }
    }

    private void onEvent(String viewId, String eventId, String value) {
        Logger.debug("evenId:" + eventId + ",value:" + value);
        if (TextUtils.isEmpty(value)) {
            AnalyticsUtils.trackPage(viewId, eventId);
        } else {
            AnalyticsUtils.trackEventWithValue(viewId, eventId, value);
        }
    }

    class OnWxPaySuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Loads the success page for orderId from the most recent wxPay call.
            if ("Action_WxPay_Success".equals(intent.getAction())) {
                Logger.debug("收到微信支付成功广播");
                webView.loadUrl(ApiUrls.buildH5Url("ixmetia/query4s/success/" + orderId));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A receiver exists only if wxPay ran, which is why it is checked before unregistering.
        if (onWxPaySuccessReceiver != null) {
            unregisterReceiver(onWxPaySuccessReceiver);
        }

        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }

        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            // The WebView is detached from its parent before destroy and then set to null, so
            // callbacks still queued in completeRefresh see null and do nothing.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
