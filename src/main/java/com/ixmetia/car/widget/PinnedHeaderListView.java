package com.ixmetia.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;


/**
 * List with a pinned section header, as the legacy screens name it: the pull-to-refresh library's PinnedHeaderListView.
 */
public class PinnedHeaderListView extends com.handmark.pulltorefresh.library.PinnedHeaderListView {

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The legacy screens hand in their own pinned header (a TextView layout) after setAdapter; it replaces the
	 * header setAdapter inflated from the adapter's pinnedLayoutId().
	 */
	public void setPinnedHeaderView(View view) {
		setPinnedHeaderView((TextView) view);
	}
}
