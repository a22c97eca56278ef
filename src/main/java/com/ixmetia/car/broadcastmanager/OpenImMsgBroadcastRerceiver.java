package com.ixmetia.car.broadcastmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.mobileim.YWIMKit;
import com.ixmetia.car.openim.IMManager;

/**
 * Hands the IM's unread message count to a screen's handler: each broadcast it is registered for sends
 * the given what with the count in arg1 (0 while no IM account is logged in).
 */
public class OpenImMsgBroadcastRerceiver extends BroadcastReceiver {

	private final Handler handler;
	private final int what;

	public OpenImMsgBroadcastRerceiver(Context context, Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		YWIMKit kit = IMManager.getInstance().getImKit();
		Message message = new Message();
		message.what = what;
		message.arg1 = kit == null ? 0 : kit.getConversationService().getAllUnreadCount();
		handler.sendMessage(message);
	}
}
