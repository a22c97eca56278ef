package com.ixmetia.car.refreshui;

import android.view.View;

/**
 * The older screens' pull-to-refresh views (PullToRefreshListView): a pull down reloads, a pull up (or a scroll to
 * the end, when scroll loading is on) loads the next page.
 */
public interface PullToRefreshBase<T extends View> {

	T getRefreshableView();

	interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}
}
