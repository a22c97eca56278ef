package com.ixmetia.car.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.ixmetia.chemaosdk.toolbox.DeviceUtil;
import com.ixmetia.chemaosdk.toolbox.SharedPrefUtil;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The user's settings and login values, kept in the same preference file and under the same keys
 * as chemaosdk SharedPrefUtil (which must be registered first, as the Application does).
 */
public class UserInfoUtils {

    private static final String SP_NAME = "ixmetia_sharepref";
    public static final String KEY_USER_ID = "UserId";
    public static final String KEY_USER_MOBILE = "User_Mobile";
    public static final String KEY_PROVINCES_JSON = "Provinces_Json";

    private UserInfoUtils() {
    }

    private static SharedPreferences prefs() {
        if (SharedPrefUtil.appContext == null) {
            throw new NullPointerException("SharedPrefUtil.register(Context) must run first");
        }
        return SharedPrefUtil.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** Stores value under its own type; a Set keeps its order (stored as a JSON array), a null value removes the key. */
    @SuppressWarnings("unchecked")
    public static synchronized void put(String key, Object value) {
        if (value == null) {
            removeValue(key);
        } else if (value instanceof Set) {
            prefs().edit().putString(key, new Gson().toJson(value)).apply();
        } else {
            SharedPrefUtil.putValue(key, value);
        }
    }

    public static void putValue(String key, Object value) {
        put(key, value);
    }

    public static void setValue(String key, Object value) {
        put(key, value);
    }

    public static void removeValue(String key) {
        SharedPrefUtil.removeValue(key);
    }

    /** Value stored under key, read with the type of defValue; defValue when absent. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(String key, T defValue) {
        SharedPreferences s = prefs();
        if (!s.contains(key)) {
            return defValue;
        }
        Object value;
        if (defValue instanceof String) {
            value = s.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            value = s.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            value = s.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            value = s.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            value = s.getLong(key, (Long) defValue);
        } else if (defValue instanceof Set) {
            value = new Gson().fromJson(s.getString(key, "[]"), LinkedHashSet.class);
        } else {
            value = s.getAll().get(key);
        }
        return (T) value;
    }

    public static String getString(String key, String defValue) {
        return SharedPrefUtil.getStringValue(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return SharedPrefUtil.getIntValue(key, defValue);
    }

    public static int getIntValue(String key, int defValue) {
        return getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return SharedPrefUtil.getLongValue(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SharedPrefUtil.getBooleanValue(key, defValue);
    }

    /** Id of the logged-in user, "" when nobody is logged in. */
    public static String getUserId() {
        return getString(KEY_USER_ID, "");
    }

    public static String getUid() {
        return getUserId();
    }

    /** Suffix that keeps per-user cache entries apart. */
    public static String getUserKey() {
        return getUserId();
    }

    public static String getMobile() {
        return getString(KEY_USER_MOBILE, "");
    }

    /** Name shown for the logged-in user: the account (mobile number). */
    public static String getUserName() {
        return getMobile();
    }

    public static String getToken() {
        return getString(SharedPrefUtil.USER_TOKEN, "");
    }

    public static String getUserToken() {
        return getToken();
    }

    public static String getImUid() {
        return getString(SharedPrefUtil.IM_UID, "");
    }

    public static String getCityId() {
        return getCityId("");
    }

    public static String getCityId(String defValue) {
        return getString(SharedPrefUtil.CITY_POSITION_ID, defValue);
    }

    public static String getCityName() {
        return getCityName("");
    }

    public static String getCityName(String defValue) {
        return getString(SharedPrefUtil.CITY_POSITION, defValue);
    }

    /** Area section of car searches: the chosen city. */
    public static String getSection() {
        return getCityId();
    }

    public static String getSectionName() {
        return getCityName();
    }

    /** Provinces with their cities as JSON, cached from the last area load. */
    public static String getProvincesJson() {
        return getString(KEY_PROVINCES_JSON, "");
    }

    public static boolean isPushEnabled() {
        return getBoolean(SharedPrefUtil.GETUI_PUSH_MSG_NOTIFY, true);
    }

    /** Device description: maker, model, system version. */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|android " + Build.VERSION.RELEASE;
    }

    /** App description: package and version. */
    public static String getAppInfo() {
        return DeviceUtil.APP_PACKAGE + "|" + DeviceUtil.getVersionName(SharedPrefUtil.appContext);
    }
}
