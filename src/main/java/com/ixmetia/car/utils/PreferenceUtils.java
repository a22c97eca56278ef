package com.ixmetia.car.utils;

import android.content.Context;

/**
 * Older name of the app's preference helper; same file and keys as SharedPrefs.
 */
public class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static void put(Context context, String key, Object value) {
        SharedPrefs.put(context, key, value);
    }

    public static <T> T get(Context context, String key, T defaultValue) {
        return SharedPrefs.get(context, key, defaultValue);
    }

    public static void setParam(Context context, String key, Object value) {
        SharedPrefs.put(context, key, value);
    }

    public static <T> T getParam(Context context, String key, T defaultValue) {
        return SharedPrefs.get(context, key, defaultValue);
    }

    public static void putObject(Context context, String key, Object value) {
        SharedPrefs.put(context, key, value);
    }

    public static <T> T getObject(Context context, String key, T defaultValue) {
        return SharedPrefs.get(context, key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return SharedPrefs.get(context, key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return SharedPrefs.get(context, key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return SharedPrefs.get(context, key, defaultValue);
    }
}
