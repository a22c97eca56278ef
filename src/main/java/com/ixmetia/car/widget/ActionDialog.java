package com.ixmetia.car.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixmetia.car.R;

/**
 * Confirm/cancel prompt (layout custom_dialog: title, content title, message, cancel on the left, confirm on the right).
 * Both buttons close the dialog, then call their onResultListener if one is set.
 */
public class ActionDialog extends Dialog implements View.OnClickListener {

	private View titleView;
	private TextView titleText;
	private TextView contentTitleText;
	private TextView messageText;
	private Button cancelButton;
	private Button confirmButton;
	private onResultListener confirmListener;
	private onResultListener cancelListener;

	public ActionDialog(Context context) {
		super(context, R.style.custom_dialog);
		setContentView(R.layout.custom_dialog);
		titleView = findViewById(R.id.cstoumDialogMsgTitleView);
		titleText = (TextView) findViewById(R.id.cstoumDialogMsgTitle);
		contentTitleText = (TextView) findViewById(R.id.cstoumDialogMsgContentTitle);
		messageText = (TextView) findViewById(R.id.cstoumDialogMsg);
		cancelButton = (Button) findViewById(R.id.cstoumDialogLeftBtn);
		confirmButton = (Button) findViewById(R.id.cstoumDialogRightBtn);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		setTitleText(null);
		setContentTitle(null);
	}

	public void setTitleText(String title) {
		titleText.setText(title);
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
	}

	public void setContentTitle(String contentTitle) {
		contentTitleText.setText(contentTitle);
		contentTitleText.setVisibility(TextUtils.isEmpty(contentTitle) ? View.GONE : View.VISIBLE);
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}

	public void setContent(String content) {
		setMessage(content);
	}

	public void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public void setPositiveText(String text) {
		setConfirmText(text);
	}

	public void setCancelText(String text) {
		cancelButton.setText(text);
	}

	public void setNegativeText(String text) {
		setCancelText(text);
	}

	public void setOnResultListener(onResultListener listener) {
		confirmListener = listener;
	}

	public void setConfirmListener(onResultListener listener) {
		confirmListener = listener;
	}

	public void setOnConfirmListener(onResultListener listener) {
		confirmListener = listener;
	}

	public void setDialogListener(onResultListener listener) {
		confirmListener = listener;
	}

	public void setOnActionListener(onResultListener listener) {
		confirmListener = listener;
	}

	public void setCancelListener(onResultListener listener) {
		cancelListener = listener;
	}

	public void setNegativeListener(onResultListener listener) {
		cancelListener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		onResultListener listener = v == confirmButton ? confirmListener : cancelListener;
		if (listener != null) {
			listener.onResult();
		}
	}

	public interface onResultListener {
		void onResult();
	}
}
