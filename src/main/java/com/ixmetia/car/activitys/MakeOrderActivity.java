/*
 * Shows an order web page inside a pull-to-refresh WebView. The page URL comes from the
 * "INTENT_KEY_MAKEORDER_URL" extra, and a loading dialog is shown on create. setupWebView turns
 * off caching and turns on JavaScript. When a user id is stored, it sets a login cookie for that
 * URL, then loads the page and exposes JavascriptInterface to scripts as "backlistner". Each time
 * a page finishes, the refresh ends, the refresh-time label is updated and a script is injected.
 * That script wires a link on the page to goBack, which finishes the activity.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixmetia.car.R;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.utils.SharedPrefs;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.widget.LoadingDialogs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MakeOrderActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private PullToRefreshWebView refreshWebView;
	WebView webView;

	/**
	 * Month-day and hour:minute pattern used for the pull-to-refresh "last updated" label.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	Dialog pageLoadingDialog;
	private String orderUrl = "";

	WebChromeClient chromeClient = new OrderChromeClient(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.make_order_browser);

		// Null when the caller sent no such extra.
		orderUrl = getIntent().getStringExtra("INTENT_KEY_MAKEORDER_URL");

		initViews();
		pageLoadingDialog = LoadingDialogs.create(MakeOrderActivity.this, "加载中...");
		pageLoadingDialog.show();
		setupWebView();

	}

	private void initViews() {
		refreshWebView = (PullToRefreshWebView) findViewById(R.id.makeOrderWebview);
		refreshWebView.setOnRefreshListener(new OrderRefreshListener(this));
		webView = refreshWebView.getRefreshableView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	final void setupWebView() {
		String url = orderUrl;

		// LOAD_NO_CACHE makes each load and pull refresh fetch from the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setHapticFeedbackEnabled(false);
		webView.getSettings().setSupportZoom(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocus();
		String userId = SharedPrefs
				.get(MakeOrderActivity.this, "usesrId", "");
		
		// The cookie is set only when a non-empty "usesrId" is stored. It is bound to the order
		// URL as wap_user_remember=<id>; so the page sees the signed-in user.
		if (userId.length() > 0) {
			LogUtil.log("-------MyCollectActivity------"+userId);
			CookieManager cookieManager = CookieManager.getInstance();
			IxmeTiaApplication.getInstance();
			String cookieName = String.valueOf("wap_user_remember");
			String cookieString = cookieName + "=" + userId + ";";
			cookieManager.setAcceptCookie(true);
			cookieManager.setCookie(url, cookieString);
		}
		// Text encoding the WebView falls back to for pages that declare none.
		webView.getSettings().setDefaultTextEncodingName("gbk");
		webView.loadUrl(url);
		// The name "backlistner" must match window.backlistner in the script that
		// injectBackListener runs.
		webView.addJavascriptInterface(new JavascriptInterface(this),
				"backlistner");
		webView.setWebViewClient(new OrderWebViewClient());
		webView.setWebChromeClient(chromeClient);
		webView.setOnKeyListener(new OrderKeyListener(this));
		webView.setOnLongClickListener(new OrderLongClickListener(this));
	}

	@Override
	public void onClick(View v) {

	}

	private void updateRefreshTime() {
		// 更新下拉刷新的时间标签
		String updateTime = formatTime(System.currentTimeMillis());
		refreshWebView.setLastUpdatedLabel(updateTime);
	}

	private String formatTime(long time) {
		// A time of 0 gives an empty label instead of a date.
		return 0 == time ? "" : dateFormat.format(new Date(time));
	}

	/**
	 * 注入js函数监听
	 */
	private void injectBackListener() {
		LogUtil.log("======we 注入js函数监听  ==============");
		// 这段js函数遍历页面中的<a>，为第一个<a>设置onclick函数，点击时调用本地接口goBack
		String js = "javascript:(function(){" + "var objs = document.getElementsByTagName(\"a\"); " + "for(var i=0;i<objs.length;i++)  " + "{"
				+ "    objs[0].onclick=function()  "
				+ "    {  "
				+ "        window.backlistner.goBack();  "
				+ "    }  " + "}" + "})()";
		webView.loadUrl(js);
	}

	class OrderWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every link inside this WebView; returning true stops the system from handing
			// the URL to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Ends the pull-to-refresh spinner whether the load came from a pull or a normal
			// navigation.
			refreshWebView.onRefreshComplete();
			updateRefreshTime();
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// html加载完成之后，注入我们的js函数
			injectBackListener();
		}
	}

	public class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context c) {
			context = c;
		}

		/**
		 * Without this annotation the method is not reachable from page JavaScript on newer
		 * Android versions. Calling it finishes the enclosing activity.
		 */
		@android.webkit.JavascriptInterface
		public void goBack() {// 被js调用的函数
			LogUtil.log("===监听返回===goBack============");
			finish();
		}

	}
}
