package com.ixmetia.car.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tag row of a subscription item: a FlowLayout.
 */
public class Flow2Layout extends FlowLayout {

	public Flow2Layout(Context context) {
		super(context);
	}

	public Flow2Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
