/*
 * Shows the user's favourites as a web page inside a WebView. loadPage turns on JavaScript, sets a
 * remember-me cookie from the stored user id when there is one, and loads the collect URL.
 * onResume posts a message that reloads the page one second later, and onPause removes it. The
 * WebViewClient keeps navigation inside the app. Car-detail links open CarDetailWebActivity with
 * the trade id cut from the URL. Logout links clear the stored login data and open LoginActivity.
 * Other links load in place.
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
 * @description  我的收藏页面 
 */
public class MyCollectActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	//定义控件变量
	private MyCollectActivity instance;
	WebView webView;
	ProgressBar progressBar;
	private TextView titleText;
	private LinearLayout leftBackLayout;
	/**
	 * Formats times as month-day hour:minute in the default locale.
	 */
	private  SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	boolean urlLoaded = false;
	/**
	 * Created with the field, so it exists before onResume first posts to it. Message code 1 means
	 * reload the page.
	 */
	private ReloadHandler reloadHandler = new ReloadHandler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collect_browser);
		instance = this;
		titleText = (TextView) findViewById(R.id.mainTitleMidText);
		titleText.setText(getResources().getString(R.string.my_page_collect));
		leftBackLayout = (LinearLayout) findViewById(R.id.loginTitleLeftText);
		leftBackLayout.setOnClickListener(this);
		initWebView();
		loadPage();
	}
	
	
	private void initWebView() {
		webView = (WebView) findViewById(R.id.myPurseWebview);
		progressBar = (ProgressBar) findViewById(R.id.topProgressBar);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		Message message = new Message();
		message.what=1;
		// The reload runs one second after every resume, including the first, so the page from
		// onCreate is loaded again. Leaving within that second cancels the reload in onPause.
		reloadHandler.sendMessageDelayed(message, 1000);
	}

	@Override
	public void onPause() {
		reloadHandler.removeMessages(1);
		super.onPause();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadPage(){
		String url = ApiUrls.getCollectUrl();
		LogUtil.log("-------MyCollectActivity--1111url----"+url);
		webView.getSettings().setJavaScriptEnabled(true);// 设置之支持Javascript
		webView.setHapticFeedbackEnabled(false);
		webView.getSettings().setSupportZoom(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocus();
		//LOAD COOKIE 
		String cookeValue = "";
		// This is the same key the logout branch below clears, so after a logout from the page no
		// cookie is set.
		String userId = (String) SharedPrefs.get(this, "usesrId", "");
		// An empty id means no stored user, and the page loads without the cookie.
		if(userId.length()>0) {
			cookeValue = userId;
			LogUtil.log("-------MyCollectActivity------"+cookeValue);
			CookieManager cookieManager = CookieManager.getInstance();
			IxmeTiaApplication.getInstance();
			String key = "wap_user_remember";
			// The cookie text is key=value followed by ";". For example, id 42 gives
			// "wap_user_remember=42;", which is set for the page URL before loading.
			String cookeString = String.valueOf(key)+"="+cookeValue+";";
			//允许接收cookies
			cookieManager.setAcceptCookie(true);
			//设置cookies，后面是cookie的键值
			cookieManager.setCookie(url, cookeString);
		}
		
		// loadPage runs on every reload, but the helper configures the WebView only on the first
		// call.
		if(firstLoad){
			firstLoad = false;
			WebViewHelper.configure(instance, webView);
		}
		
		// The cache is bypassed so each reload fetches the list again. Images stay blocked until
		// onPageFinished unblocks them, so the text renders first.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDefaultTextEncodingName("gbk");
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
		webView.getSettings().setBlockNetworkImage(true); // 把图片加载放在最后来加载渲染
		urlLoaded = true;
		webView.loadUrl(url);
		// Each reload installs new client and listener objects in place of the previous ones.
		webView.setWebViewClient(new CollectWebViewClient());
		webView.setWebChromeClient(chromeClient);
		webView.setOnKeyListener(new CollectKeyListener(this));
		webView.setOnLongClickListener(new CollectLongClickListener(this));
	}
	
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loginTitleLeftText:
			finish();
			break;

		default:
			break;
		}
		
	}
	
	private boolean firstLoad = true;
	
	
	private void refreshTimestamp() {
			final long time = System.currentTimeMillis();
	        formatTime(time);
	}
	
	
	/**
	 * Returns an empty string for 0, and the date format's text otherwise.
	 */
	private String formatTime(long time) {
        if (0 == time) {
            return "";
        }

        return dateFormat.format(new Date(time));
    }
	
	
	@SuppressLint("HandlerLeak") 
	class  ReloadHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:
				loadPage();
				break;

			default:
				break;
			}
		}

	}
	
	
	class CollectWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

			final Intent intent = new Intent();
			final int sdkVersion = Build.VERSION.SDK_INT;
			
			// 跳转到详情页面
			if(url.contains(ApiUrls.getCarDetailUrl())){
				LogUtil.log("-------我的收藏页面 进入详情--"+url);
				int index = url.indexOf("cardetail-id-");
				String tradeId = url.substring(index+("cardetail-id-").length(), url.indexOf(".html"));
				intent.setClass(MyCollectActivity.this, CarDetailWebActivity.class);
				intent.putExtra("INTENT_KEY_DETAIL_URL", url);
				intent.putExtra("INTENT_KEY_DETAIL_TRADEID", tradeId);
				startActivity(intent);
			}else if(url.contains(ApiUrls.getLogoutUrl())){
				// Clears the three stored login values and the app flag, then replaces this screen
				// with LoginActivity.
				SharedPrefs.put(MyCollectActivity.this, "wap_user_remember", "");
				SharedPrefs.put(MyCollectActivity.this, "usesrAccountNum", "");
				SharedPrefs.put(MyCollectActivity.this, "usesrId", "");

				IxmeTiaApplication.getInstance().setLoggedIn(false);
				LogUtil.log("---钱包-----2-------"+url);
				Intent loginIntent = new Intent();
				loginIntent.setClass(MyCollectActivity.this, LoginActivity.class);
				startActivity(loginIntent);
				finish();
			}else {
				LogUtil.log("-------我的收藏页面--"+url);
				view.loadUrl(url);
			}
			
			// Returning true marks every URL as handled here, which is why ordinary links are
			// loaded into the view explicitly above.
			return true;
		}


		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			refreshTimestamp();
			// Lets the images that were blocked during loading download now that the page is done.
			view.getSettings().setBlockNetworkImage(false);
			super.onPageFinished(view, url);
			
		}
		

	}
	
	/**
	 * One chrome client is shared across reloads.
	 */
	WebChromeClient chromeClient = new CollectChromeClient(this);

	/** Back goes back in the page's history while it has one. */
	class CollectKeyListener implements View.OnKeyListener {
		CollectKeyListener(MyCollectActivity activity) {
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only ACTION_DOWN counts, so one press steps back once. Returning false leaves back
			// to the activity when there is no history.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			return false;
		}
	}

	/** A long press on the page opens no menu. */
	class CollectLongClickListener implements View.OnLongClickListener {
		CollectLongClickListener(MyCollectActivity activity) {
		}

		@Override
		public boolean onLongClick(View v) {
			return true;
		}
	}

	/** The top bar shows the page's loading progress until it is loaded. */
	class CollectChromeClient extends WebChromeClient {
		CollectChromeClient(MyCollectActivity activity) {
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
			progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
		}
	}
}
