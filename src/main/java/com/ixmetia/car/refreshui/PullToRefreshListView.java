package com.ixmetia.car.refreshui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The older screens' pull-to-refresh list: the list of the pull-to-refresh stand-in, whose pull up loads more
 * while scroll loading is on, with a "loading" footer row the screens add and remove themselves.
 */
public class PullToRefreshListView extends com.handmark.pulltorefresh.library.PullToRefreshListView
		implements PullToRefreshBase<ListView> {

	private TextView footerLoadingLayout;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(final com.ixmetia.car.refreshui.PullToRefreshBase.OnRefreshListener<ListView> listener) {
		setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> view) {
				listener.onPullDownToRefresh(PullToRefreshListView.this);
			}

			@Override
			public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> view) {
				listener.onPullUpToRefresh(PullToRefreshListView.this);
			}
		});
	}

	public void setScrollLoadEnabled(boolean enabled) {
		setMode(enabled ? Mode.BOTH : Mode.PULL_FROM_START);
	}

	public View getFooterLoadingLayout() {
		if (footerLoadingLayout == null) {
			footerLoadingLayout = new TextView(getContext());
			footerLoadingLayout.setGravity(Gravity.CENTER);
			footerLoadingLayout.setPadding(0, 24, 0, 24);
			footerLoadingLayout.setText("加载中...");
		}
		return footerLoadingLayout;
	}

	/** The pull up is over; the footer row shows the loading. */
	public void onPullUpToRefreshComplete() {
		onRefreshComplete();
	}

	/** The pull (down or up) is over. */
	public void completeRefresh() {
		onRefreshComplete();
	}

	/** The next page has landed. */
	public void reset() {
		onRefreshComplete();
	}
}
