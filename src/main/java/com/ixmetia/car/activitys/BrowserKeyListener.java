package com.ixmetia.car.activitys;

import android.view.KeyEvent;
import android.view.View;

/**
 * 车辆评估页面的返回键：有网页历史时先返回上一页
 */
public class BrowserKeyListener implements View.OnKeyListener {
	private AssessCarActivity activity;

	public BrowserKeyListener(AssessCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Consumes only a back key-down while there is history; everything else gets normal
		// handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
				&& activity.webView != null && activity.webView.canGoBack()) {
			activity.webView.goBack();
			return true;
		}
		return false;
	}
}
