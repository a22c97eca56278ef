/*
 * Shows an order's web page in a pull-to-refresh WebView; the URL comes from the
 * INTENT_KEY_ORDER_DETAIL_URL extra. onCreate finds the views, shows a loading dialog and
 * configures the WebView. When a user id is stored, the WebView gets a wap_user_remember cookie
 * for that URL before it loads. After each page finishes, OrderDetailWebViewClient ends the
 * refresh state, stamps the label, closes the dialog and injects a script wired to the backlistner
 * interface.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixmetia.car.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.widget.LoadingDialogs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDetailActivity extends BaseFragmentActivity implements View.OnClickListener{
	private PullToRefreshWebView refreshWebView; 
	WebView webView;
	private SimpleDateFormat dateFormat=new SimpleDateFormat("MM-dd HH:mm");
	private String url = "";
	/**
	 * Shown in onCreate before loading starts and dismissed after a page finishes or in onDestroy,
	 * so it is not left showing after the activity is gone.
	 */
	Dialog pageLoadingDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_browser);
		url = this.getIntent().getStringExtra("INTENT_KEY_ORDER_DETAIL_URL");
		initViews();
		pageLoadingDialog = LoadingDialogs.create(OrderDetailActivity.this, "加载中...");
       pageLoadingDialog.show();
		initWebView();
	}
	@Override
	public void onClick(View v) {

	}
	@Override
	protected void onDestroy() {
		if (pageLoadingDialog != null && pageLoadingDialog.isShowing()) {
			pageLoadingDialog.dismiss();
		}
		super.onDestroy();
	}
	/**
	 * 初始化组件
	 */
	private void initViews() {
		refreshWebView = (PullToRefreshWebView)this.findViewById(R.id.orderDetailWebview);
		// Pulling to refresh runs no action of its own; the wrapper's refreshing state is ended in
		// onPageFinished.
		refreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			public void onRefresh(
					PullToRefreshBase<WebView> refreshView) {
			}
		});
		webView = refreshWebView.getRefreshableView();
	}
	/**
	 * 初始化webview
	 */
	@SuppressLint("SetJavaScriptEnabled")
   final void initWebView() {
		 String urlStr = url;
		 // 获得Settings
	     WebSettings settings = webView.getSettings();
	     // Pages are always fetched from the network rather than the WebView cache.
	     settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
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
		 // The cookie is set only when a non-empty user id is stored under the key usesrId; with
		 // the default empty string the page loads without it.
		 String userId = (String) SharedPrefs.get(this,"usesrId","");
		 if(userId.length()>0)
		 {
			 LogUtil.debug("-------MyCollectActivity------"+userId);
			// 这句话就是把cookie下进去
			 CookieManager cookieManager = CookieManager.getInstance();
			 IxmeTiaApplication.getInstance();
			 String currentURL = urlStr;
			 String cookieString = "wap_user_remember" +
			                     	"=" + userId +";";  
			//注意：一定注意一定cookie的字符！
			 cookieManager.setAcceptCookie(true); 
			 // Set before loadUrl below so the first request for this URL already carries the
			 // cookie, which is scoped to urlStr.
			 cookieManager.setCookie(currentURL, cookieString); 
		 }
		 // 表示接收的数据是GBK格式的
		 webView.getSettings().setDefaultTextEncodingName("gbk");
		 webView.loadUrl(urlStr);
	     //添加js接口
	     webView.addJavascriptInterface(new JavascriptInterface(this),"backlistner");
	     // 捕获web事件的回调方法
		 webView.setWebViewClient(new OrderDetailWebViewClient());
		 // 实现onJsAlert(),onJsConfirm(),onJsPrompte()事件回调
		 webView.setWebChromeClient(chromeClient);
		 webView.setOnKeyListener(new View.OnKeyListener() {
		     @Override
		     public boolean onKey(View v, int keyCode, KeyEvent event) {
		         // While the WebView has history, the back key steps back one page. Both the down
		         // and up events are consumed, but only the down event navigates, so one press
		         // moves back once. Without history the key falls through to the activity.
		         if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
		        	 if (event.getAction() == KeyEvent.ACTION_DOWN) {
		        		 webView.goBack();
		        	 }
		             return true;
		         }
		         return false;
		     }
		 });
		 // Consuming every long press keeps the WebView from running its default long-press
		 // handling.
		 webView.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) { 
					return true;
				}
			});
	 }
	 /**
	  * 内部类
	  */
	 class OrderDetailWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {}
		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs after every page load, including pages reached through links, so the refresh
			// state and label are reset and the click script is injected into each new document.
			refreshWebView.onRefreshComplete();
			updateRefreshLabel();
			if (pageLoadingDialog != null && pageLoadingDialog.isShowing()) {
				pageLoadingDialog.dismiss();
			}
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // 这里来注入JS
            injectClickScript();
		}
	 }
	 /**
	  * 更新界面刷新时间
	  */
	 private void updateRefreshLabel() {
		 String label = formatTime(System.currentTimeMillis());
		 refreshWebView.setLastUpdatedLabel(label);
	 }
	 /**
	  * 格式化日期
	  * @param time
	  * @return
	  */
	 private String formatTime(long time) {
		 // A time of 0 yields an empty label; any other value is formatted with dateFormat.
		 return 0==time ? "" : dateFormat.format(new Date(time));
	 }
	 /*****************js事件**********************/
	 // 实现onJsAlert(),onJsConfirm(),onJsPrompte()事件回调
	 WebChromeClient chromeClient=new WebChromeClient(){
		 @Override
		 public boolean onJsAlert(WebView view, String url, String message,
				 JsResult result) {
			 // Any alert from the page closes this activity; returning true tells the WebView the
			 // alert was handled, so no dialog is shown.
			 OrderDetailActivity.this.finish();
			 return true;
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
	 /**
	  *JS返回函数
	  */
	 public class JavascriptInterface {
		    private Context context;
		    public JavascriptInterface(Context c)
		    {
		        this.context = c;
		    }
		    
		    /**
		     * The annotation makes goBack callable from page JavaScript; it finishes the activity
		     * rather than moving back through the WebView history.
		     */
		    @android.webkit.JavascriptInterface
		    public void goBack()
		    {
		    	LogUtil.debug("===监听返回===goBack============");
		        OrderDetailActivity.this.finish();
		    }
		    
		    
		}
	 /*****js 插入监听****************************/
	 private void injectClickScript() {
		 // 添加js监听代码
		 LogUtil.debug("======we 注入js函数监听  ==============");
		 String js = "javascript:(function(){"   
			        + "var objs = document.getElementsByTagName(\"a\"); "   
			        + "for(var i=0;i<objs.length;i++)  "   
			        + "{"   
			        + "    objs[0].onclick=function()"   
			        + "      {"   
			        + "          window.backlistner.goBack();"   
			        + "      }"   
			        + "  }"   
			        + "})()";  
		 // Loading a javascript: URL runs the script in the current page. The script sets onclick
		 // on objs[0], the first a element, so tapping that link calls backlistner.goBack and
		 // closes this activity. A page with no links gets no handler.
		 webView.loadUrl(js);
	}
}
