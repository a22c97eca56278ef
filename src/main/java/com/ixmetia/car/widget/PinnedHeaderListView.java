package com.ixmetia.car.widget;

import android.content.Context;
import android.util.AttributeSet;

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
}
