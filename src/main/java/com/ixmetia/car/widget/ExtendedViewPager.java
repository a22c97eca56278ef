/*
 * ViewPager that lets multi-finger gestures reach its own intercept handling even while a child
 * has blocked interception, and that leaves horizontal drags to a TouchImageView for as long as
 * that image can still scroll.
 */
package com.ixmetia.car.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Extended ViewPager to address some deficiencies in ViewPager
 */
public class ExtendedViewPager extends ViewPager {

    /**
     * Holds the last value passed to requestDisallowInterceptTouchEvent, kept current by the
     * override below.
     */
    private boolean mIsDisallowIntercept = false; // true if caller wishes to intercept touch events themselves


    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }


    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }


    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        boolean ret;
        // For events with more than one pointer, interception is allowed again just for this
        // dispatch, then blocked again so the child's request still holds afterwards.
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            ret = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
        } else {
            ret = super.dispatchTouchEvent(ev);
        }
        return ret;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // ViewPager passes the finger's drag distance, so it is negated to ask whether the image
        // can pan that way; while it can, the pager does not change page.
        return v instanceof TouchImageView ?
                ((TouchImageView)v).canScrollHorizontallyFroyo(-dx) :
            super.canScroll(v, checkV, dx, x, y);
    }

}
