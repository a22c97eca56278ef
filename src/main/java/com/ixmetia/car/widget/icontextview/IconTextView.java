package com.ixmetia.car.widget.icontextview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn with the app's icon font (assets/iconfont.ttf), so the icon glyphs of the R.string.icon_* texts show.
 */
public class IconTextView extends TextView {

	private static Typeface iconFont;

	public IconTextView(Context context) {
		super(context);
		init(context);
	}

	public IconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public IconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		if (iconFont == null) {
			iconFont = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
		}
		setTypeface(iconFont);
	}
}
