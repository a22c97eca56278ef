package com.ixmetia.car.widget.faceplus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.livenessdetection.DetectionFrame;

/**
 * Drawn over the liveness camera preview: a frame around the face found in the last detection frame.
 * The face position comes as fractions (0..1) of the preview; the front camera's preview is mirrored,
 * so the frame is mirrored too.
 */
public class FaceMask extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mDrawRect = new RectF();
	private RectF mFaceRect;
	private boolean mFrontal = true;

	public FaceMask(Context context) {
		this(context, null);
	}

	public FaceMask(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.parseColor("#00B4FF"));
		mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
	}

	public void setFrontal(boolean frontal) {
		mFrontal = frontal;
	}

	/**
	 * null (or a frame without a face) clears the frame. May be called from the detector's thread.
	 */
	public void setFaceInfo(DetectionFrame faceInfo) {
		mFaceRect = faceInfo == null || !faceInfo.hasFace() ? null : faceInfo.getFacePos();
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF face = mFaceRect;
		if (face == null) {
			return;
		}
		int w = getWidth();
		int h = getHeight();
		if (mFrontal) {
			mDrawRect.set(w * (1 - face.right), h * face.top, w * (1 - face.left), h * face.bottom);
		} else {
			mDrawRect.set(w * face.left, h * face.top, w * face.right, h * face.bottom);
		}
		canvas.drawRect(mDrawRect, mPaint);
	}
}
