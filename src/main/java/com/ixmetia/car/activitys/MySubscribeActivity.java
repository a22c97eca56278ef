/*
 * Shows a web page in an embedded WebView. onCreate inflates the layout, finds the WebView, then
 * configures it and loads the address that ApiUrls.buildH5Url builds from carlist.html.
 * SubscribeWebViewClient keeps link navigation inside the same WebView, and JavaScript dialogs
 * fall through to WebChromeClient's default handling.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixmetia.car.R;
import com.ixmetia.car.utils.ApiUrls;

public class MySubscribeActivity extends BaseFragmentActivity implements View.OnClickListener{
	/**
	 * Set by initViews and read by initWebView, so initViews must run first or getSettings throws
	 * a NullPointerException.
	 */
	private WebView webView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_subscribe_browser);
		initViews();
		initWebView();
	}
	@Override
	public void onClick(View v) {}
	/**
	 * 初始化组件
	 */
	private void initViews() {
		webView = (WebView)this.findViewById(R.id.myPurseWebview);
	}
	/**
	 * 初始化webview
	 */
	@SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
		 String url = ApiUrls.buildH5Url("carlist.html");
		 // 获得Settings
	     WebSettings settings = webView.getSettings();
		 // 使能JavaScript
	     settings.setJavaScriptEnabled(true);
		 // 关闭触感反馈
	     webView.setHapticFeedbackEnabled(false);
		 // 网页支持放大，缩小功能
	     settings.setSupportZoom(true);
		 // 滚动条覆盖在内容之上
	     webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		 // 获取焦点
		 webView.requestFocus();
		 // 载入的url
		 webView.loadUrl(url);
		 // 捕获web事件的回调方法
		 webView.setWebViewClient(new SubscribeWebViewClient());
		 // 实现onJsAlert(),onJsConfirm(),onJsPrompte()事件回调
		 webView.setWebChromeClient(chromeClient);
	 }
	 /**
	  * Every link the page follows is loaded into the same WebView and reported as handled by
	  * returning true, so navigation stays inside this screen. Page start and page finish need no
	  * handling here.
	  */
	 class SubscribeWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {}
		@Override
		public void onPageFinished(WebView view, String url) {}
	 }
	
	 /****************************js事件********************************************/
	 // 实现onJsAlert(),onJsConfirm(),onJsPrompte()事件回调
	 WebChromeClient chromeClient=new WebChromeClient(){
		 // Each JavaScript dialog callback only delegates to the base WebChromeClient, so alerts,
		 // confirms and prompts behave as the platform default.
		 @Override
		 public boolean onJsAlert(WebView view, String url, String message,
				 JsResult result) {
			 return super.onJsAlert(view, url, message, result);
		 }
		 @Override
		 public boolean onJsConfirm(WebView view, String url, String message,
				 JsResult result) {
			 return super.onJsConfirm(view, url, message, result);
		 }
		 @Override
		 public boolean onJsPrompt(WebView view, String url, String message,
				 String defaultValue, JsPromptResult result) {
			 return super.onJsPrompt(view, url, message, defaultValue, result);
		 }
	 };
}
