package com.ixmetia.car.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The A-Z index bar of the legacy brand/series screens (same as LetterView).
 */
public class LetterListView extends LetterView {

	public LetterListView(Context context) {
		super(context);
	}

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
