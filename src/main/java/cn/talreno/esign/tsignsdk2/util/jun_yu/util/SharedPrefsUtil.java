/*
 * Static helpers that read and write single values in named private SharedPreferences files, with
 * the Context and file name passed on every call. Writes go through commit. Reads fall back to a
 * default when the key is absent: an empty string for strings and false for booleans, unless the
 * caller supplies its own default.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {

    public static void putString(Context context, String sharedPrefsName, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefsName,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously before returning, so a read right after sees the value; its
        // success flag is discarded.
        editor.commit();
    }

    public static Boolean getBoolean(Context context, String sharedPrefsName, String key) {
        return getBoolean(context, sharedPrefsName, key, false);
    }

    public static String getString(Context context, String sharedPrefsName, String key) {
        return getString(context, sharedPrefsName, key, "");
    }

    public static String getString(Context context, String sharedPrefsName, String key,
            String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        // If no preferences object comes back, the caller's default is returned instead.
        if (sp != null) {
            return sp.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public static Boolean getBoolean(Context context, String sharedPrefsName, String key,
            Boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }
}
