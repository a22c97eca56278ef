package com.ixmetia.car.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixmetia.car.R;

/**
 * Bottom share menu (layout dialog_share): WeChat friend or Moments. The pick is sent to the handler as message
 * {@code what} with bundle "ShareMenuName" = 1 (friend) or 2 (Moments).
 */
public class ShareMenuPopup extends PopupWindow implements View.OnClickListener {

	private final Handler handler;
	private final int what;

	public ShareMenuPopup(Context context, Handler handler, int what) {
		super(context);
		this.handler = handler;
		this.what = what;
		View root = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
		root.findViewById(R.id.ll_wx_friends).setOnClickListener(this);
		root.findViewById(R.id.ll_wx_moments).setOnClickListener(this);
		root.findViewById(R.id.tv_exit).setOnClickListener(this);
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		int id = v.getId();
		if (id == R.id.ll_wx_friends || id == R.id.ll_wx_moments) {
			Message msg = handler.obtainMessage(what);
			Bundle data = new Bundle();
			data.putInt("ShareMenuName", id == R.id.ll_wx_friends ? 1 : 2);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
}
