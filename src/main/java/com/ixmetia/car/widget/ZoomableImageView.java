package com.ixmetia.car.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 相册预览里可缩放的大图
 */
public class ZoomableImageView extends TouchImageView {

	public ZoomableImageView(Context context) {
		super(context);
	}

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
