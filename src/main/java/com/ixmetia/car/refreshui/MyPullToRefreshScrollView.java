package com.ixmetia.car.refreshui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The older home page's pull-to-refresh scroll view: the pull-to-refresh stand-in's, whose refreshable view is an
 * InnerScrollView the page adds its content to.
 */
public class MyPullToRefreshScrollView extends com.handmark.pulltorefresh.library.PullToRefreshBase<ScrollView> {

	public MyPullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new InnerScrollView(context, null);
	}
}
