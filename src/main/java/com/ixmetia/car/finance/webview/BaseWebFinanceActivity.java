package com.ixmetia.car.finance.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ixmetia.car.sys.App;
import com.blueware.agent.android.util.OneapmWebViewClient;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.BaseFragmentActivity;
import com.ixmetia.car.request.WapKeywordLoader;
import com.ixmetia.car.request.CarInfoLoader;
import com.ixmetia.car.request.WapKeywordSearchLoader;
import com.ixmetia.car.bean.CommonWebData;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.finance.appmanage.LoanParams;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.LoanMoneyAmountActivity;
import com.ixmetia.car.finance.credit.view.CreditActivity;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.utils.CarListUrlMatcher;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.BrandUtils;
import com.ixmetia.car.utils.DeviceUtils;
import com.ixmetia.car.utils.AppConstants;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.chemaosdk.fapi.ApiClient;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Response;
import yxl.finance.log.FinanceLogger;

/**
 * 直接用于打开h5页面
 */
public class BaseWebFinanceActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Extra key under which launch stores the CommonWebData and onCreate reads it back.
     */
    public static final String Intent_Key_Data = "Intent_Key_Data";
    private static final String AlipayPackageName = "com.eg.android.AlipayGphone";
    /**
     * Message codes for WebHandler; the OK/FAILED pairs are handed to the loaders, which post them
     * back to myHandler, and WebHandler reads their results from the message's Bundle.
     */
    private final int HANDLER_LOADING_DELY = 1;
    private final int HANDLER_KEY_GET_KEYWORD_OK = 2;
    private final int HANDLER_KEY_GET_KEYWORD_FAILED = 3;
    private final int HANDLER_KEY_GET_CARINFO_OK = 4;
    private final int HANDLER_KEY_GET_CARINFO_FAILED = 5;
    private final int HANDLER_KEY_WEBVIEW_LOADED_FAILED = 6;
    private final int HANDLER_KEY_WEBVIEW_LOADED_FINISH = 7;
    private WebView mWebView;
    private RequestQueue mRequestQueue;
    private PullToRefreshWebView mPullWebView;
    private CommonWebData commonWebData;
    private LinearLayout loadingDataView;
    /**
     * Address currently loaded. It starts as the intent url and is replaced in
     * shouldOverrideUrlLoading by the appraise and fallback branches, so refresh, retry, the
     * cookie step and isSuccessful all act on the latest value.
     */
    private String url;
    private WebHandler myHandler;
    private String titleRight;
    private Button webviewErrorReloadBtn;
    private LinearLayout webviewErrorLayout;
    private FinanceWebViewClient myWebViewClient;
    private TextView iv_close;
    /**
     * SimpleDateFormat
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat(
            "MM-dd HH:mm", Locale.CHINA);
    private ProgressBar webProgress;
    /**
     * True while network images are blocked for the current load; onProgressChanged clears it at
     * 100 so the unblock runs once per load.
     */
    private boolean blockLoadingNetworkImage = false;
    /**
     * Guards AppConstants.appendUserAgent; setWebStyle sets it, then clears it right after
     * appending, so the delayed handler step only appends when setWebStyle has not run.
     */
    private boolean addUserAgent = true;
    /** The page shown, as its load started; the bridge reads it off the main thread. */
    private volatile String pageUrl;

    /**
     * 其他UI
     *
     * @param activity
     * @param url
     * @param title
     * @param intentAction
     */
    public static void launch(Activity activity, String url, String title,
                              String intentAction, String titleRight) {
        // Both url and title must be non-empty; otherwise a toast is shown and no activity is
        // started.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
            ToastUtil.showShortToast("数据异常，请稍后再试");
            return;
        }
        CommonWebData com = new CommonWebData();
        com.url = url;
        com.title = title;
        com.titleRight = titleRight;
        Intent i = new Intent(activity, BaseWebFinanceActivity.class);
        i.putExtra(Intent_Key_Data, com);
        // A null or empty intentAction leaves the intent with no action.
        if (!TextUtils.isEmpty(intentAction)) {
            i.setAction(intentAction);
        }
        activity.startActivity(i);
    }

    /**
     * 其他UI
     *
     * @param activity
     * @param url
     * @param title
     * @param intentAction
     */
    public static void launch(Activity activity, String url, String title,
                              String intentAction) {
        // Same as the full launch with no right-hand title.
        launch(activity, url, title, intentAction, null);
    }

    /**
     * logoUI
     *
     * @param activity
     * @param url
     * @param title
     */
    public static void launch(Activity activity, String url, String title) {
        // Same as the full launch with no action and no right-hand title.
        launch(activity, url, title, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview_finance);

        // Shared Volley queue, handed to the car-info and keyword loaders.
        mRequestQueue = App.getInstance().getRequestQueue();
        myHandler = new WebHandler();
        webviewErrorReloadBtn = (Button) findViewById(R.id.bt_retry);
        iv_close = (TextView) findViewById(R.id.iv_close);

        webviewErrorLayout = (LinearLayout) findViewById(R.id.ll_retry);
        loadingDataView = (LinearLayout) findViewById(R.id.ll_loading);

        // The loading view starts visible and the error layout hidden; WebHandler messages and
        // onProgressChanged switch them later.
        webviewErrorLayout.setVisibility(View.GONE);
        loadingDataView.setVisibility(View.VISIBLE);
        webviewErrorReloadBtn.setOnClickListener(this);

        commonWebData = (CommonWebData) getIntent().getSerializableExtra(Intent_Key_Data);
        // A missing extra or empty url ends the screen before any WebView setup, so the code below
        // can rely on commonWebData and url being non-null.
        if(commonWebData == null || TextUtils.isEmpty(commonWebData.url)) {
            ToastUtil.showShortToast("数据异常，请稍后再试");
            finish();
            return;
        }

        url =commonWebData.url;
        Logger.debug("打开url：" + url);

        setTitle(commonWebData.title);
        if (!TextUtils.isEmpty(commonWebData.titleRight)) {
            setTitleRight(commonWebData.titleRight);
        }

        // setControl must run first: it finds the progress bar used by the chrome client and
        // registers the bridge before setWebStyle loads the url.
        setControl();
        setWebStyle();
    }

    private void setControl() {
        mPullWebView = (PullToRefreshWebView) findViewById(R.id.prf_webView);
        webProgress = (ProgressBar) findViewById(R.id.bar_web);

        // 设置Pull下拉监听器
        mPullWebView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

                    // A pull reruns the whole setWebStyle, which reloads the current url field;
                    // the LOADED_FINISH message it posts ends the refresh animation.
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<WebView> refreshView) {
                        /** 刷新页面 */
                        setWebStyle();

                    }
                });
        mWebView = mPullWebView.getRefreshableView();
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // With history cleared, canGoBack stays false until the page navigates, so back finishes
        // the screen and the close button stays hidden on the first page.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        // Methods of MiaoMiaoSudai marked @JavascriptInterface become callable from page scripts
        // as chemaoapp.<method>.
        mWebView.addJavascriptInterface(new MiaoMiaoSudai(), "chemaoapp");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts HANDLER_LOADING_DELY one second later; WebHandler drops it if the
        // activity is finishing by then.
        Message msg = Message.obtain();
        msg.what = HANDLER_LOADING_DELY;
        myHandler.sendMessageDelayed(msg, 1000);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void setWebStyle() {
        // Finds the WebView again when this runs before setControl has stored it.
        if (mWebView == null) {
            mPullWebView = (PullToRefreshWebView) findViewById(R.id.prf_webView);
            mWebView = mPullWebView.getRefreshableView();
        }

        // 设置支持javascript脚本
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Encoding used for pages that declare no charset.
        mWebView.getSettings().setDefaultTextEncodingName("gbk");
        // Network images stay blocked during the load and are unblocked in onProgressChanged once
        // progress reaches 100.
        mWebView.getSettings().setBlockNetworkImage(true);
        // Replaces the whole user agent; appendUserAgent below adds to this value.
        mWebView.getSettings().setUserAgentString("ixmetia_android");
        addUserAgent = true;

        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                Logger.debug("-------onReceivedTitle----" + title);
            }

            // 处理alert弹出框
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                Logger.debug("-------onJsAlert----" + message);
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webProgress.setProgress(newProgress);
                Logger.debug("---webview页面加载进度--------" + newProgress);
                // At 100 the image block is lifted and the loading view, error layout and bar are
                // hidden; below 100 the bar is shown again if an earlier load hid it.
                if (newProgress == 100) {
                    if (blockLoadingNetworkImage) {
                        if (mWebView != null) {
                            mWebView.getSettings().setBlockNetworkImage(false);
                        }
                        blockLoadingNetworkImage = false;
                    }
                    loadingDataView.setVisibility(View.GONE);
                    webviewErrorLayout.setVisibility(View.GONE);
                    webProgress.setVisibility(View.GONE);
                } else {
                    if (webProgress.getVisibility() == View.GONE)
                        webProgress.setVisibility(View.VISIBLE);
                }

            }

            // Empty override, so requests to show a full-screen custom view display nothing.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger.debug("JavaScript Log:" + consoleMessage.message()
                        + " -- From line " + consoleMessage.lineNumber()
                        + " of " + consoleMessage.sourceId());

                return super.onConsoleMessage(consoleMessage);
            }
        });

        mWebView.setHapticFeedbackEnabled(false);

        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        mWebView.requestFocus();

        // A logged-in user's id is sent as the wap_user_remember cookie for the url about to load;
        // with an empty user id no cookie is set.
        if (!TextUtils.isEmpty(UserInfoUtils.getUserId())) {
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = "wap_user_remember=" + UserInfoUtils.getUserId()
                    + ";";
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookie);
        }

        if (addUserAgent) {
            addUserAgent = false;
            AppConstants.appendUserAgent(context, mWebView);
        }
        // Set after images were blocked above so onProgressChanged knows to unblock them.
        blockLoadingNetworkImage = true;
        // Each call installs a new client, replacing the one from the previous call.
        myWebViewClient = new FinanceWebViewClient();
        mWebView.setWebViewClient(myWebViewClient);

        // Posted before loadUrl, this shows the WebView and ends any refresh animation at once
        // rather than when the page finishes; later error messages can still swap in the error
        // layout.
        Message msg = myHandler.obtainMessage();
        msg.what = HANDLER_KEY_WEBVIEW_LOADED_FINISH;
        myHandler.sendMessage(msg);

        mWebView.loadUrl(url);

        // Any download is handed to an ACTION_VIEW intent for its url and this screen then
        // finishes.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Logger.debug("----下载文件-----uri-----" + uri);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                BaseWebFinanceActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry posts LOADED_FINISH to hide the error layout and show the WebView, then reruns
            // setWebStyle, which reloads the current url field.
            case R.id.bt_retry:
                Message msg = myHandler.obtainMessage();
                msg.what = HANDLER_KEY_WEBVIEW_LOADED_FINISH;
                myHandler.sendMessage(msg);
                setWebStyle();
                break;
        }
    }

    /**
     * Main-thread handler created in onCreate for loader results and view-state changes. It
     * overrides dispatchMessage, so the normal handleMessage path runs first through super and the
     * switch below after it; nothing is done once the activity is finishing.
     */
    class WebHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            if (BaseWebFinanceActivity.this.isFinishing())
                return;

            Bundle data = msg.getData();

            switch (msg.what) {
                // The keyword the loader put under "searchkeywordFromWap" becomes a
                // FiltrateCondition, and the native car list opens with it under "filtrate".
                case HANDLER_KEY_GET_KEYWORD_OK: // 获取关键字成功
                    dismiss();
                    String keywordsStr = data.getString("searchkeywordFromWap");
                    FiltrateCondition fd = new FiltrateCondition();
                    fd.keywords = keywordsStr;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("filtrate", fd);
                    UrlRouter.openUrlWithBundle(context, UrlConfig.getCarListUrl(), bundle);
                    break;

                case HANDLER_KEY_GET_KEYWORD_FAILED: // 获取关键字失败
                    loadingDataView.setVisibility(View.GONE);
                    mWebView.setVisibility(View.INVISIBLE);
                    webviewErrorLayout.setVisibility(View.VISIBLE);
                    dismiss();
                    break;

                // A success message without a car object is treated like a failure and shows the
                // error layout.
                case HANDLER_KEY_GET_CARINFO_OK: { // 获取车辆详情信息成功
                    FindCar carInfo = (FindCar) data.getSerializable("CarInfo");
                    if (carInfo != null) {
                        UrlRouter.openUrl(context, UrlConfig.formatCarDetailUrl(carInfo.getTradeId()));
                    } else {
                        loadingDataView.setVisibility(View.GONE);
                        mWebView.setVisibility(View.INVISIBLE);
                        webviewErrorLayout.setVisibility(View.VISIBLE);
                    }
                    dismiss();
                    break;
                }
                case HANDLER_KEY_GET_CARINFO_FAILED: // 获取车辆详情信息失败
                    loadingDataView.setVisibility(View.GONE);
                    mWebView.setVisibility(View.INVISIBLE);
                    webviewErrorLayout.setVisibility(View.VISIBLE);
                    dismiss();
                    break;
                // The WebView becomes INVISIBLE, not GONE, so it keeps its place in the layout
                // while the retry layout is shown.
                case HANDLER_KEY_WEBVIEW_LOADED_FAILED: // webview加载失败
                    loadingDataView.setVisibility(View.GONE);
                    mWebView.setVisibility(View.INVISIBLE);
                    webviewErrorLayout.setVisibility(View.VISIBLE);
                    break;

                // Posted before every load and every intercepted navigation; it also ends the
                // pull-to-refresh animation.
                case HANDLER_KEY_WEBVIEW_LOADED_FINISH:
                    Logger.debug("-------页面加载完成----");
                    loadingDataView.setVisibility(View.GONE);
                    mPullWebView.onRefreshComplete();
                    webviewErrorLayout.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    break;

                // Posted from onResume; by then url may have moved to another host through the
                // fallback branch, which the host check below compares against.
                case HANDLER_LOADING_DELY: {
                    // The login cookie goes only to the host of the page this screen was opened with.
                    if (!TextUtils.isEmpty(UserInfoUtils.getUserId())
                            && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(commonWebData.url).getHost())) {
                        CookieManager cookieManager = CookieManager.getInstance();
                        String cookie = "wap_user_remember=" + UserInfoUtils.getUserId()
                                + ";";
                        cookieManager.setAcceptCookie(true);
                        cookieManager.setCookie(url, cookie);
                    }
                    // Normally already false, because setWebStyle clears it straight after
                    // appending.
                    if (addUserAgent) {
                        addUserAgent = false;
                        AppConstants.appendUserAgent(context, mWebView);
                    }
                    break;
                }
            }
        }
    }

    /**
     * 父view
     */
    class FinanceWebViewClient extends OneapmWebViewClient {
        /**
         * Branches are tried in order and the first match wins; every path returns true, so the
         * WebView never follows a link by itself and loads happen only through the explicit
         * view.loadUrl calls. Each call first posts LOADED_FINISH.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("--------shouldOverrideUrlLoading----------" + url);
            Message msg = myHandler.obtainMessage();
            msg.what = HANDLER_KEY_WEBVIEW_LOADED_FINISH;
            myHandler.sendMessage(msg);

            // Urls the router can handle open a native screen and the WebView stays on its page;
            // urls containing "/shop" skip this and fall to the checks below.
            if (!url.contains("/shop") && UrlRouter.canHandleUrl(url)) {
                Logger.debug("shouldOverrideUrlLoading:找到原生页面");
                UrlRouter.openUrl(context, url);
            }
            else if (url.contains("showProgress")) {// 车辆详情页链接
                Logger.debug("-------车猫wapUrl-----showProgress-id----" + url);
                showProgress();
                String leftStr = null;
                // "showProgress-id" is tested first because it also contains "showProgress".
                // Example: ".../showProgress-id-123.html" gives leftStr "showProgress-id-" and
                // carId "123"; ".../showProgress456.html" gives "456".
                if (url.contains("showProgress-id")) {
                    leftStr = "showProgress-id-";
                } else if (url.contains("showProgress")) {
                    leftStr = "showProgress";
                }
                int leftStrIndex = url.indexOf(leftStr);
                int htmlIndex = url.indexOf(".html", leftStrIndex + leftStr.length());
                // With no ".html" after the marker, the progress dialog is dismissed and nothing
                // is loaded.
                if (htmlIndex < 0) {
                    dismiss();
                    return true;
                }
                String carId = url.substring(leftStrIndex + leftStr.length(),
                        htmlIndex);

                // The loader reports back through myHandler with CARINFO_OK or CARINFO_FAILED.
                CarInfoLoader.loadCarInfo(context,HANDLER_KEY_GET_CARINFO_OK,HANDLER_KEY_GET_CARINFO_FAILED,
                        myHandler,mRequestQueue,carId);

            } else if (url.contains("market-condition")) { // 跳转推荐车型列表
                showProgress();
                WapKeywordLoader.loadSearchKeywords(BaseWebFinanceActivity.this,mRequestQueue,
                        url,myHandler,HANDLER_KEY_GET_KEYWORD_OK,HANDLER_KEY_GET_KEYWORD_FAILED);
            } else if (url.contains("keywords=")) {// 查询页面
                // The keyword is read as a query parameter, so "...?keywords=suv" gives "suv";
                // when "keywords=" is not an actual parameter name the value is null.
                Uri uri = Uri.parse(url);
                String keywords = uri.getQueryParameter("keywords");

                FiltrateCondition fd = new FiltrateCondition();
                fd.keywords = keywords;
                Bundle bundle = new Bundle();
                bundle.putSerializable("filtrate", fd);


                UrlRouter.openUrlWithBundle(context, UrlConfig.getCarListUrl(), bundle);

            } else if (url.contains("carlist")) {//全部车型
                Logger.debug("-----进入找车车页面--" + url);
                UrlRouter.openUrl(context, UrlConfig.getCarListUrl());
            } else if (url.contains("&act=pdf_down")) { // 下载文件
                // PDF download links load in the WebView itself instead of being routed.
                view.loadUrl(url);
            } else if (url.startsWith("tel:")) {// 打电话
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(intent);
            } else if (url.contains("appraise")) {// 车辆评估
                // Any url containing "appraise" is replaced by the estimate-price page, and url is
                // updated so refresh and retry reload that page.
                BaseWebFinanceActivity.this.url = ApiUrls.getEstimatePriceUrl();
                view.loadUrl(BaseWebFinanceActivity.this.url);

            } else if (CarListUrlMatcher.isCarListUrl(url)) {// 检查能否转化为search的url
                Logger.debug("车辆列表url：" + url);
                showProgress();

                // The loader turns the list url into search keywords and reports through
                // KEYWORD_OK or KEYWORD_FAILED, the same path as market-condition links.
                WapKeywordSearchLoader.loadWapKeywords(BaseWebFinanceActivity.this,mRequestQueue,url,
                        myHandler,HANDLER_KEY_GET_KEYWORD_OK,HANDLER_KEY_GET_KEYWORD_FAILED);
            } else if (url.startsWith("alipays://")) {// 支付宝支付
                Intent intent = new Intent();
                // A failure to start the activity is caught and printed, and the WebView stays on
                // its current page.
                try {
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (isJsBridgeUrl(url)) {
                handleJsBridgeUrl(url);

            }
            else {// 其他
                Logger.debug("---com----车猫wapUrl---------" + url);
                // Recording the url here makes refresh, retry, the delayed cookie step and
                // isSuccessful act on this page.
                BaseWebFinanceActivity.this.url = url;
                view.loadUrl(url);
            }
            return true;
        }

        private boolean isJsBridgeUrl(String url) {
            return url.startsWith("jsbridge://");
        }

        private void handleJsBridgeUrl(String url) {
            String[] jsUrls = url.split("\\|");
            for (String u : jsUrls){
                Logger.debug("url:"+u);
                Uri uri = Uri.parse(u);
                Logger.debug("getScheme:"+uri.getScheme());
                Logger.debug("getAuthority:"+uri.getAuthority());
                Logger.debug("getHost:"+uri.getHost());
                Logger.debug("getPath:"+uri.getPath());
                Logger.debug("getQuery:"+uri.getQuery());
                Logger.debug("getQuery a:"+uri.getQueryParameter("a"));
                String method = TextUtils.isEmpty(uri.getHost())?uri.getPath():uri.getHost();
                switch (method){
                    case "goNative":
                        UrlRouter.openUrl(context, uri.getQueryParameter("url"));
                        break;
                    case "getUserInfo": {
                        // The callback name is the text between the first and second "#"; without
                        // a "#" the call is skipped.
                        String[] infoParts = u.split("#");
                        if (infoParts.length > 1) {
                            getUserInfo(infoParts[1]);
                        }
                        break;
                    }
                    case "onCertApply": {
                        String[] certParts = u.split("#");
                        if (certParts.length > 1) {
                            onCertApply(certParts[1]);
                        }
                        break;
                    }
                    case "gotoCertOrders":
                        gotoCertOrders();
                        break;
                    case "onEvent":
                        // Absent parameters come back as null; onEvent treats a null or empty
                        // value as no value.
                        String viewId = uri.getQueryParameter("viewId");
                        String eventId = uri.getQueryParameter("eventId");
                        String value = uri.getQueryParameter("value");
                        String ext = uri.getQueryParameter("ext");
                        onEvent(viewId,eventId,value,ext);
                        break;
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Stored at load start, so the isOwnPage checks in the bridge see the page being
            // loaded rather than the one before it.
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mWebView != null) {
                // The close button shows only while there is WebView history to go back through.
                iv_close.setVisibility(mWebView.canGoBack() ? View.VISIBLE : View.GONE);
            }

            // The check makes a network request, so it runs on its own thread and posts only a
            // failure. It tests the url field, which can differ from the url argument of this
            // callback.
            new Thread() {
                @Override
                public void run() {
                    boolean result = isSuccessful();
                    if (!result) {
                        Message msg = myHandler.obtainMessage();
                        msg.what = HANDLER_KEY_WEBVIEW_LOADED_FAILED;
                        myHandler.sendMessage(msg);
                    }
                }
            }.start();
            mPullWebView.onRefreshComplete();
            setLastUpdateTime();

            // 如果需要右title
            if (url.contains("&rightBtn=")) {
                Uri url4Title = Uri.parse(url);
                titleRight = url4Title.getQueryParameter("rightBtn");
                setTitleRight(titleRight);
            } else {
                hideTitleRight();
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view,
                                    int errorCode, String description, String failingUrl) {
            Logger.debug("--onReceivedError----errorCode----------"
                    + errorCode);
            // The load is stopped and the WebView steps back one page when it can, then the
            // failure message shows the error layout over it.
            view.stopLoading();
            if (view.canGoBack()) {
                view.goBack();
            }
            Message msg = myHandler.obtainMessage();
            msg.what = HANDLER_KEY_WEBVIEW_LOADED_FAILED;
            myHandler.sendMessage(msg);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view,
                                              HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            Logger.debug("--onReceivedHttpAuthRequest-----" + host
                    + realm);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend,
                                       Message resend) {
            super.onFormResubmission(view, dontResend, resend);
        }

    }

    @Override
    public void onTitleRightClick() {
        // The right title acts only when its text is exactly "我的订单", whether set from launch or
        // from a rightBtn parameter.
        if (tv_comm_right != null && "我的订单".equals(tv_comm_right.getText())) {
            AnalyticsUtils.onEventWithCurView("APP_User_order");
            gotoCertOrders();
        }
    }

    /**
     * Finishes at once, whatever the WebView history, unlike onBackPressed.
     */
    public void onClose(View view) {
        finish();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullWebView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Zero yields an empty label; any other time is formatted with the "MM-dd HH:mm" pattern.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    @Override
    public void onBackPressed() {
        DeviceUtils.hideKeyboard(mWebView);

        // Back steps through WebView history first and clears the error layout; with no history, a
        // screen that is its task's root opens the home url before finishing.
        if (mWebView != null && mWebView.canGoBack()) {
            Logger.debug("onBackPressed: can goBack");
            mWebView.goBack();
            webviewErrorLayout.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        } else {
            if (this.isTaskRoot()) {
                UrlRouter.openUrl(context, UrlConfig.getHomeUrl());
            }
            finish();
        }
    }

    /**
     * 加载网页是否成功
     *
     * @return
     */
    private boolean isSuccessful() {
        // External-app schemes count as success without a request. Any other url is fetched again
        // with a GET and counts as success for an OkHttp 2xx status; any exception leaves false,
        // which shows the error layout.
        boolean success = false;
        if (url.startsWith("baidumap://") || url.startsWith("alipays://")) {
            success = true;
        } else {
            try {
                Response response = ApiClient.executeGet(url);
                success = response.isSuccessful();
                Logger.debug(url + ",页面加载是否成功:" + success + ",code:" + response.code());
                // Closing the body releases the response's connection.
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    @Override
    protected void onDestroy() {

        // The WebView is detached from its parent before destroy and the field nulled; the null
        // checks elsewhere depend on this.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    private void onEvent(String viewId, String eventId, String value, String ext) {
        Logger.debug("evenId:"+eventId+",value:"+value);
        // A null or empty value sends a plain event for eventId; otherwise the value goes with it.
        if (TextUtils.isEmpty(value)) {
            AnalyticsUtils.onEventWithCurView(eventId);
        } else {
            AnalyticsUtils.trackEventWithCurView(eventId, value);
        }
    }

    /**
     * 把用户信息回传给页面的js方法
     */
    private void getUserInfo(String func) {
        // Pages that isOwnPage rejects get no reply.
        if (!UrlConfig.isOwnPage(pageUrl)) {
            return;
        }
        // Builds a call such as javascript:cb('<id>','<mobile>','<name>') for callback name "cb",
        // with each value placed inside single quotes as is.
        String url = "javascript:"+func+"('"+UserInfoUtils.getUserId()
                +"','"+UserInfoUtils.getMobile()+"','"
                +UserInfoUtils.getUserName()+"')";
        Logger.debug("loadJs-----"+url);
        mWebView.loadUrl(url);

    }

    private void onCertApply(String func) {
        if (!UrlConfig.isOwnPage(pageUrl)) {
            return;
        }
        // Without a user id the login screen opens and the page's callback is not called.
        if (TextUtils.isEmpty(UserInfoUtils.getUserId())) {
                UrlRouter.openUrl(context, UrlConfig.getLoginUrl());
        } else {
            String url = "javascript:"+func+"('"+UserInfoUtils.getUserName()+"','"+UserInfoUtils.getUserId()+"')";
            Logger.debug("loadJs-----"+url);
            mWebView.loadUrl(url);
        }
    }

    private void gotoCertOrders() {
        // Without a user id the login screen opens; otherwise the orders url is built from the id.
        if (TextUtils.isEmpty(UserInfoUtils.getUserId())) {
            UrlRouter.openUrl(context, UrlConfig.getLoginUrl());
        } else {
            String url =  UrlConfig.formatCertOrdersUrl(UserInfoUtils.getUserId());
            UrlRouter.openUrl(context, url);
        }
    }

    /**
     * Object exposed to page scripts as chemaoapp. Apart from toast, each method does nothing, or
     * returns null or 0, when pageUrl fails isOwnPage.
     */
    class MiaoMiaoSudai {
        @JavascriptInterface
        public void toast(String title, String msg) {
            Logger.debug("MiaoMiaoSudai toast:"+title+","+msg);
        }

        @JavascriptInterface
        public String getUserId() {
            Logger.debug("MiaoMiaoSudai:getUserId");
            // For accepted pages the result is a JSON string with userId and mobile fields.
            if (!UrlConfig.isOwnPage(pageUrl)) {
                return null;
            }
            JsonObject userInfo = new JsonObject();
            userInfo.addProperty("userId",UserInfoUtils.getUserId());
            userInfo.addProperty("mobile",UserInfoUtils.getMobile());
            Logger.debug("MiaoMiaoSudai:getUserId:"+new Gson().toJson(userInfo));
            return new Gson().toJson(userInfo);
        }

        @JavascriptInterface
        public int checkLogin() {
            Logger.debug("MiaoMiaoSudai:isLogin");
            // Returns 1 when login info exists and 0 otherwise; for an accepted page with no login
            // info, the login screen is also opened.
            int loggedIn = 0;
            if (!UrlConfig.isOwnPage(pageUrl)) {
                return loggedIn;
            }
            if (BrandUtils.getLoginInfo(context) != null) {
                loggedIn = 1;
            }else {
                UrlRouter.openUrl(context, UrlConfig.getLoginUrl());
            }
            return loggedIn;
        }

        @JavascriptInterface
        public void toInitStep(String step,String url) {
            Logger.debug("initStep steps:"+step);
            Logger.debug("initStep url:"+url);
            if (!UrlConfig.isOwnPage(pageUrl)) {
                return;
            }
            Intent intent = new Intent(context,CreditActivity.class);
            // The comma-separated step string is passed as a String array, so "a,b" becomes
            // ["a","b"].
            intent.putExtra("steps",step.split(","));
            intent.putExtra("url",url);
            startActivity(intent);
            // This screen finishes after starting CreditActivity.
            finish();
        }

        @JavascriptInterface
        public void toCatEvaluation(String data) {
            FinanceLogger.debug("checkweb", data.toString() + "");
            if (!UrlConfig.isOwnPage(pageUrl)) {
                return;
            }
            Intent intent = new Intent();
            // The raw data string goes to LoanMoneyAmountActivity under LOAN_MONEY_AMOUNT_KEY;
            // this screen stays open.
            intent.putExtra(LoanParams.LOAN_MONEY_AMOUNT_KEY, data);
            intent.setClass(BaseWebFinanceActivity.this, LoanMoneyAmountActivity.class);
            startActivity(intent);
        }
    }
}
