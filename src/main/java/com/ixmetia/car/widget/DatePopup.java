package com.ixmetia.car.widget;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.Locale;

/**
 * The sell-car form's date picker: "确定" sends message what with "choosedate" (yyyy-MM-dd) to the handler and closes
 * the popup.
 */
public class DatePopup extends PopupWindow {

	public DatePopup(Activity activity, final Handler handler, final int what) {
		super(activity);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xFFFFFFFF);
		final DatePicker picker = new DatePicker(activity);
		Button ok = new Button(activity);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage(what);
				Bundle bundle = new Bundle();
				bundle.putString("choosedate", String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(),
						picker.getMonth() + 1, picker.getDayOfMonth()));
				msg.setData(bundle);
				handler.sendMessage(msg);
				dismiss();
			}
		});
		layout.addView(ok);
		layout.addView(picker);
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
	}
}
