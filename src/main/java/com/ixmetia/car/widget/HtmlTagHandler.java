package com.ixmetia.car.widget;

import android.text.Html;

/**
 * Tag handler for the car titles (the &lt;sizeNN&gt; tags), the same as SizeTagHandler.createDefault().
 */
public class HtmlTagHandler {

	public static Html.TagHandler create() {
		return SizeTagHandler.createDefault();
	}
}
