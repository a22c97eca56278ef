/*
 * Starts device vibration through the system Vibrator service, either for a fixed number of
 * milliseconds or following an on/off pattern.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {
    public static void vibrate(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getApplicationContext().getSystemService(context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    public static void vibrate(Context context, long[] pattern,boolean isRepeat) {
        Vibrator vib = (Vibrator) context.getApplicationContext().getSystemService(context.VIBRATOR_SERVICE);
        // Repeat index 1 loops the pattern from its second element onward; -1 plays it once.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }
}
