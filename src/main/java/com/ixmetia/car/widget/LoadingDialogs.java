package com.ixmetia.car.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixmetia.car.R;

/**
 * Builds the modal loading dialog (layout dialog_loading) showing a message.
 */
public class LoadingDialogs {

	public static Dialog create(Context context, String msg) {
		Dialog dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(R.layout.dialog_loading);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		if (msg != null) {
			message.setText(msg);
		}
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
