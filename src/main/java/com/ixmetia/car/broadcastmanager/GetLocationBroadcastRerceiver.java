/*
 * Turns a broadcast carrying the action "HOME_ACITICITY_GET_LOACTION" into an empty Handler
 * message whose what code is fixed by whoever creates the receiver, so the handler's thread can
 * react.
 */
package com.ixmetia.car.broadcastmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 *获取定位的广播
 * 
 */
public class GetLocationBroadcastRerceiver extends BroadcastReceiver{
	private Context context;
	private Handler handler;
	private int what ;
	
	public GetLocationBroadcastRerceiver(Context context,Handler handler,int what){
		this.handler = handler;
		this.context = context;
		this.what = what;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent!=null){
			String action = intent.getAction();
			// The action must match this string exactly as written, spelling included.
			if(action.equals("HOME_ACITICITY_GET_LOACTION")){
				Message message = new Message();
				message.what = what;
				handler.sendMessage(message);
			}
		}
	}

}
