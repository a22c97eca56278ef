package com.ixmetia.car.widget.faceplus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the ID card scan preview: a card-shaped frame in the middle (outside it the preview is
 * darkened) with a dashed mark where the portrait (front side, right part of the card) or the national
 * emblem (back side, top left) should be. getPosition gives the card frame as fractions (0..1) of the view,
 * which has the preview's size.
 */
public class IDCardIndicator extends View {

	/** Width over height of an ID card (85.6 mm x 54 mm). */
	private static final float CARD_RATIO = 85.6f / 54f;
	/** Share of the view's width (or height, if that is smaller) the card frame takes. */
	private static final float CARD_SCALE = 0.8f;

	private final Paint mShadePaint = new Paint();
	private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect mCardRect = new Rect();
	private final RectF mMarkRect = new RectF();
	private RectF mPosition = new RectF(0.1f, 0.1f, 0.9f, 0.9f);
	private boolean mRightImage = true;

	public IDCardIndicator(Context context) {
		this(context, null);
	}

	public IDCardIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mShadePaint.setColor(0x99000000);
		mFramePaint.setStyle(Paint.Style.STROKE);
		mFramePaint.setColor(Color.WHITE);
		mFramePaint.setStrokeWidth(2 * density);
		mMarkPaint.setStyle(Paint.Style.STROKE);
		mMarkPaint.setColor(Color.WHITE);
		mMarkPaint.setStrokeWidth(density);
		mMarkPaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
	}

	/**
	 * true for the front side (portrait mark on the right), false for the back side (emblem mark top left).
	 */
	public void setRightImage(boolean rightImage) {
		mRightImage = rightImage;
		invalidate();
	}

	/**
	 * The card frame as fractions of the view's width and height. Read from the scan thread.
	 */
	public RectF getPosition() {
		return mPosition;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int cardWidth = (int) (w * CARD_SCALE);
		int cardHeight = (int) (cardWidth / CARD_RATIO);
		if (cardHeight > h * CARD_SCALE) {
			cardHeight = (int) (h * CARD_SCALE);
			cardWidth = (int) (cardHeight * CARD_RATIO);
		}
		int left = (w - cardWidth) / 2;
		int top = (h - cardHeight) / 2;
		mCardRect.set(left, top, left + cardWidth, top + cardHeight);
		if (w > 0 && h > 0) {
			mPosition = new RectF((float) mCardRect.left / w, (float) mCardRect.top / h,
					(float) mCardRect.right / w, (float) mCardRect.bottom / h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		canvas.drawRect(0, 0, w, mCardRect.top, mShadePaint);
		canvas.drawRect(0, mCardRect.bottom, w, h, mShadePaint);
		canvas.drawRect(0, mCardRect.top, mCardRect.left, mCardRect.bottom, mShadePaint);
		canvas.drawRect(mCardRect.right, mCardRect.top, w, mCardRect.bottom, mShadePaint);
		canvas.drawRect(mCardRect, mFramePaint);

		float cw = mCardRect.width();
		float ch = mCardRect.height();
		if (mRightImage) {
			// portrait: right third of the card, most of its height
			mMarkRect.set(mCardRect.left + cw * 0.62f, mCardRect.top + ch * 0.12f,
					mCardRect.left + cw * 0.92f, mCardRect.top + ch * 0.75f);
		} else {
			// national emblem: top left corner
			mMarkRect.set(mCardRect.left + cw * 0.06f, mCardRect.top + ch * 0.08f,
					mCardRect.left + cw * 0.24f, mCardRect.top + ch * 0.38f);
		}
		canvas.drawRect(mMarkRect, mMarkPaint);
	}
}
