package com.ixmetia.chemaosdk.toolbox;

import com.ixmetia.car.utils.Logger;

/**
 * SDK 日志，交给 Logger 输出。
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void d(String msg) {
        Logger.debug(msg);
    }

    public static void debug(String msg) {
        Logger.debug(msg);
    }

    public static void log(String msg) {
        Logger.debug(msg);
    }
}
