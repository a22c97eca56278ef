package com.ixmetia.car.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixmetia.car.R;

/**
 * Two-button prompt (layout custom_dialog): optional title, optional content title, message, left and right button.
 * A button without a click listener just closes the dialog.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

	private View titleView;
	private TextView titleText;
	private TextView contentTitleText;
	private TextView contentText;
	private Button leftButton;
	private Button rightButton;
	private OnCustomDialogClickListener leftClickListener;
	private OnCustomDialogClickListener rightClickListener;

	public CustomDialog(Context context) {
		super(context, R.style.custom_dialog);
		setContentView(R.layout.custom_dialog);
		titleView = findViewById(R.id.cstoumDialogMsgTitleView);
		titleText = (TextView) findViewById(R.id.cstoumDialogMsgTitle);
		contentTitleText = (TextView) findViewById(R.id.cstoumDialogMsgContentTitle);
		contentText = (TextView) findViewById(R.id.cstoumDialogMsg);
		leftButton = (Button) findViewById(R.id.cstoumDialogLeftBtn);
		rightButton = (Button) findViewById(R.id.cstoumDialogRightBtn);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		setTitleText(null);
		setContentTitleText(null);
	}

	public void setTitleText(String title) {
		titleText.setText(title);
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
	}

	public void setContentTitleText(String contentTitle) {
		contentTitleText.setText(contentTitle);
		contentTitleText.setVisibility(TextUtils.isEmpty(contentTitle) ? View.GONE : View.VISIBLE);
	}

	public void setContentText(String content) {
		contentText.setText(content);
	}

	public void setLeftText(String text) {
		leftButton.setText(text);
	}

	public void setRightText(String text) {
		rightButton.setText(text);
	}

	public void setLeftClickListener(OnCustomDialogClickListener listener) {
		leftClickListener = listener;
	}

	public void setRightClickListener(OnCustomDialogClickListener listener) {
		rightClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		OnCustomDialogClickListener listener = v == leftButton ? leftClickListener : rightClickListener;
		if (listener != null) {
			listener.onClick(this);
		} else {
			dismiss();
		}
	}

	public interface OnCustomDialogClickListener {
		void onClick(CustomDialog dialog);
	}
}
