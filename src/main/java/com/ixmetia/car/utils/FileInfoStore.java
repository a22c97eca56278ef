package com.ixmetia.car.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values of the loan flow (loan number, codes, picture infos as JSON texts) kept between
 * screens in an own preference file.
 */
public class FileInfoStore {

    private static FileInfoStore instance;
    private final SharedPreferences prefs;

    private FileInfoStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("file_info_store", Context.MODE_PRIVATE);
    }

    public static synchronized FileInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new FileInfoStore(context);
        }
        return instance;
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void save(String key, String value) {
        put(key, value);
    }

    /** The text under key, "" when absent. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String get(String key) {
        return getString(key);
    }

    public String getValue(String key) {
        return getString(key);
    }

    /** The text under key read as a JSON object, null when absent or not JSON. */
    public JSONObject getJSONObject(String key) {
        String text = getString(key);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
