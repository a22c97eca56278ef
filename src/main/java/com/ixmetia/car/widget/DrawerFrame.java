/*
 * Hosts a content child and a drawer that slides in from the right screen edge, driven by
 * horizontal drags, flings and the openDrawer and closeDrawer calls. Children are sorted by layout
 * gravity after inflation, and onLayout parks the drawer either just past the right screen edge or
 * flush against it, according to isDrawerOpen. Touches are intercepted once a drag passes the
 * touch slop, onTouchEvent shifts the drawer with each move, and on release a Scroller animates
 * its right edge to the open or closed position. computeScroll applies each scroller step and,
 * once the animation ends, updates isDrawerOpen and tells the DrawerListener.
 */
package com.ixmetia.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.ixmetia.car.utils.Logger;

public class DrawerFrame extends FrameLayout {
    private View mLeftDrawer;
    private View mRightDrawer;
    private View mContentView;
    /**
     * X where the gesture began; a drag moves the drawer only while the total distance from here
     * stays within the drawer width.
     */
    private float mDownX;
    /**
     * X of the previous touch event; each move shifts the drawer by the difference from it and
     * then replaces it, so the shifts add up step by step.
     */
    private float mSrcX;
    private int mTouchSlop;
    private Scroller mScroller;
    /**
     * Horizontal velocity of the last move in pixels per second, positive for rightward; read on
     * release to detect a fling, then reset to 0.
     */
    private float speed;
    private VelocityTracker velocityTracker;
    /**
     * True while a drag has claimed the gesture or a drawer animation runs; cleared by a new down
     * event and when computeScroll finds the scroller finished.
     */
    private boolean isSliding = false;
    /**
     * Default display size taken in init; drawer positions are measured against this width rather
     * than this view's own bounds.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Measured drawer width, set in onLayout; it is zero until the first layout pass, and the
     * release timing divides by it.
     */
    private int mRightDrawerWidth;
    private boolean mSlidable = true;
    /**
     * Chooses the resting position onLayout uses and the transition computeScroll looks for; only
     * computeScroll changes it.
     */
    private boolean isDrawerOpen = false;

    public DrawerFrame(Context context) {
        this(context, null);
    }

    public DrawerFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Quintic ease-out: (v - 1)^5 + 1 maps 0 to 0 and 1 to 1, and at v = 0.5 it already gives
        // about 0.97, so the drawer moves fast at first and settles slowly.
        mScroller = new Scroller(getContext(), new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                return (float) (Math.pow(v - 1, 5) + 1);
            }
        });
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    public interface DrawerListener {
        void onDrawerOpened();

        void onDrawerClosed();
    }

    private DrawerListener mListener;

    public void setDrawerListener(DrawerListener listener) {
        this.mListener = listener;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            // A child with gravity -1 becomes the content, and one with exactly LEFT or RIGHT
            // gravity is stored by side; any other gravity leaves the child unassigned, and if two
            // children share a role the later one wins.
            if (isContentView(child))
                mContentView = child;
            else if (isDrawerView(child))
                if (((LayoutParams) (child.getLayoutParams())).gravity == Gravity.LEFT)
                    mLeftDrawer = child;
                else mRightDrawer = child;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!mSlidable) {
            log("onInterceptTouchEvent !mSlidable:false");
            return false;
        }
        final int action = ev.getAction();
        // Once a drag has started, every later event of the gesture is intercepted without
        // rechecking the slop.
        if(action != MotionEvent.ACTION_DOWN && isSliding)  {
            log("onInterceptTouchEvent action != MotionEvent.ACTION_DOWN && isSliding:true");
            return true;
        }
        switch(action) {
            // A down resets the gesture and starts a fresh velocity track, reusing the tracker if
            // one is already held.
            case MotionEvent.ACTION_DOWN:
                isSliding = false;
                mSrcX = ev.getX();
                mDownX = ev.getX();
                if (velocityTracker == null)
                    velocityTracker = VelocityTracker.obtain();
                else
                    velocityTracker.clear();
                velocityTracker.addMovement(ev);
                break;
            // An up or cancel before the slop is passed leaves the whole gesture with the
            // children.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                log("onInterceptTouchEvent MotionEvent.ACTION_UP:false");
                return false;
            case MotionEvent.ACTION_MOVE:
                // 判断滑动的位移是否大于TouchSlop，如果大于，则拦截掉onInterceptTouchEvent事件
                if (Math.abs(ev.getX() - mSrcX) > mTouchSlop) {
                    // Moving mSrcX to the crossing point keeps the slop distance out of the first
                    // drawer shift in onTouchEvent.
                    mSrcX = ev.getX();
                    isSliding = true;
                }
                break;
            default:
                break;
        }
        log("onInterceptTouchEvent result:" + isSliding);
        return isSliding;
    }

    public void setSlidable(boolean slidable) {
        this.mSlidable = slidable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so this view keeps the whole gesture once it receives any event of
        // it, including a down that no child consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                log("MotionEvent.ACTION_DOWN");
                mDownX = event.getX();
                mSrcX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                log("MotionEvent.ACTION_MOVE");
                isSliding = true;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    // Units of 1000 give pixels per second, the scale the 1000 thresholds on
                    // release compare against.
                    velocityTracker.computeCurrentVelocity(1000);
                    speed = velocityTracker.getXVelocity();
                }
                final float currentXPosition = event.getX();
                final float mOffsetX = currentXPosition - mSrcX;
                int mViewRight = mRightDrawer.getRight();
                // Leftward moves apply only while the right edge is past the screen edge, that is,
                // not fully open; rightward moves apply only while it is short of the closed
                // position at screen width plus drawer width.
                if (Math.abs(event.getX() - mDownX) <= mRightDrawerWidth) {
                    if (mOffsetX < 0 && mViewRight > mScreenWidth) {
                        mRightDrawer.offsetLeftAndRight((int) mOffsetX);
                    } else if (mOffsetX > 0 && mViewRight < mScreenWidth + mRightDrawerWidth) {
                        mRightDrawer.offsetLeftAndRight((int) mOffsetX);
                    }
                }
                // Stored even when no shift was applied, so later moves resume from the current
                // finger position instead of catching up.
                mSrcX = currentXPosition;
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
                log("MotionEvent.ACTION_UP");
                // falls through to the shared release handling
            case MotionEvent.ACTION_CANCEL: {
                log("MotionEvent.ACTION_CANCEL");
                int speedStartTime;
                int mViewRight = mRightDrawer.getRight();
                // A rightward fling faster than 1000 px/s closes the drawer and a leftward one
                // opens it; slower releases fall through to the position test.
                if (speed > 1000.0f) {
                    log("end close drawer");
                    // Duration is the remaining distance as a share of the drawer width times 1000
                    // ms: with screen 1080, width 400 and right edge 1280, closing covers 1480 -
                    // 1280 = 200 px and takes (200.5 / 400) * 1000 = 501 ms.
                    speedStartTime = (int) (Math.abs(mScreenWidth + mRightDrawerWidth - mViewRight + 0.5f) / mRightDrawerWidth * 1000);
                    mScroller.startScroll(mViewRight, 0, mScreenWidth + mRightDrawerWidth - mViewRight, 0, speedStartTime);
                } else if (speed < -1000.0f) {
                    log("end open drawer");
                    speedStartTime = (int) (Math.abs(mViewRight - mScreenWidth + 0.5f) / mRightDrawerWidth * 1000);
                    mScroller.startScroll(mViewRight, 0, mScreenWidth - mViewRight, 0, speedStartTime);
                } else {
                    // Closes when at most half the drawer shows: with width 400, a right edge 200
                    // or more past the screen edge closes, anything less opens.
                    if (mViewRight - mScreenWidth >= mRightDrawerWidth / 2) {
                        log("end close drawer");
                        speedStartTime = (int) (Math.abs(mScreenWidth + mRightDrawerWidth - mViewRight + 0.5f) / mRightDrawerWidth * 1000);
                        mScroller.startScroll(mViewRight, 0, mScreenWidth + mRightDrawerWidth - mViewRight, 0, speedStartTime);
                    } else {
                        log("end open drawer");
                        speedStartTime = (int) (Math.abs(mViewRight - mScreenWidth + 0.5f) / mRightDrawerWidth * 1000);
                        mScroller.startScroll(mViewRight, 0, mScreenWidth - mViewRight, 0, speedStartTime);
                    }
                }
                // invalidate starts the redraws in which computeScroll steps the animation.
                invalidate();
                speed = 0.0f;
                // The tracker is released on every release, and the next down obtains a new one.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        log("DrawerFrame onlayout");
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
                if (isDrawerView(child)) {
                    int cWidth = child.getMeasuredWidth();
                    int cHeight = child.getMeasuredHeight();
                    // Every drawer child writes this, so with both a left and a right drawer the
                    // last one laid out sets the width.
                    mRightDrawerWidth = cWidth;
                    // Open puts the right edge at the screen width; closed puts the left edge
                    // there, just off screen, so width 400 on a 1080 screen spans 680 to 1080 or
                    // 1080 to 1480.
                    if (isDrawerOpen) {
                        log(String.format("child.layout(%d, %d, %d, %d)", mScreenWidth - cWidth, lp.topMargin, mScreenWidth, lp.topMargin + cHeight));
                        child.layout(mScreenWidth - cWidth, lp.topMargin, mScreenWidth, lp.topMargin + cHeight);
                    } else {
                        log(String.format("child.layout(%d, %d, %d, %d)", mScreenWidth, lp.topMargin, mScreenWidth + cWidth, lp.topMargin + cHeight));
                        child.layout(mScreenWidth, lp.topMargin, mScreenWidth + cWidth, lp.topMargin + cHeight);
                    }
                } else if (isContentView(child)) {
                    // Content sits at its left and top margins; its gravity and right or bottom
                    // margins are not applied.
                    child.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + child.getMeasuredWidth(), lp.topMargin + child.getMeasuredHeight());
                }
            }

        }
    }

    private void toOpen() {

    }

    private void toClose() {

    }

    boolean isContentView(View view) {
        // -1: no gravity set on the child's layout params
        return ((LayoutParams) view.getLayoutParams()).gravity == -1;
    }

    /**
     * Only exact LEFT or RIGHT counts, so a combined value such as RIGHT with a vertical flag
     * matches neither.
     */
    boolean isDrawerView(View view) {
        final int gravity = ((LayoutParams) view.getLayoutParams()).gravity;
        return gravity == Gravity.LEFT || gravity == Gravity.RIGHT;
    }

    public void openDrawer() {
        log("open drawer");
        // Does nothing when the right edge is already at or inside the screen edge; otherwise the
        // right edge scrolls to the screen width over a fixed 800 ms.
        if (mRightDrawer.getRight() > mScreenWidth) {
            isSliding = true;
            mScroller.startScroll(mRightDrawer.getRight(), 0, mScreenWidth - mRightDrawer.getRight(), 0, 800);
            invalidate();
        }
    }

    public void closeDrawer() {
        log("close drawer");
        if (mRightDrawer.getLeft() < mScreenWidth) {
            isSliding = true;
            // The scroller tracks the right edge: adding screen width minus left edge to it ends
            // at screen width plus drawer width, e.g. 1080 + (1080 - 680) = 1480 for an open
            // drawer of width 400.
            mScroller.startScroll(mRightDrawer.getRight(), 0, mScreenWidth - mRightDrawer.getLeft(), 0, 800);
            invalidate();
        }
    }

    public void setMenuView(View view) {
        // Replaces every child of the drawer when it is a ViewGroup and does nothing otherwise;
        // the layout request also returns the drawer to its resting position.
        if (mRightDrawer instanceof ViewGroup) {
            ((ViewGroup) mRightDrawer).removeAllViews();
            ((ViewGroup) mRightDrawer).addView(view);
            requestLayout();
        }
    }

    public void setContentView(View view) {
        // Replaces every child of the content view when it is a ViewGroup and does nothing
        // otherwise.
        if (mContentView instanceof ViewGroup) {
            ((ViewGroup) mContentView).removeAllViews();
            ((ViewGroup) mContentView).addView(view);
            requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        // Runs on every draw; while the scroller is active it moves the drawer so that its right
        // edge equals the scroller's current x, then invalidates to get the next frame.
        if (mScroller.computeScrollOffset()) {
            log(String.format("mLeftView.offsetLeftAndRight(%d-%d)", mScroller.getCurrX(), mRightDrawer.getRight()));
            mRightDrawer.offsetLeftAndRight(mScroller.getCurrX() - mRightDrawer.getRight());
            invalidate();
        } else {
            log("!mScroller.computeScrollOffset()");
            isSliding = false;
            // This branch runs on each idle draw, so the isDrawerOpen checks below limit the
            // listener to one call per transition.
            mScroller.abortAnimation();
            // The state changes, and a listener set is told, only when the edge rests exactly at
            // the open or closed position.
            if (!isDrawerOpen && mRightDrawer.getRight() == mScreenWidth) {
                if (mListener != null) mListener.onDrawerOpened();
                isDrawerOpen = true;
            } else if (isDrawerOpen && mRightDrawer.getLeft() == mScreenWidth) {
                if (mListener != null) mListener.onDrawerClosed();
                isDrawerOpen = false;
            }
        }
    }

    private void log(String msg) {
        // Writes debug output only while Logger.enabled is set.
        if (Logger.enabled) Log.d("DrawerFrame", msg);
    }
}
