package com.ixmetia.car.activitys;

import android.view.KeyEvent;
import android.view.View;

/**
 * 预约页面的返回键：有网页历史时先返回上一页
 */
public class OrderKeyListener implements View.OnKeyListener {
	private MakeOrderActivity activity;

	public OrderKeyListener(MakeOrderActivity activity) {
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
