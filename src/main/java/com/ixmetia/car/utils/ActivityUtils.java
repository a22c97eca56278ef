package com.ixmetia.car.utils;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/** Helpers of the sell-car form: closing it, and telling a touch outside the focused field. */
public class ActivityUtils {

	private ActivityUtils() {
	}

	public static void init() {
	}

	public static void finishActivity(Activity activity) {
		if (activity != null) {
			activity.finish();
		}
	}

	public static boolean isTouchOutside(View view, MotionEvent event) {
		if (!(view instanceof EditText)) {
			return false;
		}
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return event.getX() < at[0] || event.getX() > at[0] + view.getWidth() || event.getY() < at[1]
				|| event.getY() > at[1] + view.getHeight();
	}
}
