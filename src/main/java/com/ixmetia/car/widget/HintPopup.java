/*
 * Builds a small wrap-content popup that shows a given string, with the PopupWindow animation
 * style and a fully transparent background.
 */
package com.ixmetia.car.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmetia.car.R;

/**
 * 提示框
 * 
 */
public class HintPopup extends PopupWindow {

	private Context context;
	private String content;
	private TextView textView;

	public HintPopup(Context context, String content) {
		super(context);

		this.context = context;
		this.content = content;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The root of popup_hint must itself be a TextView, or this cast fails.
		textView=(TextView) inflater.inflate(R.layout.popup_hint, null);
		
		textView.setText(content);

		// 设置内容视图
		this.setContentView(textView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		
		this.setAnimationStyle(R.style.PopupWindow);
		
		// 设置是否获取焦点
		this.setFocusable(true);
		// 设置背景
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		this.update();
	}

}
