/*
 * Shows one car listing in a WebView and adds native actions on top of it: favoriting, sharing to
 * WeChat, finding similar cars and taking the listing off sale. onCreate reads the page URL and
 * the car and trade ids from the launching Intent, sets up and loads the WebView, and sends the
 * detail-data and share-info requests. Each request helper and popup reports back by posting a
 * message to MessageHandler, whose what code is one of the constants below. The handler updates
 * shared fields such as findCar, iscollect, sharetips and the share title and image. After each
 * page load, PageWebViewClient compares the web login cookie with the native login state and then
 * either clears the native user or fetches and saves the web user.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.blueware.agent.android.util.OneapmWebViewClient;
import com.ixmetia.car.R;
import com.ixmetia.car.request.CarInfoRequest;
import com.ixmetia.car.request.CancelCollectRequest;
import com.ixmetia.car.request.CancelSellRequest;
import com.ixmetia.car.request.CollectCarRequest;
import com.ixmetia.car.request.DetailDataRequest;
import com.ixmetia.car.bean.AddressData;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.sqlite.CarHistoryDao;
import com.ixmetia.car.sqlite.SellCarDao;
import com.ixmetia.car.sqlite.FindCarDao;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.PreferenceUtils;
import com.ixmetia.car.utils.ShareUtils;
import com.ixmetia.car.utils.StatisticsUtils;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UserAgentUtils;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.utils.LogUtils;
import com.ixmetia.car.widget.DetailMorePopup;
import com.ixmetia.car.widget.OffShelvesPopup;
import com.ixmetia.car.widget.ShareMenuPopup;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆详情页面
 */
public class CarDetailWebActivity extends BaseFragmentActivity {
    /**
     * Tag set on the user-info request sent through mRequestQueue.
     */
    private final String REQ_TAG = "CarDetailActivityWeb";

    /**
     * WeChat API handle, created and registered in onCreate; the share menu handler uses it to
     * check that the app is installed, and ShareRunnable sends the page through it.
     */
    private IWXAPI api;

    private ShareMenuPopup shareMenuPopup;

    /**
     * 收藏状态
     */
    private boolean iscollect = false;

    /**
     * More button in the title bar; a click opens DetailMorePopup anchored below it.
     */
    private ImageView tv_more;

    private WebView mWebView;

    /**
     * 网页加载进度条
     */
    private ProgressBar webProgress;

    /**
     * One Volley queue, created in onCreate and shared by every request this screen sends;
     * onDestroy stops it.
     */
    private RequestQueue mRequestQueue;

    /**
     * Listing returned by the detail-data request. It stays null until HANDLE_KEY_DETAIL_DATA_OK
     * delivers it, and the favorite toggle does nothing while it is null.
     */
    private FindCar findCar;

    /**
     * Car id from the Intent, replaced by findCar's id once detail data arrives; used for
     * similar-car search, off-shelf requests and history deletion.
     */
    private String carId;

    /**
     * Trade id from the Intent; sent with the detail and cancel-sell requests and used to mark the
     * local sell record as stopped.
     */
    private String tradeId;

    /**
     * Current user's id, or an empty string when nobody is logged in; refreshed from the
     * application each time a favorite is toggled.
     */
    private String userId;

    /**
     * Receives every result message this screen handles, so onCreate creates it before any request
     * or popup can post to it.
     */
    private MessageHandler myHandler;

    /**
     * Message what codes. The values must stay distinct because MessageHandler switches on them,
     * and codes handed to popups and request helpers come back unchanged as msg.what.
     */
    private final int HANDLER_GET_SHARE_INFO_OK = 2;

    private final int HANDLER_GET_SHARE_INFO_ERROR = 3;

    private String REQ_URL_SHARE_INFO = "";

    private final int HANDLE_KEY_SHARE_MENU = 1;

    private final int HANDLER_GET_USERINFO = 4;

    private final int HANDLER_CHOOSE_SHARE_COLLECT_POSITION = 5;

    private final int HANDLE_KEY_COLLECT_OK = 6;

    private final int HANDLE_KEY_COLLECT_FAILED = 7;

    private final int HANDLE_KEY_CANCEL_COLLECT_OK = 8;

    private final int HANDLE_KEY_CANCEL_COLLECT_FAILED = 9;

    private final int HANDLE_KEY_CANCEL_SELL_OK = 10;

    private final int HANDLE_KEY_CANCEL_SELL_FAILED = 11;

    private final int HANDLE_KEY_DETAIL_PIC_OK = 12;

    private final int HANDLE_KEY_DETAIL_PIC_FAILED = 13;

    private final int HANDLE_KEY_DETAIL_DATA_OK = 14;

    private final int HANDLE_KEY_DETAIL_DATA_FAILED = 15;

    private final int HANDLE_KEY_DETAIL_GO_CANCELSELL = 16;

    private final int HANDLE_KEY_REQ_FINISH = 17;

    private final int HANDLER_KEY_GET_KEYWORD_OK = 18;

    private final int HANDLER_KEY_GET_KEYWORD_FAILED = 19;

    /**
     * Set once the detail-data request ends, on success and on failure alike.
     */
    private boolean getDataFinish = false;

    /**
     * Set when share info arrives, or when a web login has been copied into the native user.
     */
    private boolean getShareInfoFinish = false;

    /**
     * Share image URL from the share-info response, with a fixed suffix appended before use.
     */
    private String shareImgUrl;

    private String shareTitle;

    /**
     * Share description built in HANDLE_KEY_DETAIL_DATA_OK from the registration date, mileage,
     * registration city and price; ShareRunnable appends a string resource to it.
     */
    private String sharetips;

    /**
     * Month-day hour:minute formatter used by formatDateTime.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",
            Locale.CHINA);

    /**
     * Page URL from the Intent. It is loaded first, receives the login cookie, supplies the host
     * that isDetailHost compares against, and is the link shared to WeChat.
     */
    private String detailUrl = "";

    /**
     * Entry tag from the Intent, passed to DetailMorePopup; when it is 1, a successful off-shelf
     * sets formFlag2 to 2.
     */
    private int formFlag = 0;

    private int formFlag2 = 0;

    /**
     * Share target picked in ShareMenuPopup; ShareRunnable shares only for 1 or 2.
     */
    private int shareWitch;

    /**
     * True while network images are blocked during the first load. onProgressChanged lifts the
     * block at 100 percent and resets this flag, so the unblock happens once.
     */
    private boolean blockLoadingNetworkImage = false;

    /**
     * Set when a link containing the PDF URL is followed, so that the next onPageFinished skips
     * the logout check once and clears the flag.
     */
    private boolean downPdf = false;

    /**
     * Makes setWebStyle apply the custom user agent only on its first call.
     */
    private boolean addUserAgent = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail_web);
        StatisticsUtils.onEvent(context, "cma_carDetail_click");
        myHandler = new MessageHandler();
        mRequestQueue = Volley.newRequestQueue(this);
        // The WeChat API must be created and registered here, before any share message can reach
        // the handler.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Missing string extras come back null and missing int extras come back 0; a null carId
        // skips the early share-info request below.
        detailUrl = getIntent().getStringExtra("INTENT_KEY_DETAIL_URL");
        formFlag = getIntent().getIntExtra("INTENT_KEY_DETAIL_FROM_TAG", 0);
        formFlag2 = getIntent().getIntExtra("INTENT_KEY_DETAIL_FROM_TAG2", 0);
        carId = getIntent().getStringExtra("INTENT_KEY_DETAIL_CARID");
        tradeId = getIntent().getStringExtra("INTENT_KEY_DETAIL_TRADEID");

        LogUtils.debug("===车辆详情页面============" + detailUrl);
        // setControl must run before setWebStyle, because setWebStyle uses the mWebView and
        // progress bar that setControl looks up.
        setControl();
        setWebStyle();

        // userId falls back to an empty string rather than null when no user is logged in, so the
        // request helpers always get a string.
        if (IxmeTiaApplication.getApplicationInstance().getUser_2() != null) {
            userId = IxmeTiaApplication.getApplicationInstance().getUser_2().getId();
        } else {
            userId = "";
        }
        // Both requests answer asynchronously through myHandler. Share info is requested here only
        // if the Intent carried a car id, and it is requested again once detail data supplies the
        // listing's own id.
        DetailDataRequest.request(context, HANDLE_KEY_DETAIL_DATA_OK, HANDLE_KEY_DETAIL_DATA_FAILED, myHandler, mRequestQueue, userId, tradeId, carId);
        if (carId != null) {
            CarInfoRequest.request(context, HANDLER_GET_SHARE_INFO_OK, HANDLER_GET_SHARE_INFO_ERROR, myHandler, mRequestQueue, carId);
        }
    }

    private void setControl() {
        setTitle(getResources().getString(R.string.car_detail));
        tv_more = (ImageView) findViewById(R.id.iv_more);
        mWebView = (WebView) findViewById(R.id.carDetailWebview);
        webProgress = (ProgressBar) findViewById(R.id.topProgressBar);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailMorePopup(v);
            }
        });
    }

    /**
     * 网页 JS 交互接口
     */
    public class BrandJsInterface {
        private Context context;

        public BrandJsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void onBrandBack() {
            LogUtils.debug("===现在品牌==返回==============");
        }
    }

    private void setWebStyle() {

        String url = detailUrl;
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setHapticFeedbackEnabled(false);

        mWebView.getSettings().setSupportZoom(true);//设置支持缩放
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.requestFocus();

        String userRem = null;
        User u = UserUtils.getUser(context);
        // The saved user's id is written as the wap_user_remember cookie for the detail URL before
        // loadUrl, so the first request already carries it; with no saved user or an empty id, no
        // cookie is set.
        if (u != null) {
            userRem = u.getId();
        }
        if (userRem != null && userRem.length() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            IxmeTiaApplication.getApplicationInstance();
            String ckm = "wap_user_remember=" + userRem + ";";
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, ckm);
        }

        if (addUserAgent) {
            addUserAgent = false;
            UserAgentUtils.setUserAgent(context, mWebView);
        }

        // GBK is used only for pages that do not declare their own charset.
        mWebView.getSettings().setDefaultTextEncodingName("gbk");
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Images are held back until onProgressChanged reports 100 percent, so the text and layout
        // appear first.
        mWebView.getSettings().setBlockNetworkImage(true);
        blockLoadingNetworkImage = true;
        // Exposes BrandJsInterface to page scripts under the name Brand; its only method logs the
        // call.
        mWebView.addJavascriptInterface(new BrandJsInterface(context), "Brand");
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new PageWebViewClient());
        mWebView.setWebChromeClient(chromeClient);

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // In the WebView, Back steps back through page history when it can; otherwise the
                // key is left unhandled and reaches onKeyDown.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    mWebView.goBack(); // goBack()表示返回WebView的上一页面
                    handled = true;
                }
                return handled;
            }
        });


        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes every long press, so the WebView's own long-press
                // handling never runs.
                return true;  //屏蔽长按网页后弹出的下载图片等窗口
            }
        });

        //设置监听
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url,
                                        String userAgent,
                                        String contentDisposition,
                                        String mimetype,
                                        long contentLength) {
                // Downloads are not fetched by the WebView; the URL is handed to whichever app
                // handles ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

    }

    /**
     * Routes link clicks and, after each page load, keeps the native login in step with the web
     * login cookie.
     */
    class PageWebViewClient extends OneapmWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL is handled here and true is returned. Tel links open the dialer and are
            // counted; PDF links load in place with downPdf set; any URL containing carlist.html
            // opens the native car list and is not loaded; anything else loads in this same view.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                StatisticsUtils.onEvent(context, "cm_findCar_DidPhoneCounseling");
            } else if (url.contains(UrlConfig.getPdfUrl())) {
                downPdf = true;
                view.loadUrl(url);
            } else if (url.contains("carlist.html")) {
                CarsActivity.launch(context, null);
            } else {
                view.loadUrl(url);
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            setLastUpdateTime();

            // The right title button shows "关闭" (close) only while there is page history to go
            // back through.
            if (mWebView.canGoBack()) {
                setTitleRight("关闭");
            } else {
                hideTitleRight();
            }

            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);

            String cookieStr = CookieManager.getInstance().getCookie(url);
            LogUtils.debug("-----CookieStr-退出登录？---" + cookieStr);
            // Logged in natively: if cookies exist for this URL but none is wap_user_remember, the
            // web side has logged out, so the application login, the saved user and the stored
            // preference are cleared. A null cookie string leaves the login as it is.
            if (IxmeTiaApplication.getApplicationInstance().isLogin()) {
                if (!downPdf) {
                    if (cookieStr != null && !cookieStr.contains("wap_user_remember")) {
                        LogUtils.debug("-----退出登录----");
                        IxmeTiaApplication.getApplicationInstance().setLogin(false);// 更新登录状态
                        UserUtils.clearUser(context);
                        PreferenceUtils.put(context.getApplicationContext(), "wap_user_remember", (Object) "");
                    }
                } else {
                    // A page reached through a PDF link skips the check once; resetting the flag
                    // means the next page is checked again.
                    downPdf = false;
                }

            } else {
                // Logged out natively: a remember cookie on a page whose host matches detailUrl's
                // host means the user logged in on the web, so its value is used to fetch and save
                // the user.
                if (cookieStr != null && cookieStr.contains("wap_user_remember") && isDetailHost(url)) {
                    LogUtils.debug("-----wap登录后同步到原生登录----");
                    // For example, "a=1; wap_user_remember=abc" splits into "
                    // wap_user_remember=abc", and values[1] is "abc"; only the text between the
                    // first and second "=" is used.
                    String[] outStr = cookieStr.split(";");
                    for (String str : outStr) {
                        if (str.contains("wap_user_remember")) {
                            String[] values = str.split("=");
                            if (values.length > 1) {
                                LogUtils.debug("-----wap_user_remember--values--2----" + values[1]);
                                getUserInfo(values[1]);
                            }
                        }
                    }

                }
            }
        }
    }

    private boolean isDetailHost(String url) {
        // Hosts are compared ignoring case. A null url or detailUrl, or a URL with no host, gives
        // false, so no web login is adopted from such pages.
        if (url == null || detailUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(detailUrl).getHost());
    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.debug("-------详情title----------------" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            webProgress.setProgress(newProgress);
            // At 100 percent the image block from setWebStyle is lifted once and the bar is
            // hidden; any lower value shows the bar again for the next load.
            if (newProgress == 100) {
                if(blockLoadingNetworkImage){
                    mWebView.getSettings().setBlockNetworkImage(false);
                    blockLoadingNetworkImage = false;
                }
                webProgress.setVisibility(View.GONE);
            } else {
                if (webProgress.getVisibility() == View.GONE) {
                    webProgress.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen only when there is none. The
        // null check covers calls made after onDestroy has cleared mWebView.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 详情更多
     */
    private void detailMorePopup(View anchor) {
        // The popup gets formFlag and the current favorite state, and posts the chosen item as
        // actionId in a HANDLER_CHOOSE_SHARE_COLLECT_POSITION message.
        new DetailMorePopup(context, myHandler, HANDLER_CHOOSE_SHARE_COLLECT_POSITION, formFlag, iscollect).showAsDropDown(anchor);
    }

    /**
     * 接收消息处理
     */
    @SuppressLint("HandlerLeak")
    class MessageHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {//接收消息分发
            // super.dispatchMessage still runs any message callback and handleMessage before the
            // switch. A fresh empty Intent is built for each message and is used by the branches
            // that start activities.
            super.dispatchMessage(msg);
            Bundle data = msg.getData();
            Intent intent = new Intent();
            switch (msg.what) {
                case HANDLER_CHOOSE_SHARE_COLLECT_POSITION:  //更多菜单选项
                    // An actionId of 1 opens the share menu, 2 toggles the favorite, 3 opens
                    // similar-car search for carId, and 4 opens the off-shelf confirmation; any
                    // other value does nothing.
                    int posiType = data.getInt("actionId");
                    if (1 == posiType) {
                        shareMenuPopup = new ShareMenuPopup(context, myHandler, HANDLE_KEY_SHARE_MENU);
                        shareMenuPopup.setAnimationStyle(R.style.PopupAnimation);
                        shareMenuPopup.showAtLocation((View) context.findViewById(R.id.car_detail_pager_view),
                                Gravity.BOTTOM, 0, 0);
                    } else if (2 == posiType) {//收藏&取消收藏处理操作
                        // Favoriting needs a login, and without one the login screen opens. If the
                        // user is logged in but findCar has not arrived, nothing happens and no
                        // progress is shown. iscollect picks the request, and only the OK messages
                        // flip iscollect.
                        if (IxmeTiaApplication.getApplicationInstance().isLogin()) {// 判断有无登录
                            if (findCar != null) {
                                showProgress();
                                userId = IxmeTiaApplication.getApplicationInstance().getUser_2().getId();
                                if (iscollect) {// 取消收藏
                                    CancelCollectRequest.send(context, HANDLE_KEY_CANCEL_COLLECT_OK, HANDLE_KEY_CANCEL_COLLECT_FAILED, myHandler, mRequestQueue, userId, findCar.getCarId());
                                } else {// 收藏车源
                                    CollectCarRequest.request(context, HANDLE_KEY_COLLECT_OK, HANDLE_KEY_COLLECT_FAILED, myHandler, mRequestQueue, userId, findCar.getCarId());
                                }

                            }
                        } else {
                            intent.setClass(context, LoginActivity.class);
                            startActivity(intent);
                        }
                    } else if (3 == posiType) {//相似车辆
                        StatisticsUtils.onEvent(context, "cm_findCar_EnterfindSimilarCarView");
                        intent.setClass(context, SearchFindCarActivity.class);
                        intent.putExtra("FindSame", "FindSame");
                        intent.putExtra("CarId", carId);
                        startActivity(intent);
                    } else if (4 == posiType) {//我要下架
                        OffShelvesPopup offShelvesPopup = new OffShelvesPopup(context, myHandler, HANDLE_KEY_DETAIL_GO_CANCELSELL);
                        offShelvesPopup.setAnimationStyle(R.style.PopupAnimation);
                        offShelvesPopup.showAtLocation((View) context.findViewById(R.id.car_detail_pager_view),
                                Gravity.BOTTOM, 0, 0);
                    }

                    break;
                case HANDLER_GET_SHARE_INFO_OK:
                    StatisticsUtils.onEvent(context, "cm_findCar_shareWeiXinOK");
                    getShareInfoFinish = true;
                    shareImgUrl = data.getString("shareImgUrl");
                    // The suffix is appended even when the response gave no URL.
                    shareImgUrl = shareImgUrl + "@80w_80h.jpg";
                    shareTitle = data.getString("shareTitle");
                    sendMsg(HANDLE_KEY_REQ_FINISH);
                    break;
                case HANDLER_GET_SHARE_INFO_ERROR:
                    break;
                case HANDLE_KEY_SHARE_MENU:  //分享弹出对话框 微信
                    shareWitch = data.getInt("ShareMenuName");
                    // Sharing runs on a new thread in ShareRunnable only when the WeChat app is
                    // detected; otherwise a toast asks the user to check that it is installed.
                    if (api.isWXAppInstalled()) {
                        LogUtils.debug("分享到微信");
                        new Thread(new ShareRunnable()).start();
                    } else {
                        showToast("打开微信失败.请检查是否按装微信");
                    }
                    break;
                case HANDLE_KEY_COLLECT_OK:// 收藏成功监听
                    dismiss();
                    iscollect = true;
                    StatisticsUtils.onEvent(context, "cm_findCar_didCollection");
                    showToast("收藏成功!");
                    break;
                case HANDLE_KEY_CANCEL_COLLECT_OK:// 取消收藏成功监听
                    dismiss();// 关闭进度条
                    iscollect = false;
                    showToast("取消收藏成功!");
                    break;
                case HANDLE_KEY_COLLECT_FAILED:// 收藏请求失败监听
                    dismiss();
                    showToast("收藏失败!");
                    break;
                case HANDLE_KEY_CANCEL_COLLECT_FAILED:// 取消收藏请求失败监听
                    dismiss();
                    showToast("取消收藏失败!");
                    break;
                case HANDLE_KEY_CANCEL_SELL_OK:// 下架（取消出售）点击请求成功
                    dismiss();
                    // On off-shelf success, a flag is stored in preferences and the local sell
                    // record for tradeId is marked stopped. The history deletion's exceptions are
                    // only printed so the toast and reload still happen, and the page is then
                    // reloaded.
                    PreferenceUtils.put(getApplicationContext(), "CANCEL_SELL_OK", Integer.valueOf(1));
                    SellCarDao.getInstance(context).stopSelling(tradeId);
                    try {
                        CarHistoryDao carHistoryDao = new CarHistoryDao(context);
                        carHistoryDao.delete(carId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showToast("下架成功!");

                    mWebView.reload();
                    if (formFlag == 1) {
                        formFlag2 = 2;
                    }
                    break;
                case HANDLE_KEY_CANCEL_SELL_FAILED:// 下架（取消出售）请求失败监听
                    dismiss();
                    showToast(data.getString("errorMsg"));
                    break;
                case HANDLE_KEY_DETAIL_DATA_OK:// 车源详情监听
                    getDataFinish = true;
                    DecimalFormat fnum = new DecimalFormat("#0.00");
                    // A null findCar skips all local updates but still posts
                    // HANDLE_KEY_REQ_FINISH.
                    findCar = (FindCar) data.getSerializable("findCar");
                    // 保存最新一个详情车数据
                    if (findCar != null) {
                        // The newest listing is saved locally, and its own car id replaces the
                        // Intent's before share info is requested.
                        FindCarDao findCarDao = FindCarDao.getInstance(context);
                        findCarDao.save(findCar);
                        carId = findCar.getCarId();
                        if (carId != null) {
                            CarInfoRequest.request(context, HANDLER_GET_SHARE_INFO_OK, HANDLER_GET_SHARE_INFO_ERROR, myHandler, mRequestQueue, carId);
                        }
                        // 分享提示文本
                        sharetips = "";
                        String firstReg = findCar.getFirstReg();

                        if (firstReg != null) {
                            // A value of "2015-06" gives "2015年06月上牌,", "2015" gives "2015年上牌,",
                            // and three or more parts add nothing.
                            String[] regTime = firstReg.split("-");
                            if (regTime.length != 0 && regTime.length == 2) {
                                sharetips = regTime[0] + "年" + regTime[1]
                                        + "月上牌,";
                            } else if (regTime.length != 0 && regTime.length == 1) {
                                sharetips = regTime[0] + "年上牌,";
                            }
                        }
                        // Mileage is expressed in units of 10,000 km: 35000 becomes 3.5, which
                        // adds "行驶3.5万公里,".
                        float kmNum = (float) ((double) findCar.getKmNum() / 10000);
                        sharetips = sharetips + "行驶" + kmNum + "万公里,";
                        int provincId = findCar.getRegAreaP(); // 上牌地点
                        int cityId = findCar.getRegAreaC();
                        // AddressData holds parallel arrays: P_ID[i] is a province id whose city
                        // ids are C_ID[i] and whose names are CITIES[i]. The name for the matching
                        // pair is appended; if no pair matches, nothing is appended.
                        for (int i = 0; i < AddressData.P_ID.length; i++) {
                            if (AddressData.P_ID[i] == provincId) {
                                for (int k = 0; k < AddressData.C_ID[i].length; k++) {
                                    if (cityId == AddressData.C_ID[i][k]) {
                                        sharetips = sharetips + AddressData.CITIES[i][k];
                                    }
                                }
                            }
                        }
                        // Price is also in units of 10,000 and shown with two decimals: 128000
                        // becomes "12.80万.", so the tip reads
                        // "2015年06月上牌,行驶3.5万公里,<city>,12.80万.".
                        float price = (float) ((double) findCar.getSellerPrice() / 10000);
                        sharetips = sharetips + "," + fnum.format(price) + "万.";
                        LogUtils.debug("---------分享提示-------" + sharetips);
                        // Only 1 from the server counts as favorited; any other value clears
                        // iscollect.
                        int iscollectSel = findCar.getIsCollect();
                        if (1 == iscollectSel) {
                            iscollect = true;
                        } else {
                            iscollect = false;
                        }
                    }
                    sendMsg(HANDLE_KEY_REQ_FINISH);
                    break;
                case HANDLE_KEY_DETAIL_DATA_FAILED:// 车源详情请求失败监听
                    // A failed detail request still counts as finished, so the finish message is
                    // posted on both paths.
                    getDataFinish = true;
                    sendMsg(HANDLE_KEY_REQ_FINISH);
                    break;
                case HANDLE_KEY_REQ_FINISH:
                    LogUtils.debug("--------请求完成 ----------" + formFlag2);
                    break;
                case HANDLE_KEY_DETAIL_GO_CANCELSELL:
                    detailCancelSell();
                    break;
                case HANDLER_GET_USERINFO:
                    // Posted by getUserInfo after a web login has been saved as the native user.
                    getShareInfoFinish = true;
                    sendMsg(HANDLE_KEY_REQ_FINISH);
                    break;
                case HANDLER_KEY_GET_KEYWORD_OK:
                    String searchkeywordFromWap = data.getString("searchkeywordFromWap");
                    LogUtils.debug("------跳转到搜索页面--参数-------------" + searchkeywordFromWap);
                    // A missing keyword is passed on as an empty string so the search screen
                    // always receives a value.
                    if (searchkeywordFromWap == null) {
                        searchkeywordFromWap = "";
                    }
                    intent = new Intent(); //设置内容参数
                    intent.setClass(context, SearchFindCarActivity.class);
                    intent.putExtra("choseReqAgr0", searchkeywordFromWap);
                    intent.putExtra("activityCode", 1);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 发消息处理
     */
    private void sendMsg(int msgHandleKey) {
        // Posting instead of handling inline means the follow-up message runs after the current
        // dispatch has returned.
        Message msg = new Message();
        msg.what = msgHandleKey;
        myHandler.sendMessage(msg);
    }

    /**
     * 取消出售
     */
    private void detailCancelSell() {
        // Progress stays visible until the cancel-sell OK or FAILED message calls dismiss.
        showProgress();
        CancelSellRequest.request(context, HANDLE_KEY_CANCEL_SELL_OK, HANDLE_KEY_CANCEL_SELL_FAILED, myHandler, mRequestQueue, tradeId, carId, userId);
    }

    /**
     * 分享
     */
    class ShareRunnable implements Runnable {
        @Override
        public void run() {
            // Runs on a worker thread and reads the share fields set by earlier messages;
            // shareTitle and shareImgUrl stay null if share info has not arrived.
            String detailShareUrl = detailUrl;
            String tips = sharetips + getResources().getString(R.string.detail_share_tps);
            // shareWitch is passed on unchanged as the target argument; values other than 1 or 2
            // share nothing.
            if (shareWitch == 1) {
                ShareUtils.shareWebPage(context, api,
                        1, detailShareUrl, shareTitle, tips, shareImgUrl);
            } else if (shareWitch == 2) {
                ShareUtils.shareWebPage(context, api,
                        2, detailShareUrl, shareTitle, tips, shareImgUrl);
            }
        }
    }

    private String formatDateTime(long time) {
        // A zero time returns an empty string instead of a formatted epoch.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }


    /**
     * 最后更新时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());

    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(String wuid) {
        // The web user id taken from the cookie is appended directly to the user-info URL.
        String url = UrlConfig.getUserInfoUrl() + wuid;
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject data) {
                        handleUserInfo(data);
                    }

                    private void handleUserInfo(JSONObject response) {
                        LogUtils.debug("---wap登录后-获取登录信息-----------------" + (response instanceof JSONObject ? JSONObjectInstrumentation.toString(response) : response.toString()));
                        if (response != null) {
                            // Only status 1 logs the user in: a User is built from data's mobile,
                            // id, is_erp and name, stored in the application and through
                            // UserUtils, login is marked, and HANDLER_GET_USERINFO is posted. A
                            // missing key throws JSONException, which is printed and leaves the
                            // login unchanged.
                            try {
                                int status = response.getInt("status");
                                if (status == 1) {
                                    JSONObject dataObj = response.getJSONObject("data");
                                    User mUser = new User();

                                    mUser.setAccountNum(dataObj.getString("mobile"));
                                    mUser.setId(dataObj.getString("id"));
                                    mUser.setIs_erp(dataObj.getInt("is_erp"));
                                    mUser.setName(dataObj.getString("name"));

                                    IxmeTiaApplication.getApplicationInstance().setUser(mUser);
                                    IxmeTiaApplication.getApplicationInstance().setLogin(true);
                                    UserUtils.saveUser(context, mUser);
                                    Message msg = new Message();
                                    msg.what = HANDLER_GET_USERINFO;
                                    myHandler.sendMessage(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        request.setTag(REQ_TAG);
        mRequestQueue.add(request);
        mRequestQueue.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug("--------详情车辆--onResume----------");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed through onBackPressed; other keys return false
        // without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回键的操作
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            // Stopping the queue halts its dispatchers, so queued requests are no longer processed
            // for this screen.
            mRequestQueue.stop();
        }
        // The WebView is removed from its parent before destroy, and the field is nulled, which
        // onBackPressed checks for.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
    }

}
