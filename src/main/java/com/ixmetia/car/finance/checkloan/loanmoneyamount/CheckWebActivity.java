/*
 * Shows the valuation web page in a WebView, lets that page's script hand a result back to the
 * app, and opens the loan amount screen with it. initData sets up the WebView and attaches the two
 * clients and the script bridge before loading the page. Links whose host matches the valuation
 * page load in the same WebView, and any other link goes to an outside viewer. Network images stay
 * blocked until the first page reaches 100% progress. The script callback runs off the main
 * thread, so it posts through myHandler, which starts LoanMoneyAmountActivity on the main thread.
 */
package com.ixmetia.car.finance.checkloan.loanmoneyamount;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blueware.agent.android.util.OneapmWebViewClient;
import com.ixmetia.car.R;
import com.ixmetia.car.databinding.CheckLoanBinding;
import com.ixmetia.car.finance.appmanage.BaseFActivity;
import com.ixmetia.car.finance.appmanage.LoanConfig;
import com.ixmetia.car.finance.appmanage.LoanParams;
import com.ixmetia.car.utils.Logger;

import yxl.finance.log.FinanceLogger;

public class CheckWebActivity extends BaseFActivity {
    /**
     * Points at the most recently created page until it is destroyed; set in initView.
     */
    public static CheckWebActivity instance = null;

    /**
     * initData and both clients read this binding, so initView must set it before they run.
     */
    private CheckLoanBinding activityCheckLoanBinding;

    /**
     * One-shot flag: images are blocked in initData and released only on the first 100% progress
     * event, after which later pages load images at once.
     */
    private boolean blockLoadingNetworkImage = true;
    private String url;

    @Override
    protected void initView(Bundle savedInstanceState) {
        activityCheckLoanBinding = DataBindingUtil.setContentView(this, R.layout.activity_check_loan);
        setTitle("车辆信息");
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // Clears the shared reference only if it still points here. If a newer page was created
        // before this one is destroyed, the newer page keeps it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        WebSettings webSettings = activityCheckLoanBinding.checkDetailWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // Used only for pages that do not declare their own charset.
        webSettings.setDefaultTextEncodingName("gbk");

        // 设置渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        // The page's text loads without network images; onProgressChanged lifts this block once
        // loading completes.
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadWithOverviewMode(true);

        // 设置useragent
        webSettings.setUserAgentString("ixmetia_android");
        // 与js交互
        activityCheckLoanBinding.checkDetailWebView.setWebViewClient(new PageWebViewClient());
        activityCheckLoanBinding.checkDetailWebView.setWebChromeClient(chromeClient);
        // Page script can call this activity's @JavascriptInterface methods, here toCatEvaluation,
        // through the global object "chemaoapp".
        activityCheckLoanBinding.checkDetailWebView.addJavascriptInterface(this, "chemaoapp");
        activityCheckLoanBinding.checkDetailWebView.loadUrl(LoanConfig.VALUATION_PAGE_URL);

    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            Logger.debug("-------详情title----------------" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            activityCheckLoanBinding.webProgress.setProgress(newProgress);
            // At 100 the bar hides. Any lower value shows it again, so a later navigation brings
            // the bar back.
            if (newProgress == 100) {

                if (blockLoadingNetworkImage) {
                    activityCheckLoanBinding.checkDetailWebView.getSettings().setBlockNetworkImage(false);
                    blockLoadingNetworkImage = false;
                }
                activityCheckLoanBinding.webProgress.setVisibility(View.GONE);
            } else {
                if (activityCheckLoanBinding.webProgress.getVisibility() == View.GONE)
                    activityCheckLoanBinding.webProgress.setVisibility(View.VISIBLE);
            }
        }
    };



    class PageWebViewClient extends OneapmWebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        /**
         * Returning true means the WebView never loads a link on its own. Same-host links are
         * reloaded by hand, and all others are passed to the system.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("shouldOverrideUrlLoading：" + url);
            if (isPageHost(url)) {
                activityCheckLoanBinding.checkDetailWebView.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Logger.debug("no activity for url：" + url);
                }
            }
            return true;
        }
    }

    /**
     * Compares only hosts, ignoring case. A URL with no host, such as "tel:123", gives null and so
     * returns false, which sends it to an outside app.
     */
    private boolean isPageHost(String url) {
        if (url == null) {
            return false;
        }
        String pageHost = Uri.parse(LoanConfig.VALUATION_PAGE_URL).getHost();
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(pageHost);
    }


    /**
     * The WebView calls this on its own background thread, so the result is passed to myHandler
     * rather than starting an activity here.
     */
    @JavascriptInterface
    public void toCatEvaluation(String result) {
        FinanceLogger.verbose("checkweb", "" + result.toString());
        Message message = myHandler.obtainMessage();
        message.what = 0;
        message.obj = "" + result;
        myHandler.sendMessage(message);

    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs on the
     * main looper.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what == 0 is the only message sent. Its string goes to LoanMoneyAmountActivity under
            // LOAN_MONEY_AMOUNT_KEY.
            if (msg.what == 0) {
                String result = (String) msg.obj;
                Intent intent = new Intent();
                intent.putExtra(LoanParams.LOAN_MONEY_AMOUNT_KEY, result);
                intent.setClass(CheckWebActivity.this, LoanMoneyAmountActivity.class);
                startActivity(intent);
            }
        }
    };
}
