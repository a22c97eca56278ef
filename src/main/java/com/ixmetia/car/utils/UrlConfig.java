package com.ixmetia.car.utils;

import android.content.Context;
import android.net.Uri;

import com.ixmetia.chemaosdk.toolbox.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Addresses of the app. Native screens have URLs on a host UrlRouter.HOST_PATTERN accepts; the
 * router opens the screen whose pattern in activityMap matches path+query. Web pages, the API and
 * every other base address derive from getServer().
 */
public class UrlConfig {

    /** Host of the native (in-app) URLs; matches UrlRouter.HOST_PATTERN. */
    public static final String NATIVE_BASE = "https://m.carshop.example";

    /**
     * Screen class name -> regex on path+query (joined without "?"), first match wins.
     */
    public static final Map<String, String> activityMap = new LinkedHashMap<String, String>();

    static {
        activityMap.put("com.ixmetia.car.activitys.MainActivity", "/index\\.html.*");
        activityMap.put("com.ixmetia.car.activitys.WelcomeActivity", "/welcome\\.html.*");
        activityMap.put("com.ixmetia.car.activitys.LoginActivity", "/login\\.html.*");
        activityMap.put("com.ixmetia.car.activitys.SearchActivity", "/search\\.html.*");
        activityMap.put("com.ixmetia.car.cardetail.CarDetailActivity", "/car/.+");
        activityMap.put("com.ixmetia.car.activitys.CarsActivity", "/cars\\.html.*");
        activityMap.put("com.ixmetia.car.activitys.FiltrateActivity", "/filter\\.html.*");
        activityMap.put("com.ixmetia.car.activitys.RecommendListActivity", "/recommend\\.html.*");
        activityMap.put("com.ixmetia.car.activitys.SubscribeCarsActivity", "/subscribe/cars\\.html.*");
        activityMap.put("com.ixmetia.car.activitys.SubscribeActivity", "/subscribe\\.html.*");
        activityMap.put("com.ixmetia.car.activitys.CollectionActivity", "/favourite\\.html.*");
        activityMap.put("com.ixmetia.car.activitys.FootMarkActivity", "/footmark\\.html.*");
        activityMap.put("com.ixmetia.car.certorders.CertOrdersActivity", "/cert/orders\\.html.*");
        activityMap.put("com.ixmetia.car.certorders.OrderDetailActivity", "/cert/order\\.html.*");
        activityMap.put("com.ixmetia.car.certorders.RefundActivity", "/cert/refund\\.html.*");
        activityMap.put("com.ixmetia.car.activitys.LargePicActivity", "/images\\.html.*");
        activityMap.put("com.ixmetia.ixvovia.BrandActivity", "/brand\\.html.*");
        activityMap.put("com.ixmetia.car.activitys.AboutActivity", "/about\\.html.*");
    }

    private UrlConfig() {
    }

    /** The one server address (no trailing slash); system property "ixmetia.server". */
    public static String getServer() {
        return System.getProperty("ixmetia.server", "http://127.0.0.1:8080");
    }

    /** Whether the url is one of the app's own pages: its host is the server's or the native host. */
    public static boolean isOwnPage(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && (host.equals(Uri.parse(getServer()).getHost()) || host.equals(Uri.parse(NATIVE_BASE).getHost()));
    }

    /** H5 pages of the server. */
    private static String wap(String path) {
        return getServer() + "/wap/" + path;
    }

    // ---- native screens ----

    public static String getHomeUrl() {
        return NATIVE_BASE + "/index.html";
    }

    public static String getWelcomeUrl() {
        return NATIVE_BASE + "/welcome.html";
    }

    public static String getLoginUrl() {
        return NATIVE_BASE + "/login.html";
    }

    public static String getSearchUrl() {
        return NATIVE_BASE + "/search.html";
    }

    /** Car list; the FiltrateCondition goes in the bundle as "filtrate". */
    public static String getCarListUrl() {
        return NATIVE_BASE + "/cars.html";
    }

    public static String getFilterUrl() {
        return NATIVE_BASE + "/filter.html";
    }

    public static String getRecommendUrl() {
        return NATIVE_BASE + "/recommend.html";
    }

    public static String getSubscribeUrl() {
        return NATIVE_BASE + "/subscribe.html";
    }

    public static String formatSubscribeUrl() {
        return getSubscribeUrl();
    }

    public static String formatSubscribeCarsUrl(String id) {
        return NATIVE_BASE + "/subscribe/cars.html?id=" + id;
    }

    public static String formatFavouriteUrl(String uid) {
        return NATIVE_BASE + "/favourite.html?uid=" + uid;
    }

    public static String getFootmarkUrl() {
        return NATIVE_BASE + "/footmark.html";
    }

    public static String formatCertOrdersUrl(String uid) {
        return NATIVE_BASE + "/cert/orders.html?uid=" + uid;
    }

    public static String formatCertOrderUrl(String orderId) {
        return NATIVE_BASE + "/cert/order.html?orderid=" + orderId;
    }

    public static String getRefundUrl() {
        return NATIVE_BASE + "/cert/refund.html";
    }

    public static String getImagesUrl() {
        return NATIVE_BASE + "/images.html";
    }

    public static String getBrandUrl() {
        return NATIVE_BASE + "/brand.html";
    }

    public static String getAboutUrl() {
        return NATIVE_BASE + "/about.html";
    }

    /** Car detail screen: /car/&lt;id&gt;.html. */
    public static String formatCarDetailUrl(String id) {
        return NATIVE_BASE + "/car/" + id + ".html";
    }

    /** Car detail screen; the trade id is appended. */
    public static String getCarDetailUrl() {
        return NATIVE_BASE + "/car/detail.html?id=";
    }

    /** Car detail screen; the trade id is appended. */
    public static String getDetailUrlPrefix() {
        return getCarDetailUrl();
    }

    // ---- web pages ----

    /** Car detail web page; the trade id is appended. */
    public static String getCarDetailWebUrl() {
        return wap("detail.html?id=");
    }

    /** Shared car detail page; "&id=..." is appended. */
    public static String getShareDetailUrl() {
        return wap("index.php?app=detail");
    }

    /** User page; the user id is appended. */
    public static String getUserInfoUrl() {
        return wap("user.html?uid=");
    }

    public static String getPdfUrl() {
        return wap("pdf/");
    }

    public static String getPurseUrl() {
        return wap("purse.html");
    }

    public static String getCloseUrl() {
        return wap("purse/close.html");
    }

    public static String getLogoutUrl() {
        return wap("logout.html");
    }

    public static String getAssessCarUrl() {
        return wap("assess.html");
    }

    // ---- old numbered API (funcNo is appended) ----

    public static String getAdvCarlistUrl() {
        return ApiUrls.advisorApiUrl();
    }

    public static String getCollectionUrl() {
        return ApiUrls.getApiUrl();
    }

    // ---- app version ----

    public static int getVersionCode(Context context) {
        return DeviceUtil.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return DeviceUtil.getVersionName(context);
    }
}
