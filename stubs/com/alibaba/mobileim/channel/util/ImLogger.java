// Stand-in for the OpenIM SDK logger: writes to Android's log.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public final class ImLogger {

    private ImLogger() {
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
