/*
 * ScrollView that reports its scroll offset to a listener on each touch event, and after the
 * finger lifts keeps polling every 5 ms while the offset is still changing, so fling movement is
 * reported too. Polling ends with one last report once two reads in a row match.
 */
package com.ixmetia.car.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomLtScrollView extends ScrollView {

	public CustomLtScrollView(Context context) {
		this(context, null);
	}

	public CustomLtScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomLtScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Last offset reported; the poll compares against it to see whether the view is still moving.
	 */
	private int lastScrollY;

	/**
	 * Each tick reports the current offset and schedules another tick only if it changed since the
	 * last one.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int scrollY = CustomLtScrollView.this.getScrollY();
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			if (onScrollListener != null) {
				onScrollListener.onScroll(scrollY);
			}
		}
	};
	private OnScrollListener onScrollListener;

	/**
	 * 设置滚动接口
	 */
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public interface OnScrollListener {
		public void onScroll(int scrollY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onScrollListener != null) {
			// Reports while the finger is down and records the offset that the later poll starts
			// from.
			lastScrollY = getScrollY();
			onScrollListener.onScroll(lastScrollY);
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				// Lifting the finger starts the poll that follows any fling.
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
				break;
		}
		return super.onTouchEvent(ev);
	}
}
