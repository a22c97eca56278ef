package com.ixmetia.car.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.car.R;

/**
 * A row of the "me" page: title (android:text of the layout tag), a red dot for news and an arrow.
 */
public class MenuItem extends LinearLayout {

	private TextView titleView;
	private View dotView;

	public MenuItem(Context context) {
		this(context, null);
	}

	public MenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding * 3 / 4, padding, padding * 3 / 4);
		setClickable(true);

		titleView = new TextView(context);
		titleView.setTextSize(15);
		titleView.setTextColor(getResources().getColor(R.color.text_333333));
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
			titleView.setText(a.getText(0));
			a.recycle();
		}
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		dotView = new View(context);
		dotView.setBackgroundResource(R.drawable.icon_dot);
		dotView.setVisibility(GONE);
		int dot = (int) (8 * getResources().getDisplayMetrics().density);
		LayoutParams dotParams = new LayoutParams(dot, dot);
		dotParams.rightMargin = dot;
		addView(dotView, dotParams);

		TextView arrow = new TextView(context);
		arrow.setText(">");
		arrow.setTextColor(getResources().getColor(R.color.text_999999));
		addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setDotVisible(boolean visible) {
		dotView.setVisibility(visible ? VISIBLE : GONE);
	}
}
