package com.ixmetia.car.utils;

import android.app.Activity;
import android.webkit.WebView;

import com.ixmetia.chemaosdk.toolbox.InflaterUtil;

import java.io.File;

/**
 * These are keys for extras, bundles and broadcast actions. Sender and receiver match on the exact
 * string, so a value must not be respelled even where it looks misspelled, such as "CARTITE" or
 * "FILTTATE".
 */
public class AppConstants {

    /** Right-hand title of a web page that offers sharing. */
    public static final String SHARE_ICON_NAME = "分享";

    /** Where UpdateService saves the downloaded update (its folder and "update.apk"). */
    public static final String UPDATE_APK_PATH = InflaterUtil.getDirPath(null) + File.separator + "update.apk";

    public final static String CAR_DETAIL_CERT_TYPE = "CARDETAIL_CERTTYPE";

    public final static String CAR_DETAIL_CERTIFICATION = "CARDETAIL_CERTIFICATION";

    public final static String CAR_DETAIL_CAR_TITLE = "CARDETAIL_CARTITE";

    public final static String VERCODE_FAILED = "GET_VERCODE_FAILED";
    public final static String IS_USER_EXIST = "is_user_exist";

    public static final String LOGIN_USER_INFO = "LOGIN_USERINFO";
    public static final String LOGIN_ERROR = "LOGIN_ERROR";
    public static final String USER_COLLECT_CAR_NUM = "USER_CLLOECT_CAR_NUM";
    public final static String SEE_CAR_ORDER_NUM = "SEE_CAR_ORDER_NUM";
    /**
     * This has the same string as LOGIN_ERROR, so both names refer to one key.
     */
    public static final String LOGIN_ERROR_KEY = "LOGIN_ERROR";
    //登录User_info
    public final static String ORDER_SEECAR_LOGIN_USER_INFO = "ORDER_SEECAR_LOGIN_USERINFO";
    public final static String ORDER_SEECAR_LOGIN_ERROR = "ORDER_SEECAR_LOGIN_ERROR";
    public final static String ORDER_SEECAR_TRADE_ID = "ORDERSEECAR_TRADEID";

    //筛选界面错误信息
    public final static String FILTRATE_CAR_ERROR = "FILTTATE_CAR_ERROR";

    //筛选功能的传值
    public final static String FILTRATE_CAR_TOTAL = "FILTTATE_CAR_TOTAL";

    public final static String BUYCAR_REQUIREMENT_OK = "BUNDLER_BUYCAR_REQUIREMENT_OK";

    public final static String BUYCAR_REQUIREMENT_FAILED = "BUNDLER_BUYCAR_REQUIREMENT_FAILED";

    public final static String DELETE_COLLECTION_TRADE_ID = "DELETE_COLLECTTION_TRADEID";

    public final static String IS_DELETE_COLLECT = "IS_DELETE_COLLECTTION";

    public static final String PUSH_CONTENT_BUNDLE_KEY = "BUNDLE_KEY_PUSH_CONTENT";

    /**
     * UrlRouter.openUrlInternal always sets this boolean extra.
     */
    public static final String INNER_JUMP = "inner_jump";	// 是否进行内部跳转
    
    public static final String FILTRATE="filtrate";
    
    public static final String SHOW_CAR_COUNT="showCarCount";
    
    public static final String IMAGES="images";
    
    public static final String INDEX="index";
    
    public static final String CAR_LIST="carList";
    
    public static final String TITLE="title";
    
    public static final String ORDER="order";
    
    public static final String LOCATION="Location";
    
    public static final String PROVINCE="province";
    
    public static final String CITY="city";
    
    public static final String ACTION_LOCATION_RECEIVED="ACTION_GOT_LOCATION";
    
    public static final String ACTION_REQUEST_LOCATION="ACTION_Request_Location";
    
    public static final String ACTION_PUSH_MSG="ACTION_PUSH_MSG";
    
    public static final String ACTION_WXPAY_SUCCESS="Action_WxPay_Success";
    
    /**
     * Request codes must stay distinct within any activity that handles their results.
     */
    public static final int REQUEST_CODE_1=1;
    
    public static final int REQUEST_CODE_2=2;
    
    public static final int REQUEST_CODE_4=4;
    
    public static final int REQUEST_CODE_5=5;
    
    public static final int REQUEST_CODE_7=7;
    
    
    public static final int REQUEST_CODE_8=8;
    
    public static final int REQUEST_CODE_9=9;
    
    public static final int REQUEST_CODE_10=10;
    
    public static final int REQUEST_CODE_11=11;
    
    public static final String ACTIVITY_CODE="activityCode";
    
    public static final String CAR_DETAIL_TRADE_ID="CARDETAIL_TRADEID";
    
    /**
     * Appends " carshop_android_<versionName>" to the current user agent. Calling it twice on one
     * WebView appends the suffix twice.
     */
    public static void appendUserAgent(Activity activity,WebView view){
    	String userAgent = view.getSettings().getUserAgentString()+" carshop_android_"+DeviceUtils.getAppVersionName(activity);
    	view.getSettings().setUserAgentString(userAgent); 
    }
}
