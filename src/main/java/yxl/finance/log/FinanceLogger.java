package yxl.finance.log;

import android.util.Log;

import com.ixmetia.car.utils.Logger;

/**
 * Log output of the finance (car loan) screens, under the caller's tag. Like the app's Logger,
 * nothing is written unless Logger.enabled is true.
 */
public class FinanceLogger {

    public static void log(String tag, String msg) {
        if (Logger.enabled)
            Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (Logger.enabled)
            Log.d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (Logger.enabled)
            Log.v(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (Logger.enabled)
            Log.e(tag, msg);
    }
}
