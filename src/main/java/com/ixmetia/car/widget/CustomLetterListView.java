package com.ixmetia.car.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The index bar of the older city picker: the letters of the city list, "热" (hot cities) and "·" (whole country)
 * first; its listener hears the letter touched.
 */
public class CustomLetterListView extends LetterView {

	private static final String[] LETTERS = { "热", "·", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	public CustomLetterListView(Context context) {
		super(context);
		letters = LETTERS;
	}

	public CustomLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		letters = LETTERS;
	}

	public void setOnTouchingLetterChangedListener(final OnTouchingLetterChangedListener listener) {
		super.setOnTouchingLetterChangedListener(new LetterView.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				listener.onLetterChanged(s);
			}
		});
	}

	public interface OnTouchingLetterChangedListener {
		void onLetterChanged(String letter);
	}
}
