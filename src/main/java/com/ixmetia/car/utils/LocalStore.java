package com.ixmetia.car.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Texts of the loan forms kept between screens (own preference file).
 */
public class LocalStore {

    private static LocalStore instance;
    private final SharedPreferences prefs;

    private LocalStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("local_store", Context.MODE_PRIVATE);
    }

    public static synchronized LocalStore getInstance(Context context) {
        if (instance == null) {
            instance = new LocalStore(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }
}
