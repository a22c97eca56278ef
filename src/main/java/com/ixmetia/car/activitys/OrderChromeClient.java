package com.ixmetia.car.activitys;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 预约页面的加载框：网页加载完成时关闭
 */
public class OrderChromeClient extends WebChromeClient {
	private MakeOrderActivity activity;

	public OrderChromeClient(MakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100 && activity.pageLoadingDialog != null && activity.pageLoadingDialog.isShowing()) {
			activity.pageLoadingDialog.dismiss();
		}
	}
}
