package com.ixmetia.car.refreshui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scrolling content of MyPullToRefreshScrollView. */
public class InnerScrollView extends ScrollView {

	public InnerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
