package com.ixmetia.car.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

/**
 * Removes what a logged-out user leaves behind: web page cache, cookies and web storage, and the
 * app's local databases. Call on the main thread.
 */
public class CacheCleaner {

    private CacheCleaner() {
    }

    public static void clearWebViewCache(Context context) {
        WebView webView = new WebView(context);
        webView.clearCache(true);
        webView.destroy();
        CookieManager.getInstance().removeAllCookies(null);
        WebStorage.getInstance().deleteAllData();
    }

    public static void clearDatabases(Context context) {
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
    }
}
