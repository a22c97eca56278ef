package com.ixmetia.car.utils;

import android.content.Context;
import android.webkit.WebView;

/**
 * Appends " carshop_android_<versionName>" to the WebView's user agent (as AppConstants.appendUserAgent);
 * calling it twice on one WebView appends the suffix twice.
 */
public class UserAgentUtils {

    private UserAgentUtils() {
    }

    public static void setUserAgent(Context context, WebView webView) {
        String userAgent = webView.getSettings().getUserAgentString() + " carshop_android_"
                + DeviceUtils.getAppVersionName(context);
        webView.getSettings().setUserAgentString(userAgent);
    }
}
