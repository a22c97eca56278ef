package com.ixmetia.car.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 该类是来拦截竖直滑动事件的
 */
public class CustomViewPager extends ViewPager {

    private int mTouchSlop;
    // The ‘active pointer’ is the one currently moving our object.
    private int mActivePointerId = -1;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Paging slop is the distance a finger must travel before a horizontal move counts as a
        // page drag.
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /*
         * This method JUST determines whether we want to intercept the motion.
         * If we return true, onTouchEvent will be called and we do the actual scrolling there.
         */
        boolean intercept = super.onInterceptTouchEvent(ev);
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                // -1 means no ACTION_DOWN has been recorded yet, so the start point is unknown and
                // the move is not judged.
                final int activePointerId = mActivePointerId;
                if (activePointerId != -1) {
                    // If we don't have a valid id, the touch down wasn't on
                    // content.
                    final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                    if (pointerIndex == -1) {
                        break;
                    }
                    final float x = MotionEventCompat.getX(ev, pointerIndex);
                    final float dx = x - initX;
                    final float xDiff = Math.abs(dx);
                    final float y = MotionEventCompat.getY(ev, pointerIndex);
                    final float dy = y - initY;
                    final float yDiff = Math.abs(dy);
                    // Horizontal wins only when it passes the slop and is more than twice the
                    // vertical distance. Taking a 16px slop as an example, dx 40 and dy 15
                    // intercept (20 > 15), but dx 40 and dy 25 fall through to the vertical test.
                    if (xDiff > mTouchSlop && xDiff * 0.5f > yDiff) {
                        // 1. 如果沿 x 轴滑动超过 一个最小滑动值， 且 x轴的滑动距离*0.5 大于y轴的滑动距离，就拦截
                        intercept = true;
                    } else if (yDiff > mTouchSlop) {
                        // 如果沿y轴滑动超过一个最小滑动值，就不拦截
                        intercept = false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                /*
                 * Remember location of down touch. ACTION_DOWN always refers to pointer index 0.
                 */
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                // The start point is read from index 0, the same pointer whose id was just stored.
                initX = ev.getX();
                initY = ev.getY();
                break;
            }
        }
        return intercept;
    }

    private float initX;
    private float initY;
}
