package com.ixmetia.car.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * The recommended cars' card pager. Its adapter hands it each page's view with setObjectForPosition;
 * with the Stack effect the next card waits in place under the current one while that one slides away.
 */
public class RecommendViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard, Stack
	}

	private final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();
	private TransitionEffect effect = TransitionEffect.Standard;

	public RecommendViewPager(Context context) {
		super(context);
	}

	public RecommendViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	public void setObjectForPosition(Object object, int position) {
		objects.put(position, object);
	}

	private View findViewFromObject(int position) {
		Object object = objects.get(position);
		for (int i = 0; object != null && i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (getAdapter() != null && getAdapter().isViewFromObject(child, object)) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (effect == TransitionEffect.Stack) {
			View left = findViewFromObject(position);
			View right = findViewFromObject(position + 1);
			if (right != null) {
				right.setTranslationX(offsetPixels == 0 ? 0 : offsetPixels - getWidth() - getPageMargin());
			}
			if (left != null) {
				left.setTranslationX(0);
				left.bringToFront();
			}
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}
}
