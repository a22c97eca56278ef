package com.ixmetia.car.utils;

import android.content.Context;
import android.view.View;

import com.ixmetia.chemaosdk.toolbox.DeviceUtil;

/**
 * Addresses of the old numbered API (GET &lt;server&gt;/api.php?funcNo=NNNN&amp;..., reply
 * {"status":1,"data":..,"info":..}), of calls named by "act" on the same script, and of the H5
 * pages (&lt;server&gt;/wap/...). All derive from UrlConfig.getServer().
 */
public class ApiUrls {

    private ApiUrls() {
    }

    /** The API script; callers append "?funcNo=..." or use a Uri builder. */
    public static String getApiUrl() {
        return UrlConfig.getServer() + "/api.php";
    }

    public static String getApiBaseUrl() {
        return getApiUrl();
    }

    /** Numbered call; callers append "&name=value" pairs. */
    public static String buildApiUrl(int funcNo) {
        return getApiUrl() + "?funcNo=" + funcNo;
    }

    /** Call named by act; callers append "&name=value" pairs. */
    private static String buildActUrl(String act) {
        return getApiUrl() + "?act=" + act;
    }

    /** H5 page of the server, path without leading slash. */
    public static String buildH5Url(String path) {
        return UrlConfig.getServer() + "/wap/" + path;
    }

    public static String getApiFunc1062Url() {
        return buildApiUrl(1062);
    }

    public static String getApiFunc1081Url() {
        return buildApiUrl(1081);
    }

    public static String getApiFunc1097Url() {
        return buildApiUrl(1097);
    }

    public static String getApiFunc1098Url() {
        return buildApiUrl(1098);
    }

    public static String getApiFunc1103Url() {
        return buildApiUrl(1103);
    }

    public static String getApiFunc1115Url() {
        return buildApiUrl(1115);
    }

    /** Explore articles; the article type is appended. */
    public static String getApiTypeUrl() {
        return buildActUrl("find_items") + "&type=";
    }

    /** Discovery items of the old main screen; the item type is appended. */
    public static String getFindUrlPrefix() {
        return getApiTypeUrl();
    }

    /** Update check: answers url, forceUpdate, versionCode, content. */
    public static String getUpdateUrl(Context context) {
        return buildActUrl("check_update") + "&version_code=" + DeviceUtil.getVersionCode(context);
    }

    /** Advisor calls (funcNo 1082, 1096); they answer {err_code, err_msg, data}. */
    public static String advisorApiUrl() {
        return UrlConfig.getServer() + "/advisor/api.php";
    }

    public static String registerUrl() {
        return UrlConfig.getServer() + "/advisor/register";
    }

    public static String sendCaptchaUrl() {
        return UrlConfig.getServer() + "/advisor/captcha";
    }

    public static String getVerCodeUrl() {
        return buildActUrl("send_code");
    }

    public static String getCheckVerCodeUrl() {
        return buildActUrl("check_code");
    }

    public static String getSendSmsUrl() {
        return buildActUrl("send_sms");
    }

    public static String getCheckSmsUrl() {
        return buildActUrl("check_sms");
    }

    public static String getRegisterPasswordUrl() {
        return buildActUrl("register_password");
    }

    public static String getResetPasswordUrl() {
        return buildActUrl("reset_password");
    }

    public static String getCollectUrl() {
        return buildActUrl("collect_list");
    }

    /** Cars of the user by status (the sell-car lists; reply {"code":0,"data":{"trades":[..]}}); the user id follows. */
    public static String myCarListUrl() {
        return UrlConfig.getServer() + "/sellcar/my_cars?uid=";
    }

    /** Sold cars of the user, as myCarListUrl; the user id follows. */
    public static String sellCarListUrl() {
        return UrlConfig.getServer() + "/sellcar/sold_cars?uid=";
    }

    /** Car model by VIN; the VIN is appended. */
    public static String getVinUrl() {
        return buildActUrl("vin") + "&vin=";
    }

    public static String getCarByVinUrl() {
        return getVinUrl();
    }

    /** Car by its page address; the address is appended. */
    public static String getCarByUrl() {
        return buildActUrl("car_by_url") + "&url=";
    }

    /** Car info; the car id is appended. */
    public static String getCarInfoUrl() {
        return buildActUrl("car_info") + "&car_id=";
    }

    /** Car model details; the model id is appended. */
    public static String getCarModelDetailUrl() {
        return buildActUrl("model_detail") + "&model_id=";
    }

    // ---- H5 pages ----

    public static String getEstimatePriceUrl() {
        return buildH5Url("estimate.html");
    }

    public static String getAssessUrl() {
        return getEstimatePriceUrl();
    }

    public static String getSellPageUrl() {
        return buildH5Url("sell.html");
    }

    public static String getIxmetiaUrl() {
        return buildH5Url("index.php?app=about&act=contact");
    }

    public static String getViolationQueryUrl() {
        return buildH5Url("violation.html");
    }

    public static String getPurseUrl() {
        return UrlConfig.getPurseUrl();
    }

    public static String getPurseCloseUrl() {
        return UrlConfig.getCloseUrl();
    }

    public static String getLogoutUrl() {
        return UrlConfig.getLogoutUrl();
    }

    /** Car detail page; the trade id is appended. */
    public static String getDetailUrl() {
        return buildH5Url("detail.html?id=");
    }

    public static String getCarDetailUrl() {
        return getDetailUrl();
    }

    public static String carDetailUrl() {
        return getDetailUrl();
    }

    /** Shared car page; the trade id is appended. */
    public static String getCarDetailShareUrl() {
        return buildH5Url("share.html?id=");
    }

    // ---- app identity ----

    /** App key of the IM (OpenIM) account. */
    public static String getTencentAppId() {
        return "YOUR_OPENIM_APP_KEY";
    }

    public static String getAppDisplayName() {
        return "carshop";
    }

    public static boolean hideKeyboard(View view) {
        return DeviceUtil.hideSoftInput(view);
    }

    public static boolean hideInput(View view) {
        return DeviceUtil.hideSoftInput(view);
    }
}
