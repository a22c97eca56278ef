package com.ixmetia.car.activitys;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 预约页面的下拉刷新：重新加载网页
 */
public class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {
	private MakeOrderActivity activity;

	public OrderRefreshListener(MakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		activity.webView.reload();
	}
}
