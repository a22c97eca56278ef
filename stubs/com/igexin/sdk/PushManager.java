// Stand-in for the Getui push SDK entry point (com.igexin.sdk.PushManager). No push server is reached: the manager
// keeps the push on/off switch and the bound alias in the app's SharedPreferences, so the app's settings persist.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class PushManager {

    private static final String PREFS = "getui_push_standin";
    private static final String KEY_ON = "push_on";
    private static final String KEY_ALIAS = "alias";

    private static final PushManager INSTANCE = new PushManager();

    private Context appContext;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private synchronized SharedPreferences prefs(Context context) {
        if (appContext == null) {
            initialize(context);
        }
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean bindAlias(Context context, String alias) {
        if (alias == null || alias.length() == 0) {
            return false;
        }
        return prefs(context).edit().putString(KEY_ALIAS, alias).commit();
    }

    /** Unbinds the alias; with isSelf the alias is only removed when it is the one this device bound. */
    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (alias == null || alias.length() == 0) {
            return false;
        }
        SharedPreferences sp = prefs(context);
        String bound = sp.getString(KEY_ALIAS, null);
        if (isSelf && !alias.equals(bound)) {
            return false;
        }
        return sp.edit().remove(KEY_ALIAS).commit();
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean(KEY_ON, true).apply();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean(KEY_ON, false).apply();
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean(KEY_ON, true);
    }
}
