/*
 * Shows the wallet web page in a WebView and maps some of its links onto app actions. onCreate
 * binds the views and then calls setWebStyle. That method configures the WebView, sets a user-id
 * cookie and the user agent, and loads the wallet URL. PurseWebViewClient checks each link the
 * page follows: it can close the screen, log the user out, send the user to LoginActivity, or keep
 * the link inside the same WebView. The chrome client drives the top progress bar. Back presses
 * walk the WebView history first and close the activity once no history is left.
 */
package com.ixmetia.car.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.blueware.agent.android.util.OneapmWebViewClient;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.PreferenceUtils;
import com.ixmetia.car.utils.UserAgentUtils;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 废弃
 * 类名称：PurseActivity
 */
@Deprecated
public class PurseActivity extends BaseFragmentActivity {

    private WebView mWebView;

    /**
     * Pattern used by formatDateTime, for example 03-07 14:05 for a March 7 afternoon timestamp.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private ProgressBar webProgress;//进度条
    /**
     * Starts at 1 and grows by one each time onPageFinished fires.
     */
    private int loadingCount = 1;

    /**
     * Guard that lets setWebStyle apply the custom user agent only once per activity instance.
     */
    private boolean addUserAgent = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse);

        setControl();
        setWebStyle();
    }

    private void setControl() {
        mWebView = (WebView) findViewById(R.id.myPurseWebview);
        setTitle(getResources().getString(R.string.my_page_purse));
        webProgress=(ProgressBar)findViewById(R.id.topProgressBar);
        mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
        mWebView.setVerticalScrollBarEnabled(false); // 垂直不显示
    }

    private void setWebStyle() {

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
        mWebView.getSettings().setJavaScriptEnabled(true);// 设置可以运行js

        mWebView.setHapticFeedbackEnabled(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.requestFocus();

        // A cookie is written only when a stored user has a non-empty id; otherwise the page loads
        // with no wap_user_remember cookie.
        User user = UserUtils.getUser(this.context);
        String wap_user_remember = null;
        if(user != null){
            wap_user_remember = user.getId();
        }
        if (wap_user_remember != null && wap_user_remember.length() > 0) {
            LogUtils.d("-------PurseActivity------" + wap_user_remember);
            CookieManager cookieManager = CookieManager.getInstance();
            IxmeTiaApplication.getApplicationInstance();
            String cookie = "wap_user_remember=" + wap_user_remember + ";";
            cookieManager.setAcceptCookie(true);
            // The cookie is scoped to the wallet URL and written before loadUrl, so the first
            // request for that page already carries it.
            cookieManager.setCookie(UrlConfig.getPurseUrl(), cookie);

        }

        if (addUserAgent) {
            // 单独方法，设置user-agent
            addUserAgent = false;
            UserAgentUtils.setUserAgent(this.context, mWebView);
        }

        mWebView.loadUrl(UrlConfig.getPurseUrl());

        PurseWebViewClient webViewClient = new PurseWebViewClient();
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(chromeClient);
        
        // On a BACK key-down this steps back in the WebView history and consumes the event. With
        // no history it finishes the activity but still returns false, so the key also reaches the
        // activity.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    	mWebView.goBack();
                        return true;
                    }else if (keyCode == KeyEvent.KEYCODE_BACK && !mWebView.canGoBack()) {
                    	finish();
                    }
                }
                return false;
			}
		});

        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });

    }

    /**
     * Routes links by substring match; the first branch that matches wins.
     */
    class PurseWebViewClient extends OneapmWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            int sdkVersion = Build.VERSION.SDK_INT;

            // The close URL is tested before the logout URL, so a link containing both closes the
            // screen without logging out.
            if (url.contains(UrlConfig.getCloseUrl())) {// 关闭
                finish();
            } else if (url.contains(UrlConfig.getLogoutUrl())) {


                // Logout clears the stored user, the remembered-id preference and the global login
                // flag before opening LoginActivity.
                UserUtils.clearUser(PurseActivity.this.context);
                PreferenceUtils.put(PurseActivity.this.context, "wap_user_remember", "");
                IxmeTiaApplication.getApplicationInstance().setLogin(false);

                LogUtils.d("---钱包-----2-------" + url);
                Intent intent = new Intent();
                intent.setClass(PurseActivity.this.context, LoginActivity.class);
                startActivity(intent);
                finish();
            } else if (url.contains("webapp/?app=waplogin")) {
                Intent intent = new Intent();
                intent.setClass(PurseActivity.this.context, LoginActivity.class);
                startActivity(intent);
                finish();
            } else {
                LogUtils.d("---钱包---链接---1------" + url);
                view.loadUrl(url);// 原页面中打开
            }

            // Always true: every link is either handled here or reloaded by this client through
            // view.loadUrl.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {


        }

        @Override
        public void onPageFinished(WebView view, String url) {

            setLastUpdateTime();

            // The right-hand title button only shows while the WebView has pages to go back to.
            if (mWebView.canGoBack()) {
                setTitleRight("关闭");
            } else {
                hideTitleRight();
            }

            loadingCount++;
            if (url.contains(UrlConfig.getPurseUrl())) {
            } else {

                if (loadingCount > 3) {

                }
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.d("-------页面加载失败----");
        }
    }

    WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        	// The bar is hidden when progress reaches 100 and made visible again at any lower
        	// value, so each new load shows it again.
        	webProgress.setProgress(newProgress);
        	if(newProgress==100){
        		LogUtils.d("-------页面加载完成----");
				webProgress.setVisibility(View.GONE);
			}else {
				if(webProgress.getVisibility()==View.GONE)
					webProgress.setVisibility(View.VISIBLE);
			}

        }

    };

    @Override
    public void onBackPressed() {
        // The null check matters because onDestroy sets mWebView to null.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }

    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
    }

    private String formatDateTime(long time) {
        // A time of zero gives an empty string instead of a formatted date.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the WebView key listener: BACK goes back in the history if it can, otherwise
        // finishes. The event is only reported as consumed when the WebView went back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

}
