/*
 * Forwards verbose messages to Log.v behind a constant switch; because enabled is true, every call
 * is logged with its tag.
 */
package com.ixmetia.car.CmAnalysis.eventBury;

import android.util.Log;

public class LogUtil {
    
    private static final boolean enabled = true;

    public static void verbose(String tag, String msg) {
        if(enabled) {
            Log.v(tag, msg);
        }
    }

}
