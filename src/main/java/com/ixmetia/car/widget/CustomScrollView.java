/*
 * ScrollView that stops intercepting a gesture once its total horizontal movement exceeds its
 * total vertical movement, leaving it to child views.
 */
package com.ixmetia.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 根据滑动距离，放行onInterceptTouchEvent
 */
public class CustomScrollView extends ScrollView {

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Distances are summed from ACTION_DOWN, so a mostly horizontal gesture stays with the child
	 * even after small vertical moves.
	 */
	private float xDistance,yDistance,xLast,yLast;
	/*
	 * 水平方向累计滑动距离大于垂直方向时不拦截，交给子View处理,
	 * 否则按ScrollView默认方式处理
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				xLast = ev.getX();
				yLast = ev.getY();
				// Each new gesture starts its totals from zero.
				yDistance = xDistance = 0f;
				break;
			case MotionEvent.ACTION_MOVE:
				final float curX = ev.getX();
				final float curY = ev.getY();
				// Absolute values are added, so moving back and forth still grows the total.
				xDistance += Math.abs(curX - xLast);
				yDistance += Math.abs(curY - yLast);
				xLast = curX;
				yLast = curY;
				if (xDistance > yDistance)
					return false;
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

}
