package com.ixmetia.car.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.bean.PopupData;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The activity/advertising popup of the home screen: the picture of the PopupData; a tap opens its target page, the
 * close mark dismisses it.
 */
public class ActivityPopup extends PopupWindow {

	public ActivityPopup(final Context context, final PopupData popupData) {
		super(context);
		int width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
		FrameLayout root = new FrameLayout(context);

		ImageView picture = new ImageView(context);
		picture.setAdjustViewBounds(true);
		picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
		root.addView(picture, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		ImageLoader.getInstance().displayImage(popupData.pic, picture);
		picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (!TextUtils.isEmpty(popupData.target_url) && context instanceof Activity) {
					CommonWebActivity.launch((Activity) context, popupData.target_url, popupData.target_title);
				}
			}
		});

		TextView close = new TextView(context);
		close.setText("×");
		close.setTextSize(24);
		close.setTextColor(Color.WHITE);
		close.setPadding(24, 0, 24, 0);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

		setContentView(root);
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
		setOutsideTouchable(true);
	}
}
