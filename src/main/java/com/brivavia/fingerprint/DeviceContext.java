package com.brivavia.fingerprint;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device as the registration sees it: model, system, screen, language, time zone, the app
 * and the Android id.
 */
class DeviceContext {
    private final Context context;

    DeviceContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    Context getContext() {
        return context;
    }

    JSONObject toJson() throws JSONException {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        JSONObject json = new JSONObject();
        json.put("brand", Build.BRAND);
        json.put("model", Build.MODEL);
        json.put("os", "android");
        json.put("osVersion", Build.VERSION.RELEASE);
        json.put("sdkInt", Build.VERSION.SDK_INT);
        json.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        json.put("density", metrics.density);
        json.put("language", Locale.getDefault().toString());
        json.put("timezone", TimeZone.getDefault().getID());
        json.put("package", context.getPackageName());
        json.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        return json;
    }
}
