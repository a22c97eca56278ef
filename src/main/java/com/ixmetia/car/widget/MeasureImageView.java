package com.ixmetia.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that tells its measured size, so images can be decoded to fit it
 */
public class MeasureImageView extends ImageView {

	public interface OnMeasureListener {
		void onMeasureSize(int width, int height);
	}

	private OnMeasureListener onMeasureListener;

	public MeasureImageView(Context context) {
		super(context);
	}

	public MeasureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
		this.onMeasureListener = onMeasureListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (onMeasureListener != null) {
			onMeasureListener.onMeasureSize(getMeasuredWidth(), getMeasuredHeight());
		}
	}
}
