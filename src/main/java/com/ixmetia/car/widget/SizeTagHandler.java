/*
 * Applies a dp-based AbsoluteSizeSpan to text enclosed by a tag whose lowercase name starts with
 * "size", when passed as the tag handler of Html.fromHtml. The opening tag records the current
 * output length as the span start. The closing tag parses the size from its own name and spans
 * from that start to the current end.
 */
package com.ixmetia.car.widget;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

public class SizeTagHandler implements Html.TagHandler {
	private int fontSize;
	/**
	 * Only one start position is held, so an inner opening tag overwrites the start recorded by an
	 * outer one.
	 */
	private int spanStart = 0;
	private int spanEnd = 0;

	public SizeTagHandler(int defaultSize) {
		fontSize = defaultSize;
	}

	public static SizeTagHandler createDefault() {
		return new SizeTagHandler(14);
	}

	@Override
	public void handleTag(final boolean opening, final String tag, Editable output, final XMLReader xmlReader) {
		if (tag.toLowerCase().startsWith("size")) {
			if (opening) {
				recordSpanStart(tag, output, xmlReader);
			} else {
				applySizeSpan(tag, output, xmlReader);
			}
		}
	}

	public void recordSpanStart(String tagName, Editable output, XMLReader reader) {

		spanStart = output.length();
	}

	/**
	 * tagName形如size14，去掉"size"后的数字作为字号；没有数字时沿用上一次的字号
	 */
	public void applySizeSpan(String tagName, Editable output, XMLReader reader) {
		String sizeStr = tagName.replace("size", "");
		if (!TextUtils.isEmpty(sizeStr)) {
			fontSize = Integer.parseInt(sizeStr);
		}

		spanEnd = output.length();
		output.setSpan(new AbsoluteSizeSpan(fontSize, true), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 第二个参数true表示单位使用dp而不是px
	}

}
