package com.brivavia.fingerprint;

import android.util.Log;

/** The registration's log. */
class Logger {
    private static final String TAG = "DeviceManager";

    static void log(String msg) {
        Log.d(TAG, msg);
    }

    static void error(String msg) {
        Log.e(TAG, msg);
    }
}
