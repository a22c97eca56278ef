/*
 * Shows a wap page in a pull-to-refresh WebView, titled from the HomeImageData passed under
 * "htmlUrl". Loading runs through MSG_LOAD_URL posted to WebMessageHandler. onResume posts it one
 * second later, a pull posts it once a page has loaded, and onPause drops any pending one.
 * loadWebPage applies the WebView settings, sets the login cookie and loads url. WebPageClient
 * intercepts every link: detail links open CarDetailWebActivity, keyword and market links open
 * SearchFindCarActivity (market links only after WapKeywordLoader answers with MSG_SEARCH), and
 * other links load in place and become the url that later reloads use.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.HomeImageData;
import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.ixmetia.car.request.WapKeywordLoader;
import com.umeng.analytics.MobclickAgent;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.CallUtils;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.utils.WebViewHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 浏览详情wap页面
 */
public class ComWebActivity extends BaseFragmentActivity implements View.OnClickListener {

	/* 网页加载事件 */
	private static final int MSG_LOAD_URL = 1;
	/* 跳转搜索事件 */
	private static final int MSG_SEARCH = 2;
	/**
	 * Handed to WapKeywordLoader together with MSG_SEARCH. No case in WebMessageHandler matches
	 * it, so it falls to default and does nothing.
	 */
	private static final int MSG_EXTRA = 3;
	private PullToRefreshWebView refreshLayout;
	/**
	 * Ensures WebViewHelper.init runs only on the first loadWebPage, while the other settings are
	 * reapplied on every reload.
	 */
	private boolean firstLoad = true;
	WebView webView;
	/**
	 * Becomes true just before the first loadUrl. Until then a pull only ends the refresh
	 * animation and loads nothing.
	 */
	boolean loaded = false;
	private TextView titleText;
	private HomeImageData imageData;
	/**
	 * Starts as the page from the intent and is replaced by each link loaded in place, so resume
	 * and pull reload the latest page rather than the first one.
	 */
	private String url;
	/**
	 * Points at the most recently created instance. It is used as the Context for WebViewHelper,
	 * analytics events and the search intent.
	 */
	public static ComWebActivity instance;
	private LinearLayout backLayout;
	/* 进度条 */
	ProgressBar progressBar;
	/* 接口回调的消息捕捉器,用于网，解析数据后，更新ui */
	@SuppressLint("HandlerLeak") private WebMessageHandler handler;
	private RequestQueue requestQueue;
	private TextView closeText;
	
	private int sdkVersion;

	/**
	 * Month-day and 24-hour time, shown as the pull-to-refresh "last updated" label.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_web_browser);
		instance = this;
		requestQueue = App.getInstance().getRequestQueue();
		handler = new WebMessageHandler();
		
		int version = Build.VERSION.SDK_INT;
		sdkVersion= Integer.valueOf(version);
		
		
		titleText = (TextView) findViewById(R.id.webTitleMidText);
		closeText = (TextView) findViewById(R.id.webColoseText);
		closeText.setVisibility(View.GONE);
		backLayout = (LinearLayout) findViewById(R.id.WebTitleLeftText);
		backLayout.setOnClickListener(this);
		closeText.setOnClickListener(this);

		// When the extra is absent, url stays null and the title keeps its layout text.
		imageData = (HomeImageData) getIntent()
				.getSerializableExtra("htmlUrl");
		if (imageData != null) {
			url = imageData.getHtmlUrl();
			titleText.setText("" + imageData.getTitleName());
		}
		initView();
	}

	/**
	 * 初始化最外层下拉刷新，并设置刷新监听器，处理刷新时的事件。
	 */
	private void initView() {
		refreshLayout = (PullToRefreshWebView) findViewById(R.id.comWebview);
		// 使用进度条.
		progressBar = (ProgressBar) findViewById(R.id.topProgressBar);
		refreshLayout.setOnRefreshListener(new OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<WebView> refreshView) {
				// Reloads only when a page has been loaded before and the network is up. Otherwise
				// the refresh is completed at once so the spinner does not hang.
				if (ComWebActivity.this.loaded && CallUtils
						.isNetworkAvailable(ComWebActivity.this)) {
					handler.sendEmptyMessage(MSG_LOAD_URL);
				} else {
					refreshLayout.onRefreshComplete();
				}
				updateRefreshTime();
			}
		});
		webView = refreshLayout.getRefreshableView();
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Every resume schedules a full reload one second later, including a return from a detail
		// or search screen.
		Message msg = new Message();
		msg.what = MSG_LOAD_URL;
		handler.sendMessageDelayed(msg, 1000); // 毫秒为单位
	}

	@Override
	public void onPause() {
		// Dropping the pending load keeps a paused activity from starting a page load.
		handler.removeMessages(MSG_LOAD_URL);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Passing null clears every pending message, including MSG_SEARCH, so none reaches a
		// destroyed activity.
		handler.removeCallbacksAndMessages(null);
		// Clears the static only if no newer instance has replaced it.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@SuppressLint("SetJavaScriptEnabled")
	final void loadWebPage() {
		/** 处理webview的一些初始化设置，此处非重点代码 */
		LogUtil.log(
				"-------ComWebActivity--1111url----" + url);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setHapticFeedbackEnabled(false);
		webView.getSettings().setSupportZoom(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocus();
		// An empty default means a user who is not logged in gets no cookie.
		String userId = (String) SharedPrefs
				.get(this, "usesrId", "");// 当用户用帐号登陆时或注册时
		if (userId.length() > 0) {// 已经登陆，改变用户状态
			LogUtil
					.log("-------ComWebActivity------"
							+ userId);
			CookieManager cookieManager = CookieManager.getInstance();
			IxmeTiaApplication.getInstance();
			StringBuilder stringBuilder = new StringBuilder(String.valueOf(
					"wap_user_remember"));
			// For example, user id 123 gives "wap_user_remember=123;", set for the current url
			// before it is loaded.
			String cookieString = stringBuilder.append("=").append(userId).append(";").toString();
			cookieManager.setAcceptCookie(true);
			cookieManager.setCookie(url, cookieString);
		}
		if (firstLoad) {
			firstLoad = false;
			WebViewHelper.init(instance, webView);
		} // 有木有觉得很神奇,就让webview启用html5的数据库
		webView.getSettings().setDatabaseEnabled(true); 
		// 有木有觉得很神奇,就让webview启用应用缓存
		webView.getSettings().setAppCacheEnabled(true); 
		// 有木有觉得很神奇,就让webview启用DomStorage API
		webView.getSettings().setDomStorageEnabled(true);
		// 不使用缓存，每次都从网络加载
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// GBK matches the charset that WebPageClient uses to decode keyword parameters.
		webView.getSettings().setDefaultTextEncodingName("gbk");
		/** 设置渲染优先级 */
		webView.getSettings().setRenderPriority(
				WebSettings.RenderPriority.HIGH);
		/** 设置禁止从网络上加载图片 */
		webView.getSettings().setBlockNetworkImage(true);
		// Network images are blocked just above and re-enabled in onPageFinished, so the text
		// renders before the pictures arrive.
		loaded = true;
		/** 让webview加载url */
		webView.loadUrl(url);
		/** 点击过后弹出新的界面也在本webview中显示，而不会弹出系统浏览器 */
		webView.setWebViewClient(new WebPageClient());
		webView.setWebChromeClient(chromeClient);
		/** 回退事件处理， 只要是webview , 都有webView 可供后退的栈 . */
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down is handled. Back steps through WebView history and consumes the
				// key; otherwise false leaves Back to the activity, which closes it.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
						webView.goBack(); // goBack()表示返回WebView的上一页面
						return true;
					}
				}
				return false;
			}
		});
		/** 长按监听 */
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		webView.setDownloadListener(new DownloadListener() {  
		    @Override  
		    public void onDownloadStart(String url, String userAgent,  
		            String contentDisposition, String mimetype,  
		            long contentLength) {  
		    }  
		});  
		
	}

	/**
	 * A plain WebChromeClient with no overrides, so the WebView's default behavior applies.
	 */
	WebChromeClient chromeClient = new WebChromeClient() {
	};

	@Override
	public void onClick(View v) {
		// The title back control walks WebView history like the Back key and finishes only when no
		// history is left. The close label always finishes.
		switch (v.getId()) {
		case R.id.WebTitleLeftText:
			if (webView !=null) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			} else {
				finish();
			}
			
			break;
		case R.id.webColoseText:
			finish();
		default:
			break;
		}
	}

	/* 更新下拉刷新时间 */
	private void updateRefreshTime() {
		String refreshTime = formatTime(System.currentTimeMillis());
		refreshLayout.setLastUpdatedLabel(refreshTime);
	}

	private String formatTime(long timestamp) {
		// A timestamp of zero gives an empty label. Callers here pass the current time, so a
		// formatted time is always shown.
		return (0L == timestamp) ? "" : dateFormat.format(new Date(timestamp));
	}

	/** 自定义的webview客户端，殊不知webview默认会开启系统浏览器。即webview超链接跳转监听 */
	class WebPageClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view,
				String tmpUrl) {
			// The valuation-success event is recorded independently of the routing below, so such
			// a URL is still routed as usual.
			if (tmpUrl.contains("app=estimateprice&act=success")) { 
				//估值
				MobclickAgent.onEvent(instance,
						"cma_discovery_use_gujia");
			}
			// The order of checks matters: a URL holding both "show-id" and "keywords=" goes to
			// the detail screen.
			if (tmpUrl.contains("show-id")) {// 详情
				LogUtil
				.log("-------示例wapUrl-----show-id----" + tmpUrl);
				int index = tmpUrl.indexOf("show-id-");
				// Takes the text between "show-id-" and ".html". For example,
				// ".../show-id-12345.html" gives "12345", which becomes both the trade id and the
				// suffix of the detail URL.
				String tmp = tmpUrl.substring(index + "show-id-".length(), tmpUrl.indexOf(".html"));
				tmpUrl=ApiUrls.getDetailUrl()+tmp;
				Intent intent = new Intent();
				intent.putExtra("INTENT_KEY_DETAIL_URL", tmpUrl);
				intent.putExtra("INTENT_KEY_DETAIL_TRADEID", tmp);
				intent.setClass(ComWebActivity.this, CarDetailWebActivity.class);
				
				startActivity(intent);
			} else if (tmpUrl.contains("market-condition")) {// 筛选条件里面的行情调整
				// The loader replies through the handler with MSG_SEARCH, and the handler then
				// opens the search screen.
				WapKeywordLoader
						.loadSearchKeywords(ComWebActivity.this, requestQueue, tmpUrl,
								handler, MSG_SEARCH, MSG_EXTRA);
			} else if (tmpUrl.contains("keywords=")) {// 其他条件里面的行情调整
				// A limit of 2 keeps everything after the first "keywords=" in one piece,
				// including any parameters that follow it.
				String[] strArray = tmpUrl.split("keywords=", 2);
				Intent intent = new Intent();
				String decodeKeywords = "";
				try {
					// For example, "abc%20def" decodes to "abc def". If decoding fails, "key"
					// stays an empty string, but the raw text is still passed below.
					decodeKeywords = URLDecoder.decode(strArray[1], "GBK");
				} catch (UnsupportedEncodingException | IllegalArgumentException e) {
					e.printStackTrace();
				}
				intent.putExtra("key", decodeKeywords);
				// The search screen gets the undecoded value as a query fragment, for example
				// "&keywords=abc%20def".
				intent.putExtra("choseReqAgr0", "&keywords=" + strArray[1]);
				intent.setClass(ComWebActivity.this,
						SearchFindCarActivity.class);
				startActivity(intent);
			} else if (tmpUrl.contains("carlist.html")) {
				Intent intent = new Intent();
				intent.setClass(ComWebActivity.this,
						SearchFindCarActivity.class);
				startActivity(intent);
			} else if (tmpUrl.contains("&act=pdf_down")) {// 报告
				view.loadUrl(tmpUrl);
			} else {
				LogUtil.log("---com----"
						+ "示例wapUrl---------" + tmpUrl);
				// Remembering the link makes resume and pull-to-refresh reload this page.
				url=tmpUrl;
				
				view.loadUrl(tmpUrl);
			}
			// Returning true on every path means the WebView never navigates on its own; each link
			// goes only through the branches above.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Turns images back on after the page finishes loading with them blocked.
			view.getSettings().setBlockNetworkImage(false);
			refreshLayout.onRefreshComplete();
			updateRefreshTime();
			// The close label appears only when there is history to go back through, which is the
			// case where the back control would not close the screen.
			if (webView.canGoBack()) {
				closeText.setVisibility(View.VISIBLE);
			} else {
				closeText.setVisibility(View.GONE);
			}
			super.onPageFinished(view, url);

		}

		@Override
		public void onPageStarted(WebView view, final String url, Bitmap favicon) {
		}
	}

	/**
	 * web消息捕捉器，对行情调整特殊处理
	 */
	@SuppressLint("HandlerLeak") class WebMessageHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			// Created on the main thread in onCreate, so every case here runs on the UI thread.
			// The base dispatch runs first and then the switch.
			super.dispatchMessage(msg);

			Bundle data = msg.getData();
			switch (msg.what) {
			case MSG_LOAD_URL:
				loadWebPage();
				break;
			case MSG_SEARCH:
				// A missing value becomes an empty string, so the search screen always receives a
				// non-null "choseReqAgr0".
				String param = data.getString("searchkeywordFromWap");
				LogUtil.log("------跳转到搜索页面--参数-------------" + param);
				if (param == null) {
					param = "";
				}
				Intent intent = new Intent();
				intent.setClass(instance, SearchFindCarActivity.class);
				intent.putExtra("choseReqAgr0", param);
				intent.putExtra("activityCode", 1);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
	
}
