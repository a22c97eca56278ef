package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DisplayUtil {
	/** The screen's size in pixels. */
	public static Point getScreenSize(Context context) {
		DisplayMetrics m = context.getResources().getDisplayMetrics();
		return new Point(m.widthPixels, m.heightPixels);
	}

	/** The size the app's windows get, in pixels. */
	public static Point getDisplaySize(Context context) {
		return getScreenSize(context);
	}

	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** A size of a bitmap drawn at the screen's density (mdpi pixels to pixels). */
	public static int scaleSize(Context context, int size) {
		return dp2px(context, size);
	}
}
