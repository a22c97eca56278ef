/*
 * Shows a full-screen transparent menu over a detail page and reports the chosen action to a
 * caller's Handler. The caller passes the message code, a state that picks which buttons appear,
 * and whether the item is already collected. The collected flag picks the collect icon, text and
 * color. A click puts an action id in the message bundle under actionId, sends it, then dismisses.
 * The menu view sits inside a ViewFlipper that starts flipping when shown.
 */
package com.ixmetia.car.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixmetia.car.R;

/**
 * 分享,取消
 * 
 * PopupWindow
 * 
 */
public class DetailMorePopup extends PopupWindow implements
		android.view.View.OnClickListener {

	private View mMenuView;
	
	private LinearLayout shareBtn;
	private LinearLayout collectBtn;
	private LinearLayout findsameBtn;
	private LinearLayout cancelSellBtn;
	private ViewFlipper viewfipper;
	private int postion = 0;
	/**
	 * Used as message.what, so the caller's Handler can tell this popup's messages from others.
	 */
	private int handlerKey;
	private Handler mHandler;

	// 分享是1，收藏是2，寻找相同是3，撤销是4

	public DetailMorePopup(Activity context, Handler mHandler, int key,
			int state, boolean isCollect) {
		super(context);
		this.mHandler = mHandler;
		this.handlerKey = key;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popup_detail_more, null);
		viewfipper = new ViewFlipper(context);
		viewfipper.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		shareBtn = (LinearLayout) mMenuView.findViewById(R.id.detailshareBtn);
		collectBtn = (LinearLayout) mMenuView
				.findViewById(R.id.detailcollectBtn);
		findsameBtn = (LinearLayout) mMenuView
				.findViewById(R.id.detailfindSameBtn);
		cancelSellBtn = (LinearLayout) mMenuView.findViewById(R.id.detailcancelSellBtn);
		
		ImageView collectIcon = (ImageView) mMenuView
				.findViewById(R.id.detailcollectIcon);
		TextView collectText = (TextView) mMenuView
				.findViewById(R.id.detailcollectText);

		if (isCollect) {//已收藏
			collectIcon.setImageResource(R.drawable.shoucang);
			collectText.setText(context.getResources().getString(
					R.string.detail_collected));
			collectText.setTextColor(context.getResources().getColor(
					R.color.color_collected));
		} else {//未收藏
			collectIcon.setImageResource(R.drawable.detail_collect_icon);
			collectText.setText(context.getResources().getString(
					R.string.detail_collect));
			collectText.setTextColor(context.getResources().getColor(
					R.color.color_w));
		}
		
		// State 1 leaves only share and cancel-sell; any other value shows share, collect and
		// find-same.
		if(state == 1){
			collectBtn.setVisibility(View.GONE);
			findsameBtn.setVisibility(View.GONE);
			cancelSellBtn.setVisibility(View.VISIBLE);
		}else{
			cancelSellBtn.setVisibility(View.GONE);
			collectBtn.setVisibility(View.VISIBLE);
			findsameBtn.setVisibility(View.VISIBLE);
		}

		// 监听事件
		shareBtn.setOnClickListener(this);
		collectBtn.setOnClickListener(this);
		findsameBtn.setOnClickListener(this);
		cancelSellBtn.setOnClickListener(this);
		viewfipper.addView(mMenuView);
		// With only one child added, flipping has no other view to move to.
		viewfipper.setFlipInterval(6000000);
		// 设置内容视图
		this.setContentView(viewfipper);
		// 设置窗口大小
		this.setWidth(LayoutParams.MATCH_PARENT);

		// Matches the parent in both directions, so the layout inside popup_detail_more decides
		// where the buttons sit.
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置是否获取焦点
		this.setFocusable(true);
		// 设置背景
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.update();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Flipping starts only through this overload; other show methods leave it stopped.
		viewfipper.startFlipping();
	}

	// 实现点击监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detailshareBtn:
			// Action ids: share 1, collect 2, find same 3, cancel sell 4; only these four buttons
			// use this listener, so one of them is always set.
			postion = 1;
			break;
		case R.id.detailcollectBtn:
			postion = 2;
			break;
		case R.id.detailfindSameBtn:
			postion = 3;
			break;
			
		case R.id.detailcancelSellBtn:
			postion = 4;
			break;
		}
		
		Message message = new Message();
		message.what = handlerKey;
	    Bundle bundle = new Bundle();
	    bundle.putInt("actionId", postion);
	    message.setData(bundle);
		// The message is delivered later through the Handler's queue, not during this call, so
		// dismiss runs first.
		mHandler.sendMessage(message);
		dismiss();

	}
}
