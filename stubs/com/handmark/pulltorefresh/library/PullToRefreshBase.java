// Stand-in for the handmark Android-PullToRefresh library base class (com.handmark.pulltorefresh.library
// .PullToRefreshBase): a simple working pull-to-refresh container. It holds one refreshable view (T) between a header
// indicator (pull down at the top) and a footer indicator (pull up at the bottom); releasing past the indicator height
// starts a refresh and calls the listener; onRefreshComplete() closes the indicator.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls are allowed. */
    public enum Mode {
        /** Pull down from the top only. */
        PULL_FROM_START,
        /** Pull down from the top and pull up from the bottom. */
        BOTH;

        boolean permitsPullFromEnd() {
            return this == BOTH;
        }
    }

    /** Called when a pull in either direction starts a refresh. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called with the direction of the pull that started the refresh. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int INDICATOR_HEIGHT_DP = 60;
    private static final int SCROLL_DURATION_MS = 200;

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    private final T refreshableView;
    private final FrameLayout refreshableViewWrapper;
    private final Indicator header;
    private final Indicator footer;
    private final int indicatorHeight;
    private final int touchSlop;

    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private boolean pullingFromStart;
    private boolean beingDragged;
    private float initialX;
    private float initialY;
    private float lastY;
    private ValueAnimator scrollAnimator;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_HEIGHT_DP,
                context.getResources().getDisplayMetrics()));

        header = new Indicator(context, "下拉刷新", "松开刷新", "正在刷新...");
        footer = new Indicator(context, "上拉加载更多", "松开加载更多", "正在加载...");
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight));
        addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight));
        // The indicators sit just outside the visible area; pulling scrolls this container to reveal them.
        setPadding(0, -indicatorHeight, 0, -indicatorHeight);
    }

    /** Builds the view that is wrapped; attrs are those of this container's XML element. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows its first row, so a pull down may start. */
    protected boolean isReadyForPullStart() {
        return refreshableView.getVisibility() != View.VISIBLE || !refreshableView.canScrollVertically(-1);
    }

    /** True when the wrapped view shows its last row, so a pull up may start. */
    protected boolean isReadyForPullEnd() {
        return refreshableView.getVisibility() != View.VISIBLE || !refreshableView.canScrollVertically(1);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** The frame holding the refreshable view (and an empty view, for list subclasses). */
    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public final void setMode(Mode mode) {
        if (mode != null) {
            this.mode = mode;
        }
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Shows a second line (e.g. the last refresh time) under the pull-down label. */
    public void setLastUpdatedLabel(CharSequence label) {
        header.setSubLabel(label);
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /** Ends the refresh in progress (if any) and hides the indicator. */
    public final void onRefreshComplete() {
        reset();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == State.REFRESHING) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulling(event);
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (state == State.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = lastY = event.getY();
                beingDragged = false;
                return isReadyForPullStart() || (mode.permitsPullFromEnd() && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulling(event);
                }
                if (beingDragged) {
                    lastY = event.getY();
                    pull();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH) {
                        startRefresh();
                    } else {
                        reset();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void startDragIfPulling(MotionEvent event) {
        float dy = event.getY() - lastY;
        float dx = event.getX() - initialX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && isReadyForPullStart()) {
            pullingFromStart = true;
            beingDragged = true;
        } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            pullingFromStart = false;
            beingDragged = true;
        }
        if (beingDragged) {
            initialY = lastY = event.getY();
        }
    }

    private void pull() {
        int distance;
        if (pullingFromStart) {
            distance = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
        } else {
            distance = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
        }
        stopScrollAnimation();
        scrollTo(0, distance);
        Indicator indicator = pullingFromStart ? header : footer;
        if (distance == 0) {
            state = State.RESET;
            indicator.showPull();
        } else if (Math.abs(distance) >= indicatorHeight) {
            state = State.RELEASE_TO_REFRESH;
            indicator.showRelease();
        } else {
            state = State.PULL_TO_REFRESH;
            indicator.showPull();
        }
    }

    private void startRefresh() {
        state = State.REFRESHING;
        Indicator indicator = pullingFromStart ? header : footer;
        indicator.showRefreshing();
        smoothScrollTo(pullingFromStart ? -indicatorHeight : indicatorHeight);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (pullingFromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void reset() {
        state = State.RESET;
        beingDragged = false;
        header.showPull();
        footer.showPull();
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int y) {
        stopScrollAnimation();
        if (getScrollY() == y) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(SCROLL_DURATION_MS);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    private void stopScrollAnimation() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScrollAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    /** Header or footer: a spinner and a label, with an optional second line. */
    private static final class Indicator extends LinearLayout {
        private final ProgressBar progress;
        private final TextView label;
        private final TextView subLabel;
        private final String pullText;
        private final String releaseText;
        private final String refreshingText;

        Indicator(Context context, String pullText, String releaseText, String refreshingText) {
            super(context);
            this.pullText = pullText;
            this.releaseText = releaseText;
            this.refreshingText = refreshingText;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);

            int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    context.getResources().getDisplayMetrics()));
            progress = new ProgressBar(context);
            progress.setIndeterminate(true);
            progress.setVisibility(GONE);
            LayoutParams progressParams = new LayoutParams(size, size);
            progressParams.rightMargin = size / 2;
            addView(progress, progressParams);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            label = new TextView(context);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setTextColor(Color.parseColor("#666666"));
            label.setText(pullText);
            subLabel = new TextView(context);
            subLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            subLabel.setTextColor(Color.parseColor("#999999"));
            subLabel.setVisibility(GONE);
            texts.addView(label);
            texts.addView(subLabel);
            addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        void showPull() {
            progress.setVisibility(GONE);
            label.setText(pullText);
        }

        void showRelease() {
            progress.setVisibility(GONE);
            label.setText(releaseText);
        }

        void showRefreshing() {
            progress.setVisibility(VISIBLE);
            label.setText(refreshingText);
        }

        void setSubLabel(CharSequence text) {
            subLabel.setText(text);
            subLabel.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        }
    }
}
