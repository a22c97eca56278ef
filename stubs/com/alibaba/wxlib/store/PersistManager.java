// Stand-in for the OpenIM SDK's key-value store (used by the tree's tcms.heartbeat.HeartbeatManager):
// strings kept in the app's shared preferences.
package com.alibaba.wxlib.store;

import android.content.Context;

public final class PersistManager {

    private static final PersistManager INSTANCE = new PersistManager();

    private PersistManager() {
    }

    public static PersistManager getInstance() {
        return INSTANCE;
    }

    public String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences("wxlib_store", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public void putString(Context context, String key, String value) {
        context.getSharedPreferences("wxlib_store", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
