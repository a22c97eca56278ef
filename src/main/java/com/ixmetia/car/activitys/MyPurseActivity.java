/*
 * Shows the wallet page in a WebView with a back arrow and a close text. loadPage sets the same
 * remember-me cookie from the stored user id for the purse URL, configures the WebView once and
 * loads that URL. The WebViewClient finishes the screen on the purse-close URL. On the logout URL
 * it clears the stored login data and opens LoginActivity, and on the web login page it opens
 * LoginActivity too. Other links load in place. Back steps through the page history before
 * leaving, and the close text shows only while there is history to go back to.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.utils.WebViewHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description 钱包
 */
public class MyPurseActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	private LinearLayout leftBackLayout;
	private TextView closeText;
	private TextView titleText;
	ProgressBar progressBar;
	WebView webView;
	private MyPurseActivity instance;
	private  SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Starts at 1 and goes up by one on each finished page load.
	 */
	private int pageCount = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_purse_browser);
		instance = this;
		initViews();
		loadPage();
	}
	
	
	private void initViews() {
		webView = (WebView) findViewById(R.id.myPurseWebview);
		closeText = (TextView) findViewById(R.id.webColoseText);
		titleText = (TextView) findViewById(R.id.webTitleMidText);
		titleText.setText(getResources().getString(R.string.my_page_purse));
		leftBackLayout = (LinearLayout) findViewById(R.id.WebTitleLeftText);
		leftBackLayout.setOnClickListener(this);
		closeText.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.topProgressBar);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
	}
	


	@SuppressLint("SetJavaScriptEnabled")
	private void loadPage(){
		// The cache is bypassed so the wallet always loads fresh from the server.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);// 设置之支持Javascript
		webView.setHapticFeedbackEnabled(false);
		webView.getSettings().setSupportZoom(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocus();
		//LOAD COOKIE 
		String cookeValue = "";
		String userId = (String) SharedPrefs.get(this, "usesrId", "");
		// An empty id means no stored user, and the purse URL loads without the cookie.
		if(userId.length()>0){
			cookeValue = userId;
			LogUtil.log("-------MyPurseActivity------"+cookeValue);
			CookieManager cookieManager = CookieManager.getInstance();
			IxmeTiaApplication.getInstance();
			String key = "wap_user_remember";
			String cookeString = String.valueOf(key)+"="+cookeValue+";";
			//允许接收cookies
			cookieManager.setAcceptCookie(true);
			//设置cookies，后面是cookie的键值
			cookieManager.setCookie(ApiUrls.getPurseUrl(), cookeString);
		}
		
		
		// WebViewHelper configures the WebView on the first call only.
		if(firstLoad){
			firstLoad = false;
			WebViewHelper.configure(instance, webView);
		}
		
		webView.loadUrl(ApiUrls.getPurseUrl());
		webView.setWebViewClient(new PurseWebViewClient());
		webView.setWebChromeClient(chromeClient);
		webView.setOnKeyListener(new PurseKeyListener(this));
		webView.setOnLongClickListener(new PurseLongClickListener(this));
	}
	
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.WebTitleLeftText:
			// The back arrow steps back through the page history when it can and otherwise closes
			// the screen; the close text always closes it.
			if(webView!=null && webView.canGoBack()){
				webView.goBack();
			}else{
				finish();
			}
			break;
		case R.id.webColoseText:
			finish();
			break;

		default:
			break;
		}
		
	}
	
	
	
	private boolean firstLoad = true;
	
	WebChromeClient chromeClient = new PurseChromeClient(this);
	
	private void refreshTimestamp() {
			final long time = System.currentTimeMillis();
	        formatTime(time);
	}
	
	
	private String formatTime(long time) {
        if (0 == time) {
            return "";
        }

        return dateFormat.format(new Date(time));
    }


	class PurseWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

			final int sdkVersion = Build.VERSION.SDK_INT;
			
			// The checks run in order: close URL, then logout URL, then the web login page, so a
			// URL matching more than one takes the first branch.
			if(url.contains(ApiUrls.getPurseCloseUrl())){
				finish();
			}else if(url.contains(ApiUrls.getLogoutUrl())){
				SharedPrefs.put(MyPurseActivity.this, "wap_user_remember", "");
				SharedPrefs.put(MyPurseActivity.this, "usesrAccountNum", "");
				SharedPrefs.put(MyPurseActivity.this, "usesrId", "");

				IxmeTiaApplication.getInstance().setLoggedIn(false);
				LogUtil.log("---钱包-----2-------"+url);
				Intent intent = new Intent();
				intent.setClass(MyPurseActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}else if(url.contains("webapp/?app=waplogin")){
				Intent intent = new Intent();
				intent.setClass(MyPurseActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}else {
				LogUtil.log("---钱包---链接---1------"+url);
				view.loadUrl(url);
			}
			
			// Returning true marks every URL as handled here, so ordinary links are loaded into
			// the view explicitly above.
			return true;
		}


		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			refreshTimestamp();
	        
	        
	        // The close text appears only once the page has history, which is when the back arrow
	        // would step back instead of closing.
	        if(webView.canGoBack()){
	        	closeText.setVisibility(View.VISIBLE);
	        }else{
	        	closeText.setVisibility(View.GONE);
	        }
	       
			pageCount++;
			
			if(!url.contains(ApiUrls.getPurseUrl())){
				
			}
			
			
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			LogUtil.log("-------页面加载失败----");
			
		}
		

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For back, this steps back when there is history. Otherwise it finishes the screen and
		// still returns false, so the default back handling also runs. Any other key returns
		// false.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(webView.canGoBack()){
				webView.goBack();
				return true;
			}
			finish();
		}
		
		return false;
	}

	/** Back goes back in the page's history while it has one. */
	class PurseKeyListener implements View.OnKeyListener {
		PurseKeyListener(MyPurseActivity activity) {
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only ACTION_DOWN counts, so one press steps back once. Returning false lets the
			// activity's onKeyDown see the key when there is no history.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			return false;
		}
	}

	/** A long press on the page opens no menu. */
	class PurseLongClickListener implements View.OnLongClickListener {
		PurseLongClickListener(MyPurseActivity activity) {
		}

		@Override
		public boolean onLongClick(View v) {
			return true;
		}
	}

	/** The top bar shows the page's loading progress until it is loaded. */
	class PurseChromeClient extends WebChromeClient {
		PurseChromeClient(MyPurseActivity activity) {
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
			progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
		}
	}
}
