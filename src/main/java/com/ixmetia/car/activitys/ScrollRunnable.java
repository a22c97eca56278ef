package com.ixmetia.car.activitys;

import android.view.View;

/** Scrolls the sell-car form down to the description the user tapped. */
public class ScrollRunnable implements Runnable {
	private IssueCarsActivity activity;

	public ScrollRunnable(IssueCarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pagerScrollView.fullScroll(View.FOCUS_DOWN);
	}
}
