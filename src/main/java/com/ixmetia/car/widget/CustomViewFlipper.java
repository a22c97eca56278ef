package com.ixmetia.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * ViewFlipper that tells a listener which child is about to be shown, for every change of the displayed child
 * (setDisplayedChild, showNext, showPrevious).
 */
public class CustomViewFlipper extends ViewFlipper {

	private OnDisplayChagnedListener mListener;

	public CustomViewFlipper(Context context) {
		super(context);
	}

	public CustomViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDisplayChagnedListener(OnDisplayChagnedListener listener) {
		mListener = listener;
	}

	/**
	 * Like ViewAnimator, an index past the last child wraps to 0 and one below 0 wraps to the last child; the
	 * listener gets the index after wrapping.
	 */
	@Override
	public void setDisplayedChild(int whichChild) {
		int count = getChildCount();
		int index = whichChild;
		if (index >= count) {
			index = 0;
		} else if (index < 0) {
			index = count - 1;
		}
		if (mListener != null) {
			mListener.OnDisplayChildChanging(this, index);
		}
		super.setDisplayedChild(whichChild);
	}

	/** Through setDisplayedChild, so the listener hears it on hosts whose ViewAnimator.showNext doesn't call it. */
	@Override
	public void showNext() {
		setDisplayedChild(getDisplayedChild() + 1);
	}

	@Override
	public void showPrevious() {
		setDisplayedChild(getDisplayedChild() - 1);
	}

	public interface OnDisplayChagnedListener {
		void OnDisplayChildChanging(ViewFlipper viewFlipper, int curIndex);
	}
}
