/*
 * Static wrapper over one private SharedPreferences file. register must be called first with any
 * Context; it keeps the application context, and every method checks for it and throws a
 * NullPointerException otherwise. Writes are applied asynchronously, and reads return the given
 * default when a key is absent.
 */
package com.ixmetia.car.finance.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 处理SharedPreference一个简单Utils
 *
 */

public class SpUtil {
    public static Context appContext = null;
    private static final String prefName = "ixmetia_finance_sharepref";

    private SpUtil() {
    }

    public static void register(Context context) {
        // Keeping the application context rather than the passed one avoids holding on to an
        // activity.
        appContext = context.getApplicationContext();
    }

    private static void checkInitialized() {
        if (appContext == null) {
            throw new NullPointerException(
                    "Must initial call SPUtil.register(Context context) in your <? extends Application class>");
        }
    }

    public synchronized static void put(String name, Object value) {
        checkInitialized();
        SharedPreferences.Editor editor = appContext.getSharedPreferences(
                prefName, Context.MODE_PRIVATE).edit();
        // Strings, Integers, Booleans, Floats and Longs are stored with their own types. Any other
        // value is stored as its toString, and a null value throws at that call.
        if (value instanceof String) {
            editor.putString(name, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(name, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(name, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(name, (Long) value);
        } else {
            editor.putString(name, value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public static synchronized void remove(String name) {
        checkInitialized();
        SharedPreferences.Editor editor = appContext.getSharedPreferences(
                prefName, Context.MODE_PRIVATE).edit();
        editor.remove(name).apply();
    }

    public static synchronized long getLong(String name, long defaultValue) {
        checkInitialized();
        SharedPreferences share = appContext.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        // A key stored with a different type makes the getter throw a ClassCastException, so each
        // key must be read with the type it was put with.
        return share.getLong(name, defaultValue);
    }

    public static String getString(String name, String defaultValue) {
        checkInitialized();
        SharedPreferences share = appContext.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        return share.getString(name, defaultValue);
    }

    public synchronized static int getInt(String name, int defaultValue) {
        checkInitialized();
        SharedPreferences share = appContext.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        return share.getInt(name, defaultValue);
    }

    public synchronized static boolean getBoolean(String name,
                                                   boolean defaultValue) {
        checkInitialized();
        SharedPreferences share = appContext.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        return share.getBoolean(name, defaultValue);
    }
}
