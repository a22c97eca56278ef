package com.ixmetia.car.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ixmetia.car.R;

/**
 * Two-cursor range bar over a scale of marks (android:entries of the layout tag: integers, "-1" = no upper limit;
 * default 0..10). Moving a cursor reports the marks under both cursors to the OnCursorChangeListener, with
 * isUpCursor true when the finger is lifted; when it is lifted, onCursorChange also gets the cursors' indexes.
 * setRangeFilterView shows a caption (the chosen range) above the bar.
 */
public class RangeSeekbar extends View {

	private int[] marks = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
	private int leftIndex;
	private int rightIndex;
	private boolean draggingLeft;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private OnCursorChangeListener onCursorChangeListener;
	private String rangeText;

	public RangeSeekbar(Context context) {
		this(context, null);
	}

	public RangeSeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.entries });
			CharSequence[] entries = a.getTextArray(0);
			a.recycle();
			if (entries != null && entries.length > 1) {
				marks = new int[entries.length];
				for (int i = 0; i < entries.length; i++) {
					marks[i] = Integer.parseInt(entries[i].toString().trim());
				}
			}
		}
		rightIndex = marks.length - 1;
		linePaint.setStrokeWidth(3 * density);
		textPaint.setColor(Color.GRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
	}

	public void setOnCursorChangeListener(OnCursorChangeListener listener) {
		this.onCursorChangeListener = listener;
	}

	/** Puts the cursors on the marks nearest to the given values (-1 right = the last mark). */
	public void rangeBarInit(int left, int right) {
		leftIndex = nearest(left);
		rightIndex = right < 0 ? marks.length - 1 : nearest(right);
		if (rightIndex <= leftIndex) {
			rightIndex = Math.min(leftIndex + 1, marks.length - 1);
		}
		invalidate();
	}

	/** Puts the cursors on the marks at these indexes. */
	public void setCursorIndexes(int left, int right) {
		leftIndex = Math.max(0, Math.min(left, marks.length - 2));
		rightIndex = Math.max(leftIndex + 1, Math.min(right, marks.length - 1));
		invalidate();
	}

	public void setRangeFilterView(String text) {
		rangeText = text;
		invalidate();
	}

	private int nearest(int value) {
		int best = 0;
		for (int i = 0; i < marks.length; i++) {
			if (marks[i] >= 0 && Math.abs(marks[i] - value) < Math.abs(marks[best] - value)) {
				best = i;
			}
		}
		return best;
	}

	private float xOf(int index) {
		float start = 16 * density;
		return start + (getWidth() - 2 * start) * index / (marks.length - 1);
	}

	private int indexAt(float x) {
		float start = 16 * density;
		int index = Math.round((x - start) / (getWidth() - 2 * start) * (marks.length - 1));
		return Math.max(0, Math.min(marks.length - 1, index));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (48 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 3f;
		linePaint.setColor(Color.LTGRAY);
		canvas.drawLine(xOf(0), y, xOf(marks.length - 1), y, linePaint);
		linePaint.setColor(getResources().getColor(R.color.theme_red));
		canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, linePaint);
		canvas.drawCircle(xOf(leftIndex), y, 8 * density, linePaint);
		canvas.drawCircle(xOf(rightIndex), y, 8 * density, linePaint);
		if (rangeText != null) {
			canvas.drawText(rangeText, getWidth() / 2f, textPaint.getTextSize(), textPaint);
		}
		for (int i = 0; i < marks.length; i++) {
			canvas.drawText(marks[i] < 0 ? "不限" : String.valueOf(marks[i]), xOf(i), getHeight() - 6 * density, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = indexAt(event.getX());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			draggingLeft = Math.abs(index - leftIndex) < Math.abs(index - rightIndex)
					|| (index == leftIndex && index == rightIndex && index > 0);
			getParent().requestDisallowInterceptTouchEvent(true);
			moveTo(index, false);
			return true;
		case MotionEvent.ACTION_MOVE:
			moveTo(index, false);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			moveTo(index, true);
			return true;
		default:
			return true;
		}
	}

	private void moveTo(int index, boolean up) {
		if (draggingLeft) {
			leftIndex = Math.min(index, rightIndex - 1);
		} else {
			rightIndex = Math.max(index, leftIndex + 1);
		}
		invalidate();
		if (onCursorChangeListener != null) {
			onCursorChangeListener.onCursorChanged(marks[leftIndex], marks[rightIndex], up);
			if (up) {
				onCursorChangeListener.onCursorChange(leftIndex, rightIndex);
			}
		}
	}

	public interface OnCursorChangeListener {
		default void onCursorChanged(int leftValue, int rightValue, boolean isUpCursor) {
		}

		default void onCursorChange(int leftIndex, int rightIndex) {
		}
	}
}
