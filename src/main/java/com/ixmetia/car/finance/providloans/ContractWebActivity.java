/*
 * Opens one of three contract pages in a WebView, chosen by the contract_code extra that
 * SignContractActivity sets. initView builds the URL and initData sets up the WebView and loads
 * it, so the URL must be built before the load. Network images stay blocked until progress first
 * reaches 100. The progress bar hides at 100 and shows again on any later progress below that. A
 * static instance field points to the live activity and is cleared on destroy only if it still
 * refers to this one.
 */
package com.ixmetia.car.finance.providloans;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blueware.agent.android.util.OneapmWebViewClient;
import com.ixmetia.car.R;
import com.ixmetia.car.databinding.CheckLoanBinding;
import com.ixmetia.car.finance.appmanage.BaseFActivity;
import com.ixmetia.car.finance.appmanage.LoanConfig;
import com.ixmetia.car.finance.appmanage.LoanParams;
import com.ixmetia.car.utils.FileInfoStore;
import com.ixmetia.car.utils.Logger;

public class ContractWebActivity extends BaseFActivity {
    private CheckLoanBinding activityCheckLoanBinding;
    /**
     * True until the first page fully loads. Clearing it makes the network-image unblock happen
     * only once per activity.
     */
    private boolean blockLoadingNetworkImage = true;
    /**
     * Static reference to the running screen, set in initView and cleared in onDestroy.
     */
    public static ContractWebActivity instance = null;

    private String url;
    /**
     * Drives the progress bar from load progress and lifts the network-image block once loading
     * completes.
     */
    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            Logger.debug("-------\u8be6\u60c5title----------------" + title);
        }

        @Override
        public void onProgressChanged(WebView view, final int newProgress) {
            activityCheckLoanBinding.webProgress.setProgress(newProgress);
            // Example: a call with 40 shows the bar if it was hidden. A call with 100 hides the
            // bar, and on the first such call it also re-enables the network images blocked in
            // initData.
            if (newProgress == 100) {
                if (blockLoadingNetworkImage) {
                    activityCheckLoanBinding.checkDetailWebView.getSettings().setBlockNetworkImage(false);
                    blockLoadingNetworkImage = false;
                }
                activityCheckLoanBinding.webProgress.setVisibility(View.GONE);
            } else {
                if (activityCheckLoanBinding.webProgress.getVisibility() == View.GONE) {
                    activityCheckLoanBinding.webProgress.setVisibility(View.VISIBLE);
                }
            }
        }
    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        activityCheckLoanBinding = DataBindingUtil.setContentView(this, R.layout.activity_check_loan);
        setTitle("\u7b7e\u8ba2\u5408\u540c");
        instance = this;
        // Each page receives the same query: userId, the stored loan number and source=IXMETIA. A
        // missing contract_code defaults to 0, the loan contract. Codes other than 0, 1 and 2
        // leave url unset.
        if (getIntent().getExtras() != null) {
            // Reached only when the intent carries extras. With no extras, url stays null when
            // initData loads it.
            if (getIntent().getIntExtra("contract_code", 0) == 0) {
                url = LoanConfig.LOAN_CONTRACT_PAGE_URL + "?userId=" + getUid() + "&loanNo=" +
                        FileInfoStore.getInstance(this).getString(LoanParams.LOAN_NO_KEY) +
                        "&source=IXMETIA";
            } else if (getIntent().getIntExtra("contract_code", 0) == 1) {
                url = LoanConfig.SERVICE_CONTRACT_PAGE_URL + "?userId=" + getUid() + "&loanNo=" +
                        FileInfoStore.getInstance(this).getString(LoanParams.LOAN_NO_KEY) +
                        "&source=IXMETIA";
            } else if (getIntent().getIntExtra("contract_code", 0) == 2) {
                url = LoanConfig.GPS_CONTRACT_PAGE_URL + "?userId=" + getUid() + "&loanNo=" +
                        FileInfoStore.getInstance(this).getString(LoanParams.LOAN_NO_KEY) +
                        "&source=IXMETIA";
            }
        }

    }

    @Override
    protected void initData() {
        // Settings are applied before the clients are attached and before loadUrl, so the first
        // page already uses them.
        WebSettings webSettings = activityCheckLoanBinding.checkDetailWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // Pages that declare no charset are decoded as GBK.
        webSettings.setDefaultTextEncodingName("gbk");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // This block is what onProgressChanged lifts once the first page finishes.
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultFontSize(10);

        // The client's shouldOverrideUrlLoading returns true and does nothing else, so links
        // tapped inside the page are not followed; the page from loadUrl stays shown.
        activityCheckLoanBinding.checkDetailWebView.setWebViewClient(new ContractWebViewClient());
        activityCheckLoanBinding.checkDetailWebView.setWebChromeClient(chromeClient);
        activityCheckLoanBinding.checkDetailWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The reference is cleared only if it still points to this activity, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    /**
     * Subclasses OneapmWebViewClient. The page start and finish hooks are left empty.
     */
    class ContractWebViewClient extends OneapmWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the app has handled the URL. Since nothing is done
            // with it, the current page stays in place.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    }


}
