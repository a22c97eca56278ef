package com.ixmetia.car.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable photos: swallows the IllegalArgumentException ViewPager throws when a zoom gesture's pointer
 * index goes out of range.
 */
public class ViewPagerForPhoto extends ViewPager {

	public ViewPagerForPhoto(Context context) {
		super(context);
	}

	public ViewPagerForPhoto(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
