package com.ixmetia.chemaosdk.toolbox;

import android.content.Context;

/**
 * 权限检查
 */
public class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return DeviceUtil.hasPermission(context, permission);
    }
}
