package com.ixmetia.car.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 大图浏览里可缩放的图片
 */
public class LargePicImageView extends TouchImageView {

	public LargePicImageView(Context context) {
		super(context);
	}

	public LargePicImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
