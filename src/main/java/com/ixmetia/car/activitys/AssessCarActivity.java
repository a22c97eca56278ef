/*
 * Shows a car-valuation web page in a WebView and turns some of its links into app navigation.
 * onCreate reads the start URL from UrlConfig, binds the title bar, and then configures and loads
 * the WebView. The nested WebViewClient opens links that carry "keywords=" as a native car search
 * through SearchFindCarActivity and loads every other link in place. After each page it shows the
 * close button only while the WebView has history. The back button steps back through that history
 * and closes the screen once no earlier page remains.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.WebViewHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**车辆评估activity*/

public class AssessCarActivity extends BaseFragmentActivity implements View.OnClickListener{
	WebView webView;
	private String url;
	private TextView titleText,closeText;
	private boolean firstLoad = true;
	ProgressBar progressBar;
	/**
	 * Built during field initialisation, before onCreate runs, and attached to the WebView in
	 * initWebView.
	 */
	WebChromeClient chromeClient = new BrowserChromeClient(AssessCarActivity.this);
	private LinearLayout backLayout;
	private AssessCarActivity activity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assess_car_browser);
		activity = this;
		url = UrlConfig.getAssessCarUrl();
		initViews();
		initWebView();	
		
	}

	private void initViews() {
		webView = (WebView) findViewById(R.id.myPurseWebview);
		progressBar = (ProgressBar) findViewById(R.id.topProgressBar);
		titleText = (TextView) findViewById(R.id.webTitleMidText);
		titleText.setText(getResources().getString(R.string.my_page_assess_car));
		backLayout = (LinearLayout) findViewById(R.id.WebTitleLeftText);
		closeText = (TextView) findViewById(R.id.webColoseText);
		closeText.setVisibility(View.GONE);
		backLayout.setOnClickListener(this);
		closeText.setOnClickListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// Guarded so WebViewHelper.setup runs at most once per activity instance, even if
		// initWebView is called again.
		if(firstLoad){
			firstLoad = false;
			WebViewHelper.setup(activity, webView);
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setHapticFeedbackEnabled(false);
		webView.getSettings().setSupportZoom(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.requestFocus();
		LogUtil.debug("估价链接---"+url);
		webView.loadUrl(url);
		webView.setWebViewClient(new AssessWebViewClient());
		webView.setWebChromeClient(chromeClient);
		webView.setOnKeyListener(new BrowserKeyListener(AssessCarActivity.this));
		webView.setOnLongClickListener(new BrowserLongClickListener(AssessCarActivity.this));
	}
	
	class AssessWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Everything after the first "keywords=" goes to the search screen: for
			// ...?keywords=abc&x=1 the split gives "abc&x=1", which is passed raw as
			// "&keywords=abc&x=1" and, GBK-decoded, as "key".
			if(url.contains("keywords=")){										// 如果存在品牌名
				String brandStr[] = url.split("keywords=", 2);
				int sysVersion = Integer.valueOf(Build.VERSION.SDK_INT); 
				Intent intent = new Intent();
				// Stays empty if decoding throws, so the search still starts with only the raw
				// extra to go on.
				String key = "";
				try {
					key = URLDecoder.decode(brandStr[1] ,"GBK");
				} catch (UnsupportedEncodingException | IllegalArgumentException e) {
					e.printStackTrace();
				}
				intent.putExtra("key", key);
				intent.putExtra("choseReqAgr0", "&keywords="+brandStr[1]);
				intent.setClass(AssessCarActivity.this,SearchFindCarActivity.class);
				startActivity(intent);
			}else{
				LogUtil.debug("=============="+"车辆评估======"+url);
				view.loadUrl(url);
			}
			// Returning true stops the WebView from loading the URL itself, so the else branch
			// loads it explicitly, and a keyword link leaves the current page as it is.
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// Close is offered only when back would stay inside the WebView rather than finish the
			// activity.
			if(webView.canGoBack()){
				closeText.setVisibility(View.VISIBLE);
			}else{
				closeText.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.WebTitleLeftText:
				// Back walks the WebView history first and leaves the screen only when no earlier
				// page remains, while close always leaves.
				if(webView != null && webView.canGoBack()){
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
	
}
