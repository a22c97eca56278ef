// Stand-in for the OpenIM SDK's file helpers: only the SD-card check the tree's tcms.cache.FileCacheManager calls.
package com.alibaba.wxlib.util;

import android.os.Environment;

public final class WXFileTools {

    private WXFileTools() {
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
