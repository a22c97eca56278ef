// Stand-in for the OpenIM SDK's dp-to-pixel helper (com.alibaba.mobileim.appmonitor.tiptool.DensityUtil), used by
// several app screens.
package com.alibaba.mobileim.appmonitor.tiptool;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
