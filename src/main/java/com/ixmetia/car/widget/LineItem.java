package com.ixmetia.car.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.chemaosdk.widget.iconfont.IconHtml;
import com.ixmetia.chemaosdk.widget.iconfont.IconTextView;

/**
 * One row of the car detail page: a title on the left and a right button (link text) on the right.
 * In a layout, android:text gives the title and android:hint the right button text.
 */
public class LineItem extends LinearLayout {

	private TextView tvTitle;
	private TextView tvRight;

	public LineItem(Context context) {
		this(context, null);
	}

	public LineItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				context.getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding);

		tvTitle = new IconTextView(context);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tvTitle.setTextColor(Color.parseColor("#333333"));
		tvTitle.setSingleLine(true);
		tvTitle.setEllipsize(TextUtils.TruncateAt.END);
		addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		tvRight = new TextView(context);
		tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		tvRight.setTextColor(Color.parseColor("#999999"));
		addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
		setTitle(a.getText(0));
		setRightButton(a.getText(1));
		a.recycle();
	}

	/** A String title is icon html (e.g. "<font color=#c50000>&#xe713;</font> name"). */
	public void setTitle(CharSequence title) {
		tvTitle.setText(title instanceof String ? IconHtml.fromHtml((String) title) : title);
	}

	/**
	 * Empty text hides the right button.
	 */
	public void setRightButton(CharSequence text) {
		tvRight.setText(text);
		tvRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}

	public void setOnTitleClickListener(OnClickListener listener) {
		tvTitle.setOnClickListener(listener);
	}

	public void setOnRightButtonClickListener(OnClickListener listener) {
		tvRight.setOnClickListener(listener);
	}
}
