package com.ixmetia.car.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView zoomed with two fingers (1x to 4x) and moved with one while zoomed; ExtendedViewPager asks it
 * whether it can still scroll before turning the page.
 */
public class TouchImageView extends ImageView {
	private static final float MAX_SCALE = 4f;
	private final Matrix zoom = new Matrix();
	private float scale = 1f;
	private float lastX;
	private float lastY;
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
				scale *= factor;
				zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyZoom();
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f && !scaleDetector.isInProgress()) {
			zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
			applyZoom();
		}
		int kept = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
		lastX = event.getX(kept);
		lastY = event.getY(kept);
		if (scale > 1f) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}

	private void applyZoom() {
		if (scale <= 1f) {
			zoom.reset();
			scale = 1f;
			setImageMatrix(null);
			setScaleType(ScaleType.FIT_CENTER);
			return;
		}
		setScaleType(ScaleType.MATRIX);
		Matrix shown = new Matrix();
		if (getDrawable() != null) {
			float fit = Math.min((float) getWidth() / getDrawable().getIntrinsicWidth(),
					(float) getHeight() / getDrawable().getIntrinsicHeight());
			shown.setScale(fit, fit);
		}
		shown.postConcat(zoom);
		setImageMatrix(shown);
	}

	/** Whether the zoomed image can still move in this direction (negative: left). */
	public boolean canScrollHorizontallyFroyo(int direction) {
		if (scale <= 1f) {
			return false;
		}
		float[] values = new float[9];
		zoom.getValues(values);
		float x = values[Matrix.MTRANS_X];
		return direction < 0 ? x < 0 : x > getWidth() * (1 - scale);
	}
}
