package com.ixmetia.car.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 相册预览里可缩放的图片
 */
public class PreviewImageView extends TouchImageView {

	public PreviewImageView(Context context) {
		super(context);
	}

	public PreviewImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
