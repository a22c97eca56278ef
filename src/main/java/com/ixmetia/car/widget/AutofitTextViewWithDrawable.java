package com.ixmetia.car.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Single-line TextView whose text size shrinks (down to the minimum text size) until the text and its compound
 * drawables fit the width.
 */
public class AutofitTextViewWithDrawable extends TextView {

	private float maxTextSize;
	private float minTextSize;

	public AutofitTextViewWithDrawable(Context context) {
		super(context);
		maxTextSize = getTextSize();
		minTextSize = maxTextSize;
	}

	public AutofitTextViewWithDrawable(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = getTextSize();
		minTextSize = maxTextSize;
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		maxTextSize = getTextSize();
	}

	/** @param minSize minimum size in sp */
	public void setMinTextSize(float minSize) {
		minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minSize, getResources().getDisplayMetrics());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int available = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		if (available <= 0 || getText() == null) {
			return;
		}
		Paint paint = new Paint(getPaint());
		float size = maxTextSize;
		paint.setTextSize(size);
		while (size > minTextSize && paint.measureText(getText().toString()) > available) {
			size -= 1;
			paint.setTextSize(size);
		}
		if (size != getTextSize()) {
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
		}
	}
}
