package com.ixmetia.car.widget.icontextview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TextView drawn with the app's icon font: the SDK's IconTextView under the name the app's layouts use.
 */
public class IconTextView extends com.ixmetia.chemaosdk.widget.iconfont.IconTextView {

	public IconTextView(Context context) {
		super(context);
	}

	public IconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
