/*
 * A ScrollView that takes a touch stream from its children only when two checks agree: the
 * ScrollView's own intercept logic wants it, and a gesture detector reports that the finger moves
 * more vertically than horizontally. Horizontal drags are therefore left to the child views.
 */
package com.ixmetia.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 拦截竖直滑动的ScrollView
 */
public class CustomScrollViewByWebview extends ScrollView {

    private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;

    public CustomScrollViewByWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new VerticalScrollListener());
        // Turns off the faded shadow drawn at the scroll edges.
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of the && short-circuit, the detector only receives events that the ScrollView
        // itself already chose to intercept.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener {
        // Return true if we're scrolling more vertically than horizontally:
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The distances are the change since the previous event. For example, distanceY -12
            // against distanceX 5 counts as vertical and returns true.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
