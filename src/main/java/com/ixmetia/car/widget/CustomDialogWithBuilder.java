/*
 * Dialog built through a nested Builder that collects a title, a message or custom view, and up to
 * two buttons, then inflates one layout and hides every part left unset. Button clicks call the
 * given DialogInterface listener with the matching button constant and then always dismiss. show
 * skips showing for a finishing activity and stretches the window to App.screen_width.
 */
package com.ixmetia.car.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.sys.App;

public class CustomDialogWithBuilder extends Dialog {

	/**
	 * Kept so show can test whether an owning activity is finishing.
	 */
	private Context context;

	public CustomDialogWithBuilder(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public CustomDialogWithBuilder(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void show() {
		// Shows when the context is null or not an activity, or when the activity is not
		// finishing.
		if (null == context || !(context instanceof Activity)
				|| !((Activity) context).isFinishing()) {
			super.show();
			WindowManager.LayoutParams params = getWindow().getAttributes();
			// The width is set after super.show, once the window is set up for display.
			params.width = App.screen_width;
			getWindow().setAttributes(params);
		}
	}

	public static class Builder {
		private Context context;
		private String message;
		private String title;
		private String positiveText;
		private String negativeText;
		private View contentView;
		private android.content.DialogInterface.OnClickListener positiveListener;
		private android.content.DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			// The resource must hold unstyled text, since getText returns a CharSequence that is
			// cast to String; the same holds for the other id-based setters.
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public Builder setPositiveButton(int positiveText,
				android.content.DialogInterface.OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveText);
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveText,
				android.content.DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeText,
				android.content.DialogInterface.OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeText);
			this.negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeText,
				android.content.DialogInterface.OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		public CustomDialogWithBuilder create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Every built dialog uses the custom_dialog theme.
			final CustomDialogWithBuilder dialog = new CustomDialogWithBuilder(
					context, R.style.custom_dialog);

			View layout = inflater.inflate(R.layout.dialog_custom_builder,
					null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// A null title hides the title view instead of leaving it blank.
			if (title != null) {
				((TextView) layout.findViewById(R.id.title)).setText(title);
			} else {
				layout.findViewById(R.id.title).setVisibility(View.GONE);
			}

			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setText(positiveText);
				layout.findViewById(R.id.positiveButton)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The listener is optional; the dialog closes either way, after
								// the listener has run.
								if (positiveListener != null) {
									positiveListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
								dialog.dismiss();
							}
						});
			} else {
				layout.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
			}

			if (negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setText(negativeText);
				layout.findViewById(R.id.negativeButton)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (negativeListener != null) {
									negativeListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
								dialog.dismiss();
							}
						});
			} else {
				layout.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
			}

			// A message wins over a custom view; the custom view is used only when no message was
			// set.
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			} else if (contentView != null) {
				((LinearLayout) layout.findViewById(R.id.content))
						.removeAllViews();

				// A view may have only one parent, so the old parent is emptied first, which
				// removes all of its children, not only this view.
				if (contentView.getParent() != null) {
					((ViewGroup) contentView.getParent()).removeAllViews();
				}

				((LinearLayout) layout.findViewById(R.id.content)).addView(
						contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
			}

			dialog.setContentView(layout);
			return dialog;
		}
	}
}
