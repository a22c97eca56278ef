package com.ixmetia.car.activitys;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/** Shows the older car list's back-to-top button once the list has scrolled past its top. */
public class FindListScrollListener implements AbsListView.OnScrollListener {
	private FindCarActivity activity;

	public FindListScrollListener(FindCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstItem, int visibleItems, int totalItems) {
		int lastRow = firstItem + visibleItems - ((ListView) view).getHeaderViewsCount() - 1;
		activity.findBackButton.setVisibility(firstItem > 0 && lastRow >= 0 ? View.VISIBLE : View.GONE);
	}
}
