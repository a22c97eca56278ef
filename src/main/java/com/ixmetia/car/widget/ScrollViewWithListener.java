package com.ixmetia.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every change of its scroll position to a listener.
 */
public class ScrollViewWithListener extends ScrollView {

	private ScrollViewListener scrollViewListener;

	public ScrollViewWithListener(Context context) {
		super(context);
	}

	public ScrollViewWithListener(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewWithListener(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}

	public interface ScrollViewListener {
		void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
	}
}
