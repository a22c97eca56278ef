/*
 * Shows a consult menu with three choices: online chat, phone call and cancel. Online chat needs a
 * stored IM account with id and password and a logged-in IM state. If the account is incomplete or
 * IM is not logged in, DataLoader is asked to load the account. The result comes back through
 * MessageHandler under one of two codes, and then the chat opens or an error toast shows. Every
 * click, cancel included, dismisses the popup.
 */
package com.ixmetia.car.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.android.volley.RequestQueue;
import com.ixmetia.car.R;
import com.ixmetia.car.request.DataLoader;
import com.ixmetia.car.bean.OpenIMAccount;
import com.ixmetia.car.openim.OpenImChatHelper;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.utils.error.ErrorToastUtils;

/**
 * 咨询菜单
 */
public class ConsultMenuPopup extends PopupWindow implements android.view.View.OnClickListener {

	private Activity mContext;
	private View mMenuView;
	
	/**
	 * Codes passed to DataLoader and matched in MessageHandler; they only need to differ from each
	 * other.
	 */
	private final int BUNDLE_GET_IM_ACCOUT_OK = 1;
	private final int BUNDLE_GET_IM_ACCOUT_FAILED = 2;

	private MessageHandler myHandler;

	private RequestQueue mRequestQueue;

	public ConsultMenuPopup(Activity context) {
		super(context);

		mContext = context;
		// The handler binds to the looper of the thread running the constructor, so the popup must
		// be built on a thread with a looper, such as the UI thread, for load results to arrive.
		myHandler = new MessageHandler();
		mRequestQueue = IxmeTiaApplication.getInstance().getRequestQueue();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.view_menu_consult, null);
		
		mMenuView.findViewById(R.id.tv_consult_online).setOnClickListener(this);
		mMenuView.findViewById(R.id.tv_consult_phone).setOnClickListener(this);
		mMenuView.findViewById(R.id.tv_consult_cancel).setOnClickListener(this);

		// 设置内容视图
		this.setContentView(mMenuView);

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		
		this.setFocusable(true);
		// A non-null background together with focusable lets a tap outside or Back dismiss the
		// window.
		this.setBackgroundDrawable(new ColorDrawable(0x7d000000));
		
		this.update();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_consult_online:
				OpenIMAccount openIMAccount = UserUtils.getOpenIMAccount(mContext);
				
				if(openIMAccount == null || openIMAccount.getId() == null || openIMAccount.getPasswrod() == null){
					// No complete account is stored yet, so load one; the chat opens later from
					// MessageHandler.
					DataLoader.loadImAccount(mContext, BUNDLE_GET_IM_ACCOUT_OK, BUNDLE_GET_IM_ACCOUT_FAILED, myHandler, mRequestQueue);
				}else if(IxmeTiaApplication.getApplicationInstance().isLoginIm){
					
					OpenImChatHelper.openChat(mContext, openIMAccount, null);
				
				}else{
					DataLoader.loadImAccount(mContext, BUNDLE_GET_IM_ACCOUT_OK, BUNDLE_GET_IM_ACCOUT_FAILED, myHandler, mRequestQueue);
				}
				break;
				
			case R.id.tv_consult_phone:
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000-123-123"));
				mContext.startActivity(intent);
				
				break;
				
			case R.id.tv_consult_cancel:
				break;
				
			default:
				break;
		}
		
		dismiss();
		
	}
	
	class MessageHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			
			super.dispatchMessage(msg);

			// Runs after super.dispatchMessage, so any callback or handleMessage for the message
			// is handled first.
			switch (msg.what) {

				case BUNDLE_GET_IM_ACCOUT_OK:
					
					OpenIMAccount openIMAccount = UserUtils.getOpenIMAccount(mContext);
					
					// The account is re-read after loading; if it is still incomplete, or IM is
					// not logged in, nothing opens.
					if(openIMAccount == null || openIMAccount.getId() == null || openIMAccount.getPasswrod() == null){
						return;
					}else if(IxmeTiaApplication.getApplicationInstance().isLoginIm){
						OpenImChatHelper.openChat(mContext, openIMAccount, null);
					}
				
					break;

				case BUNDLE_GET_IM_ACCOUT_FAILED:
					ErrorToastUtils.show(mContext, "客服打了个盹，请稍后再试");
					break;

			}
		}

	}

}
