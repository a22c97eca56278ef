/*
 * Shows a web page inside a WebView, starting from the default site address and following in-page
 * links itself. onCreate binds the views, then setWebStyle configures the WebView, sets the login
 * cookie and loads the page. Each onResume posts a message that, one second later, runs setControl
 * and setWebStyle again, so the page at the last followed link is reloaded. The url field is
 * shared between UrlWebViewClient, which records each followed link, and setWebStyle, which uses
 * it for the cookie and the load. Back navigation walks the WebView history before closing the
 * activity.
 */
package com.ixmetia.car.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.AppConstants;
import com.ixmetia.car.utils.BrandUtils;
import com.ixmetia.car.utils.Logger;

public class CertificationAddrActivity extends BaseFragmentActivity {
    // 延迟加载页面的消息
    private final int HANDLER_LOADING_DELY = 1;
    private WebView mWebView;
    /**
     * Guards the user agent append, so repeated setWebStyle runs from onResume add it only once.
     */
    private boolean addUserAgent = true;
    private ProgressBar webProgress; // 加载的进度条

    /**
     * Updated by UrlWebViewClient on each followed link, so it holds the page that the next
     * setWebStyle call reloads.
     */
    private String url = ApiUrls.getIxmetiaUrl(); // 默认加载的链接

    private MessageHandler myHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_addr);
        myHandler = new MessageHandler();

        setTitle(getResources().getString(R.string.ixmetia_brief));
        setControl();
        setWebStyle();
    }

    private void setControl() {
        mWebView = (WebView) findViewById(R.id.certWebview);
        webProgress = (ProgressBar) findViewById(R.id.bar_web);

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Message msg = Message.obtain();
        msg.what = HANDLER_LOADING_DELY;
        // The reload runs one second after every resume, including the first, so the page loaded
        // in onCreate is loaded again then.
        myHandler.sendMessageDelayed(msg, 1000);
    }

    private void setWebStyle() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setHapticFeedbackEnabled(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.requestFocus();
        // handle cookie
        User user = BrandUtils.getUser(context);
        // The login cookie is set only for a signed-in user with a non-empty id, and only while
        // the current url is on the same host as the default page.
        String val = null;
        if (user != null) {
            val = user.getId();
        }
        // Cookie
        String host = Uri.parse(url).getHost();
        if (val != null && val.length() > 0 && host != null
                && host.equalsIgnoreCase(Uri.parse(ApiUrls.getIxmetiaUrl()).getHost())) {
            CookieManager manager = CookieManager.getInstance();
            // The cookie value is the user id followed by a semicolon, e.g. id 42 gives
            // wap_user_remember=42; and is set for the current url.
            String ret = "wap_user_remember=" + val + ";";
            manager.setAcceptCookie(true);
            manager.setCookie(url, ret);
        }

        // 只追加一次 UserAgent
        if (addUserAgent) {
            addUserAgent = false;
            AppConstants.appendUserAgent(context, mWebView);
        }

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDefaultTextEncodingName("gbk");
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new UrlWebViewClient());
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                // Only the key-down of Back is consumed, and only while history exists; otherwise
                // the event is left to the activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    mWebView.goBack(); // goBack()表示返回WebView的上一页面
                    ret = true;
                }
                return ret;
            }
        });

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes long presses, so the WebView's default long-press
                // handling does not run.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the activity only when none is
        // left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    class MessageHandler extends Handler {
        public void dispatchMessage(Message msg) {
            // A message that arrives after finish() has begun is dropped, so no views are re-bound
            // on a closing activity.
            if (isFinishing())
                return;
            switch (msg.what) {
            case HANDLER_LOADING_DELY:
                // setControl runs again so mWebView is looked up before setWebStyle configures and
                // reloads it.
                setControl();
                setWebStyle();
                break;
            default:
                break;
            }
        }
    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            Logger.debug("-------钱包标题----" + title);
        };

        @Override
        public void onProgressChanged(WebView view, int newProgress)// 载入进度改变而触发
        {
            webProgress.setProgress(newProgress);
            // At 100 the bar hides; a later progress below 100 means a new load has started, so
            // the hidden bar is shown again.
            if (newProgress == 100) {
                Logger.debug("-------页面加载完成----");
                webProgress.setVisibility(View.GONE);
            } else if (webProgress.getVisibility() == View.GONE) {
                webProgress.setVisibility(View.VISIBLE);
            }
        }

    };

    class UrlWebViewClient extends OneapmWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String newUrl) {
            // tel: links are handed to an ACTION_VIEW intent instead of being loaded in the
            // WebView.
            if (newUrl.startsWith(WebView.SCHEME_TEL)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
                startActivity(intent);
            } else {
                Logger.debug("---com----示例车行wapUrl---------" + newUrl);
                // The link is stored so that a later reload from onResume, and its cookie host
                // check, use this page.
                url = newUrl;
                view.loadUrl(newUrl);
            }
            // Both branches return true, so the WebView never loads a link on its own; non-tel
            // links are loaded by the loadUrl call above.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // When history exists, a right title action labelled close is shown; on the first page
            // it is hidden.
            if (mWebView.canGoBack()) {
                setTitleRight("关闭");
            } else {
                hideTitleRight();
            }

            super.onPageFinished(view, url);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        // Removing the pending reload keeps the handler from running setWebStyle after the WebView
        // is gone.
        myHandler.removeMessages(HANDLER_LOADING_DELY);
        super.onDestroy();
    }
}
