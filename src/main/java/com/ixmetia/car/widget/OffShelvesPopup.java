package com.ixmetia.car.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmetia.car.R;

/**
 * Bottom confirmation for taking the car off sale: "确认下架" sends message {@code what} to the handler, "取消" closes.
 */
public class OffShelvesPopup extends PopupWindow {

	public OffShelvesPopup(Context context, final android.os.Handler handler, final int what) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		TextView tips = newRow(context, "下架后买家将无法看到该车辆", context.getResources().getColor(R.color.text_999999));
		TextView confirm = newRow(context, "确认下架", context.getResources().getColor(R.color.theme_red));
		TextView cancel = newRow(context, "取消", context.getResources().getColor(R.color.text_333333));
		root.addView(tips);
		root.addView(confirm);
		root.addView(cancel);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				handler.sendEmptyMessage(what);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
	}

	private static TextView newRow(Context context, String text, int color) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextColor(color);
		row.setTextSize(16);
		row.setGravity(Gravity.CENTER);
		int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
		row.setPadding(0, padding, 0, padding);
		return row;
	}
}
