/*
 * Turns a URL into an Intent and starts it. createIntent parses the URL and, if the scheme and
 * host match the patterns below and there is a path, tries each regex in UrlConfig.activityMap
 * against path plus query to pick an in-app activity; otherwise it wraps the URL in a
 * CommonWebData for CommonWebActivity. The open methods build that intent through
 * createDefaultIntent, merge optional extras and start it from an activity or fragment, with or
 * without a request code. canHandleUrl repeats the same match without building an intent.
 */
package com.ixmetia.car.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.bean.CommonWebData;
import com.ixmetia.car.sys.App;

import java.util.Map;

//URL路由类
public class UrlRouter {

    /**
     * Only static methods are offered; the private constructor blocks instances.
     */
    private UrlRouter() {}

    public static void openUrl(Activity activity, String url) {
        openUrlWithBundle(activity, url, null);
    }

    public static void openUrlInApp(Activity activity, String url, boolean isInApp) {
        openUrlInternal(activity, url, null, isInApp);
    }

    public static void openUrlWithBundle(Activity activity, String url, Bundle extras) {
        // Passes inner_jump as true, so plain openUrl also marks the jump as internal.
        openUrlInternal(activity, url, extras, true);
    }

    public static void openUrlInternal(Activity activity, String url, Bundle extras, boolean inner_jump) {
        Intent intent = createDefaultIntent(url);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Set after the extras are merged, so an INNER_JUMP key in extras is overwritten; the
        // for-result methods never set it.
        intent.putExtra(AppConstants.INNER_JUMP, inner_jump);
        activity.startActivity(intent);
    }

    public static void openUrlForResultWithBundle(Activity activity, String url, Bundle extras, int requestCode) {
        Intent intent = createDefaultIntent(url);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openUrlForResult(Activity activity, String url, int requestCode) {
        openUrlForResultWithBundle(activity, url, null, requestCode);
    }

    public static void openFragmentUrlForResult(Fragment fragment, String url, int requestCode) {
        openFragmentUrlForResultWithBundle(fragment, url, null, requestCode);
    }

    public static void openFragmentUrlForResultWithBundle(Fragment fragment, String url, Bundle extras, int requestCode) {
        Intent intent = createDefaultIntent(url);
        if (extras != null) {
            intent.putExtras(extras);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    public static Intent createIntent(String url, String title) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = TextUtils.isEmpty(uri.getScheme()) ? "" : uri.getScheme();
            String host = TextUtils.isEmpty(uri.getHost()) ? "" : uri.getHost();
            String path = TextUtils.isEmpty(uri.getPath()) ? "" : uri.getPath();
            String query = TextUtils.isEmpty(uri.getQuery()) ? "" : uri.getQuery();
            // A URL goes to an in-app activity only with a matching scheme and host and a
            // non-empty path.
            if (matchesScheme(scheme) && matchesHost(host) && !TextUtils.isEmpty(path)) {
                Logger.debug("path+query:" + path + query);
                for (Map.Entry<String, String> result : UrlConfig.activityMap.entrySet()) {
                    Logger.debug("value:" + result.getValue());
                    // Path and query are joined with no "?", e.g. "/car/5" and "a=1" become
                    // "/car/5a=1", and String.matches needs the pattern to cover that whole
                    // string; the first matching entry in the map's iteration order wins.
                    if ((path + query).matches(result.getValue())) {
                        // The parsed URI goes along as intent data so the target activity can read
                        // it.
                        intent.setData(uri);
                        intent.setClassName(App.getInstance(), result.getKey());
                        return intent;
                    }
                }
            }
        }
        // Reached for an empty URL, another scheme or host, an empty path or no matching pattern;
        // the URL is passed on as given, even when empty.
        intent.setClass(App.getInstance(), CommonWebActivity.class);
        CommonWebData data = new CommonWebData();
        data.url = url;
        data.title = title;
        intent.putExtra("Intent_Key_Data", data);
        return intent;
    }

    public static Intent createDefaultIntent(String url) {
        // Supplies the fixed title used when the URL falls back to the web activity.
        return createIntent(url, "carshop认证二手车");
    }

    /**
     * Repeats the matching in createIntent step for step, so the two must change together.
     */
    public static boolean canHandleUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = TextUtils.isEmpty(uri.getScheme()) ? "" : uri.getScheme();
            String host = TextUtils.isEmpty(uri.getHost()) ? "" : uri.getHost();
            String path = TextUtils.isEmpty(uri.getPath()) ? "" : uri.getPath();
            String query = TextUtils.isEmpty(uri.getQuery()) ? "" : uri.getQuery();
            if (matchesScheme(scheme) && matchesHost(host) && !TextUtils.isEmpty(path)) {
                Logger.debug("path+query:" + path + query);
                for (Map.Entry<String, String> result : UrlConfig.activityMap.entrySet()) {
                    Logger.debug("value:" + result.getValue());
                    if ((path + query).matches(result.getValue())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Both patterns are regular expressions matched against the whole scheme or host, so "https"
     * matches but "HTTP" does not.
     */
    public static final String SCHEME_PATTERN = "http|https";
    public static final String HOST_PATTERN = "carshop.carshop.example|m.carshop.example|www.carshop.example";

    private static boolean matchesScheme(String scheme) {
        return scheme.matches(SCHEME_PATTERN);
    }

    private static boolean matchesHost(String host) {
        return host.matches(HOST_PATTERN);
    }

}
