package com.ixmetia.car.utils;

import android.content.Context;

import com.ixmetia.chemaosdk.toolbox.DeviceUtil;

/**
 * Phone calls and system facts for requests.
 */
public class CallUtils {

    private CallUtils() {
    }

    public static void call(Context context, String phoneNo) {
        DeviceUtils.callPhone(context, phoneNo);
    }

    public static void callPhone(Context context, String phoneNo) {
        DeviceUtils.callPhone(context, phoneNo);
    }

    public static String getOsName() {
        return "android";
    }

    public static String getOsVersion() {
        return DeviceUtil.getOsVersion();
    }

    public static boolean isNetworkAvailable(Context context) {
        return DeviceUtil.isNetworkConnected(context);
    }
}
