package com.ixmetia.car.widget;

import android.content.Context;

/**
 * Confirm/cancel prompt: the CustomDialog (layout custom_dialog) with cancel on the left and confirm on the right.
 * Both buttons close the dialog, then call their onResultListener if one is set.
 */
public class ActionDialog extends CustomDialog {

	private onResultListener confirmListener;
	private onResultListener cancelListener;

	public ActionDialog(Context context) {
		super(context);
		setLeftClickListener(new OnCustomDialogClickListener() {
			@Override
			public void onClick(CustomDialog dialog) {
				close(cancelListener);
			}
		});
		setRightClickListener(new OnCustomDialogClickListener() {
			@Override
			public void onClick(CustomDialog dialog) {
				close(confirmListener);
			}
		});
	}

	private void close(onResultListener listener) {
		dismiss();
		if (listener != null) {
			listener.onResult();
		}
	}

	public void setContentTitle(String contentTitle) {
		setContentTitleText(contentTitle);
	}

	public void setMessage(String message) {
		setContentText(message);
	}

	public void setContent(String content) {
		setContentText(content);
	}

	public void setConfirmText(String text) {
		setRightText(text);
	}

	public void setPositiveText(String text) {
		setRightText(text);
	}

	public void setCancelText(String text) {
		setLeftText(text);
	}

	public void setNegativeText(String text) {
		setLeftText(text);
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

	public void setOnPositiveClickListener(onResultListener listener) {
		confirmListener = listener;
	}

	public void setCancelListener(onResultListener listener) {
		cancelListener = listener;
	}

	/** The sell-car form's dialogs put their action here, under the positive (right) text: it is the confirm button's. */
	public void setNegativeListener(onResultListener listener) {
		confirmListener = listener;
	}

	public interface onResultListener {
		void onResult();
	}
}
