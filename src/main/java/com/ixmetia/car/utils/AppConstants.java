package com.ixmetia.car.utils;

import com.ixmetia.chemaosdk.toolbox.InflaterUtil;

import java.io.File;

/**
 * App-wide constants.
 */
public class AppConstants {

    /** Right-hand title of a web page that offers sharing. */
    public static final String SHARE_ICON_NAME = "分享";

    /** Where UpdateService saves the downloaded update (its folder and "update.apk"). */
    public static final String UPDATE_APK_PATH = InflaterUtil.getDirPath(null) + File.separator + "update.apk";

    private AppConstants() {
    }
}
