package cn.talreno.esign.tsignsdk2.util;

import android.content.Context;

public class DensityUtil {
    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
