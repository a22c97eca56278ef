package com.ixmetia.car.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixmetia.car.R;

/**
 * Progress dialog (layout dialog_loading) with an optional message; a null message keeps the layout's text.
 */
public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context) {
		super(context, R.style.custom_dialog);
		setContentView(R.layout.dialog_loading);
		setCanceledOnTouchOutside(false);
	}

	public static MyProgressDialog build(Context context, String msg) {
		MyProgressDialog dialog = new MyProgressDialog(context);
		if (msg != null) {
			((TextView) dialog.findViewById(R.id.message)).setText(msg);
		}
		return dialog;
	}
}
