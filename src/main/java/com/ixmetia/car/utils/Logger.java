/*
 * Routes logging through android.util.Log only while the public static enabled flag is true,
 * writing every message under the shared static tag.
 */
package com.ixmetia.car.utils;

public class Logger {

    /**
     * Public and mutable, so a change applies to all later calls from every class.
     */
    public static String tag = "carshopLog";// 设置TAG。
    /**
     * Starts false, so nothing is written until some caller sets it to true.
     */
    public static boolean enabled = false;// 设置是否启用Log。

    public static void verbose(String tag, String msg) {
        if (enabled)
            android.util.Log.v(Logger.tag, msg);
    }

    public static void verboseThrowable(String msg, Throwable tr) {
        if (enabled)
            android.util.Log.v(Logger.tag, msg, tr);
    }

    public static void debug(String msg) {
        if (enabled)
            android.util.Log.d(Logger.tag, msg);
    }

    public static void debugThrowable(String msg, Throwable tr) {
        if (enabled)
            android.util.Log.d(Logger.tag, msg, tr);
    }

    public static void info(String msg) {
        if (enabled)
            android.util.Log.i(Logger.tag, msg);
    }

    public static void infoThrowable(String msg, Throwable tr) {
        if (enabled)
            android.util.Log.i(Logger.tag, msg, tr);
    }

    public static void warn(String msg) {
        if (enabled)
            android.util.Log.w(Logger.tag, msg);
    }

    public static void warnThrowable(String msg, Throwable tr) {
        if (enabled)
            android.util.Log.w(Logger.tag, msg, tr);
    }

    public static void error(String msg) {
        if (enabled)
            android.util.Log.e(Logger.tag, msg);
    }

    public static void errorThrowable(String msg, Throwable tr) {
        if (enabled)
            android.util.Log.e(Logger.tag, msg, tr);
    }

    public static void logStackTrace(Throwable t) {
        if (enabled) {
            // The stack text is built only inside the enabled check, so disabled logging does no
            // string work.
            String errorInfo = android.util.Log.getStackTraceString(t);
            android.util.Log.e(tag, errorInfo);
        }
    }
}
