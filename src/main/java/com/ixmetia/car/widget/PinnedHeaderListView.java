package com.ixmetia.car.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;


/**
 * List with a pinned section header, as the legacy screens name it: the pull-to-refresh library's PinnedHeaderListView.
 * An adapter of this class's own PinnedHeaderAdapter (the older city picker's) keeps the header itself: it tells
 * the header's state for the first visible row and fills it, from its scroll listener through updatePinnedHeader.
 */
public class PinnedHeaderListView extends com.handmark.pulltorefresh.library.PinnedHeaderListView {

	private PinnedHeaderAdapter pinnedAdapter;
	private View pinnedHeader;
	private boolean pinnedHeaderVisible;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	/**
	 * The legacy screens hand in their own pinned header (a TextView layout) after setAdapter; it replaces the
	 * header setAdapter inflated from the adapter's pinnedLayoutId().
	 */
	public void setPinnedHeaderView(View view) {
		if (pinnedAdapter != null) {
			pinnedHeader = view;
			requestLayout();
		} else {
			setPinnedHeaderView((TextView) view);
		}
	}

	/** Shows the header of the section at position (0 gone, 1 visible, 2 pushed up by the next section). */
	public void updatePinnedHeader(int position) {
		if (pinnedHeader == null) {
			return;
		}
		int state = pinnedAdapter.getPinnedHeaderState(position);
		pinnedHeaderVisible = state != 0;
		if (pinnedHeaderVisible) {
			pinnedAdapter.configurePinnedHeader(pinnedHeader, position, 255);
			int y = 0;
			View first = getChildAt(0);
			if (state == 2 && first != null && first.getBottom() < pinnedHeader.getMeasuredHeight()) {
				y = first.getBottom() - pinnedHeader.getMeasuredHeight();
			}
			pinnedHeader.layout(0, y, pinnedHeader.getMeasuredWidth(), y + pinnedHeader.getMeasuredHeight());
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeader != null) {
			measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pinnedHeader != null) {
			updatePinnedHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeader != null && pinnedHeaderVisible) {
			drawChild(canvas, pinnedHeader, getDrawingTime());
		}
	}

	public interface PinnedHeaderAdapter {
		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}
}
