package com.ixmetia.car.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GridView that takes the full height of its rows, for use inside a ScrollView: the SDK's ScrollGridView
 * under the name the app's layouts use.
 */
public class ScrollGridView extends com.ixmetia.chemaosdk.widget.ScrollGridView {

	public ScrollGridView(Context context) {
		super(context);
	}

	public ScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
