package com.ixmetia.car.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preference helper: values kept under their own type in the app preference file
 * (the one chemaosdk SharedPrefUtil and UserInfoUtils use).
 */
public class SharedPrefs {

    public static final String FILE_NAME = "ixmetia_sharepref";

    private SharedPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores value by its type (String, Integer, Boolean, Float, Long; others as toString()). */
    public static void put(Context context, String key, Object value) {
        key = key(key);
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** Value under key read with the type of defaultValue; defaultValue when absent. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        key = key(key);
        SharedPreferences sp = prefs(context);
        if (!sp.contains(key)) {
            return defaultValue;
        }
        Object value;
        if (defaultValue instanceof String) {
            value = sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else {
            value = sp.getAll().get(key);
        }
        return (T) value;
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key(key)).apply();
    }

    /**
     * The older screens' names of what the login stores: "usesrId" and "wap_user_remember" (the web login cookie's
     * value) are the user id, "usesrAccountNum" the mobile number.
     */
    private static String key(String key) {
        if ("usesrId".equals(key) || "wap_user_remember".equals(key)) {
            return UserInfoUtils.KEY_USER_ID;
        }
        return "usesrAccountNum".equals(key) ? UserInfoUtils.KEY_USER_MOBILE : key;
    }
}
