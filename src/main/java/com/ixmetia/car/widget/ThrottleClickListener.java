/*
 * Forwards a click to onThrottledClick only if more than CLICK_INTERVAL milliseconds have passed
 * since the last forwarded click; clicks in between are dropped.
 */
package com.ixmetia.car.widget;

import android.view.View;

public abstract class ThrottleClickListener implements View.OnClickListener {

	public static final int CLICK_INTERVAL = 1000;
	private long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastClickTime > CLICK_INTERVAL) {
			onThrottledClick(v);
			lastClickTime = currentTime;
		}

	}

	public abstract void onThrottledClick(View v);

}
