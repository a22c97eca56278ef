package com.ixmetia.car.utils;

/**
 * Log helper of the app screens; everything goes to Logger (tag and on/off switch there).
 */
public class LogUtil {

    LogUtil() {
    }

    public static void d(String msg) {
        Logger.debug(msg);
    }

    public static void d(String tag, String msg) {
        Logger.debug(tag + ": " + msg);
    }

    public static void debug(String msg) {
        Logger.debug(msg);
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag + ": " + msg);
    }

    public static void log(String msg) {
        Logger.debug(msg);
    }

    public static void log(String tag, String msg) {
        Logger.debug(tag + ": " + msg);
    }

    public static void info(String msg) {
        Logger.info(msg);
    }

    public static void info(String tag, String msg) {
        Logger.info(tag + ": " + msg);
    }

    public static void verbose(String tag, String msg) {
        Logger.verbose(tag, msg);
    }
}
