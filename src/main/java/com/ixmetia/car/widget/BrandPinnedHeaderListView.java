package com.ixmetia.car.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The brand list (with list headers) of the legacy brand panels: a PinnedHeaderListView.
 */
public class BrandPinnedHeaderListView extends PinnedHeaderListView {

	public BrandPinnedHeaderListView(Context context) {
		super(context);
	}

	public BrandPinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
