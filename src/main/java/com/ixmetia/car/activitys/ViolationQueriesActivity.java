/*
 * In-app browser for the violation-query page: onCreate takes the address from ApiUrls, binds the
 * title bar, then configures and loads the WebView. BrowserViewClient keeps every followed link
 * inside this view and, after each page, shows the close text only when there is history to go
 * back through. The chrome client drives the top progress bar. Back, from either the title bar or
 * the key, steps through page history first and closes the screen once none is left.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.WebViewHelper;

/**
 * 我的页面-违法查询浏览器
 */
public class ViolationQueriesActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView titleText;
    private ViolationQueriesActivity self;
    private String url;
    private LinearLayout backLayout;
    private TextView closeText;
    ProgressBar progressBar;
    WebView webView;

    /**
     * Guards the one-time WebViewHelper.init call, which runs before the settings below are
     * applied.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.violation_queries_browser);
        self = this;

        url = ApiUrls.getViolationQueryUrl();
        initViews();
        initWebView();
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.myPurseWebview);
        progressBar = (ProgressBar) findViewById(R.id.topProgressBar);
        this.titleText = (TextView) this.findViewById(R.id.webTitleMidText);
        this.titleText.setText(getResources().getString(R.string.my_page_violation_queries));
        this.backLayout = (LinearLayout) findViewById(R.id.WebTitleLeftText);
        this.closeText = (TextView) findViewById(R.id.webColoseText);
        closeText.setVisibility(View.GONE);

        this.backLayout.setOnClickListener(this);
        closeText.setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        if (firstLoad) {
            firstLoad = false;
            WebViewHelper.init(self, webView);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setHapticFeedbackEnabled(false);
        webView.getSettings().setSupportZoom(true);
        // 设置WebView滚动条的显示风格
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus();
        webView.loadUrl(url);
        // 防止本应用打开新浏览器
        webView.setWebViewClient(new BrowserViewClient());
        webView.setWebChromeClient(chromeClient);
        webView.setOnKeyListener(new View.OnKeyListener() { // webview can go back
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // While history exists, both the down and the up event are consumed but
                        // only the down event navigates, so one press goes back exactly one page;
                        // with no history the key falls through to the activity.
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                webView.goBack();
                            }
                            return true;
                        }
                        return false;
                    }
                });

        // Consuming the long press suppresses the WebView's default long-press handling, such as
        // text selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.WebTitleLeftText:
            // Mirrors the back key: go back one page while possible, otherwise close.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            break;
        case R.id.webColoseText:
            // Close ends the screen at once, whatever the history.
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * webview关联
     */
    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100; any value below 100 brings the bar back, so each new
            // navigation shows it again.
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {// 进度条走到底时隐藏
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    };

    class BrowserViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Checked after every finished page, so the close text appears once a second page has
            // loaded and hides again when back on the first.
            if (webView.canGoBack()) {
                closeText.setVisibility(View.VISIBLE);
            } else {
                closeText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    }
}
