package com.ixmetia.car.utils;

/**
 * The same log helper as LogUtil, under the name the other screens call.
 */
public class LogUtils extends LogUtil {

    private LogUtils() {
    }
}
