package com.ixmetia.car.utils;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Marks a WebView as the app's: appends " carshop_android_<versionName>" to its user agent, so the
 * H5 pages know they run inside the app. Each call appends again, so callers do it once per
 * WebView. init, configure and setup are the same step.
 */
public class WebViewHelper {

    private WebViewHelper() {
    }

    public static void init(Activity activity, WebView webView) {
        AppConstants.appendUserAgent(activity, webView);
    }

    public static void configure(Activity activity, WebView webView) {
        init(activity, webView);
    }

    public static void setup(Activity activity, WebView webView) {
        init(activity, webView);
    }
}
