package com.ixmetia.car.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * iOS style action sheet: a column of buttons with a cancel button below, sliding up from the bottom of the
 * screen. Built with create(context, fragmentManager)...show(); the listener gets the index of the tapped
 * button (in the order given to addButtonTitles), then onSheetDismissed (isCancel true unless a button was
 * tapped).
 */
public class ActionSheet extends DialogFragment {

	private static final String ARG_CANCEL_TITLE = "cancel_title";
	private static final String ARG_BUTTON_TITLES = "button_titles";
	private static final String ARG_CANCELED_ON_TOUCH_OUTSIDE = "canceled_on_touch_outside";

	private ActionSheetListener mListener;
	private boolean mCancel = true;

	public static Builder create(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = getActivity();
		Bundle args = getArguments();
		float density = context.getResources().getDisplayMetrics().density;
		int margin = (int) (8 * density);

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(margin, margin, margin, margin);

		String[] titles = args.getStringArray(ARG_BUTTON_TITLES);
		if (titles != null) {
			for (int i = 0; i < titles.length; i++) {
				final int index = i;
				TextView button = createButton(context, titles[i], Color.parseColor("#007AFF"));
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mCancel = false;
						dismiss();
						if (mListener != null) {
							mListener.onSheetItemSelected(ActionSheet.this, index);
						}
					}
				});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
				params.topMargin = i == 0 ? 0 : 1;
				panel.addView(button, params);
			}
		}

		String cancelTitle = args.getString(ARG_CANCEL_TITLE);
		if (cancelTitle != null) {
			TextView cancel = createButton(context, cancelTitle, Color.parseColor("#FF3B30"));
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
			params.topMargin = margin;
			panel.addView(cancel, params);
		}

		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(panel);
		dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELED_ON_TOUCH_OUTSIDE, false));
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}

	private static TextView createButton(Context context, String title, int textColor) {
		TextView button = new TextView(context);
		button.setText(title);
		button.setTextColor(textColor);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		button.setGravity(Gravity.CENTER);
		button.setBackgroundColor(Color.WHITE);
		return button;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (mListener != null) {
			mListener.onSheetDismissed(this, mCancel);
		}
	}

	public interface ActionSheetListener {

		void onSheetDismissed(ActionSheet actionSheet, boolean isCancel);

		void onSheetItemSelected(ActionSheet actionSheet, int itemIndex);
	}

	public static class Builder {

		private final FragmentManager mFragmentManager;
		private String mCancelTitle;
		private String[] mButtonTitles;
		private boolean mCanceledOnTouchOutside;
		private ActionSheetListener mListener;

		public Builder(Context context, FragmentManager fragmentManager) {
			mFragmentManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(String title) {
			mCancelTitle = title;
			return this;
		}

		public Builder addButtonTitles(String... titles) {
			mButtonTitles = titles;
			return this;
		}

		public Builder setCanceledOnTouchOutside(boolean cancel) {
			mCanceledOnTouchOutside = cancel;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			mListener = listener;
			return this;
		}

		public ActionSheet show() {
			ActionSheet sheet = new ActionSheet();
			Bundle args = new Bundle();
			args.putString(ARG_CANCEL_TITLE, mCancelTitle);
			args.putStringArray(ARG_BUTTON_TITLES, mButtonTitles);
			args.putBoolean(ARG_CANCELED_ON_TOUCH_OUTSIDE, mCanceledOnTouchOutside);
			sheet.setArguments(args);
			sheet.mListener = mListener;
			sheet.show(mFragmentManager, "actionSheet");
			return sheet;
		}
	}
}
