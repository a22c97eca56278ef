package com.ixmetia.car.activitys;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 车辆评估页面的进度条：加载中显示，加载完成隐藏
 */
public class BrowserChromeClient extends WebChromeClient {
	private AssessCarActivity activity;

	public BrowserChromeClient(AssessCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (activity.progressBar == null) {
			return;
		}
		activity.progressBar.setProgress(newProgress);
		if (newProgress == 100) {// 进度条走到底时隐藏
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
