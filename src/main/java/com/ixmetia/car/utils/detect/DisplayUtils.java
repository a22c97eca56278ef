package com.ixmetia.car.utils.detect;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size used to lay out the liveness camera preview; initScreenMetrics must run first (the
 * credit screen calls it in onCreate).
 */
public class DisplayUtils {

    /** Screen width and height in pixels. */
    public static int screenWidth;
    public static int screenHeight;

    private DisplayUtils() {
    }

    public static void initScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}
