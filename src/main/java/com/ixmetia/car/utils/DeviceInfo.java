package com.ixmetia.car.utils;

import android.content.Context;

import com.ixmetia.chemaosdk.toolbox.DeviceUtil;

/**
 * Device values for one context; they use chemaosdk DeviceUtil.
 */
public class DeviceInfo {

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public float getDensity() {
        return DeviceUtil.getScreenDensity(context);
    }

    public int getScreenWidth() {
        return DeviceUtil.getScreenWidth(context);
    }

    public String getUuid() {
        return DeviceUtil.getUuid(context);
    }

    /** Id of the logged-in user, "" when nobody is logged in. */
    public String getUserId() {
        return UserInfoUtils.getUserId();
    }

    public boolean isNetworkAvailable() {
        return DeviceUtil.isNetworkConnected(context);
    }
}
