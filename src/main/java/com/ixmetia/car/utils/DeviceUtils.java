package com.ixmetia.car.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixmetia.chemaosdk.toolbox.DeviceUtil;

/**
 * Device helpers of the app screens; they use chemaosdk DeviceUtil.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /** Calls the number (CALL_PHONE). */
    public static void callPhone(Context context, String phoneNo) {
        if (context instanceof Activity) {
            DeviceUtil.callPhone((Activity) context, phoneNo);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Dials the number through the telephony service, without a screen of the app. */
    public static void dialSilently(Context context, String phoneNo) {
        DeviceUtil.dialViaTelephony(context, phoneNo);
    }

    public static String getAppVersionName(Context context) {
        return DeviceUtil.getVersionName(context);
    }

    public static String getUuid(Context context) {
        return DeviceUtil.getUuid(context);
    }

    public static boolean hasPermission(Context context, String permission) {
        return DeviceUtil.hasPermission(context, permission);
    }

    public static boolean hideKeyboard(View view) {
        return DeviceUtil.hideSoftInput(view);
    }
}
