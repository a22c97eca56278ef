package com.ixmetia.car.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A frame a card pager may wrap a page in; the page's own view is its first child.
 */
public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}
}
