package com.ixmetia.car.fragments;

import android.widget.ListView;

import com.ixmetia.car.refreshui.PullToRefreshBase;
import com.ixmetia.car.sys.IxmeTiaApplication;

/**
 * Pull down reloads page 1; pull up loads the next page with the loading footer shown. Without a
 * network only the pull indicator is closed (message 1).
 */
class SoldOutRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final SoldOutFragment fragment;

	SoldOutRefreshListener(SoldOutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!IxmeTiaApplication.getInstance().isNetworkAvailable()) {
			fragment.handler.sendEmptyMessage(1);
			return;
		}
		fragment.page = 1;
		fragment.loadPage(fragment.page);
		fragment.refreshUpdateTime();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!IxmeTiaApplication.getInstance().isNetworkAvailable()) {
			fragment.handler.sendEmptyMessage(1);
			return;
		}
		fragment.page += 1;
		if (!fragment.loadingMore) {
			fragment.listView.addFooterView(fragment.refreshListView.getFooterLoadingLayout());
			fragment.refreshListView.onPullUpToRefreshComplete();
			fragment.loadingMore = true;
		}
		fragment.loadPage(fragment.page);
	}
}
