// Stand-in for the Alipay SDK payment task (com.alipay.sdk.app.PayTask). The Alipay service is not rebuilt, so no
// payment can be made: pay() answers at once with a failed result (never the success status 9000) in Alipay's result
// text form "resultStatus={..};memo={..};result={..}".
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocking in the real SDK (callers run it off the main thread); here it returns the failure at once. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={支付宝支付不可用};result={}";
    }
}
