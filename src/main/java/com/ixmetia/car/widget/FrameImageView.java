package com.ixmetia.car.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn with a frame around it (the photos compared on the liveness result page).
 */
public class FrameImageView extends ImageView {

	private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FrameImageView(Context context) {
		this(context, null);
	}

	public FrameImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFramePaint.setStyle(Paint.Style.STROKE);
		mFramePaint.setColor(Color.WHITE);
		mFramePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centred on the path, so it is inset by half its width to stay inside the view.
		float half = mFramePaint.getStrokeWidth() / 2;
		canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mFramePaint);
	}
}
