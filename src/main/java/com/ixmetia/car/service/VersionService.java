/*
 * Shows an update download's progress as an ongoing notification, reading a static progress
 * counter from either the about screen or the welcome screen. onCreate publishes the instance in a
 * static field, gets the notification manager and posts the first SHOW_PROGRESS message, while
 * onStartCommand reads from preferences which screen to follow. Each handled message reads the
 * progress and redraws the notification if it rose. It then starts a thread that posts the next
 * message, so polling repeats until progress passes 99, when notification 0 is cancelled and the
 * service stops itself.
 */
package com.ixmetia.car.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.ixmetia.car.R;
import com.ixmetia.car.activitys.AboutActivity;
import com.ixmetia.car.activitys.WelcomeActivity;
import com.ixmetia.car.utils.LogUtils;
import com.ixmetia.car.utils.PreferenceUtils;

// 版本更新服务
public class VersionService extends Service {

	private UpdateHandler myHandler;
	/**
	 * Last progress value seen; the notification is redrawn only when a newer value exceeds it, so
	 * 40 followed by 40 causes no redraw.
	 */
	private int old_process = 0;
	/**
	 * True from onCreate until the first polling thread runs; while true, a drawn notification
	 * also plays sound and vibrates.
	 */
	private boolean isFirstStart = false;
	private NotificationManager notificationMrg;
	/**
	 * Until onStartCommand sets it, 0 selects the welcome screen; the preference default of 2
	 * matches neither handler branch, so tempPro keeps its previous value.
	 */
	private int witchActivity = 0;// 0:欢迎界面 1：关于界面
	private int tempPro = 0;

	/**
	 * Set in onCreate, so it is null before the service is first created.
	 */
	public static VersionService mVersionService;

	public static VersionService getVersionServiceInstance() {

		return mVersionService;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mVersionService = this;
		isFirstStart = true;
		notificationMrg = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		myHandler = new UpdateHandler();
		sendMsg(SHOW_PROGRESS);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		witchActivity = PreferenceUtils.get(
				getApplicationContext(), "witchActivity", 2);

		return super.onStartCommand(intent, flags, startId);
	}

	private static final int SHOW_PROGRESS = 0x001;

	class UpdateHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case SHOW_PROGRESS:
				if(witchActivity==1){
					tempPro = AboutActivity.loading_process;
				}else if(witchActivity==0){
					tempPro = WelcomeActivity.loading_process;		
				}
				
				LogUtils.log("---------有-更新------99???-----"+tempPro);

				// Progress of 100 or more ends polling and removes the notification posted with id
				// 0.
				if (tempPro > 99) {
					notificationMrg.cancel(0);
					stopSelf();
				} else {
					if (tempPro > old_process) {
						displayNotificationMessage(tempPro);
					}
					old_process = tempPro;
					// The thread clears isFirstStart and posts the next SHOW_PROGRESS, which keeps
					// the loop going.
					new Thread() {
						@Override
						public void run() {
							isFirstStart = false;
							if (old_process > 99)
								return;
							sendMsg(SHOW_PROGRESS);
						}
					}.start();
				}
				break;
			default:
				break;
			}
		}
	}

	// 显示通知消息
	private void displayNotificationMessage(int process) {
		Intent startIntent = new Intent(VersionService.this,
				witchActivity == 1 ? AboutActivity.class : WelcomeActivity.class);
		startIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(
				VersionService.this, 0, startIntent, 0);

		Notification notification = new Notification(R.drawable.ixmetia_icon,
				"开始下载", System.currentTimeMillis());

		// Any value other than 1 falls back to the welcome screen here, unlike the handler.
		if(witchActivity==1){
			tempPro = AboutActivity.loading_process;
		}else{
			tempPro = WelcomeActivity.loading_process;	
		}
		
		// For example, at 98 the update alerts again with sound and vibration.
		if (isFirstStart || tempPro>97) {
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		notification.flags |= Notification.FLAG_ONGOING_EVENT;

		RemoteViews contentView = null;
		contentView = new RemoteViews(getPackageName(),
				R.layout.notification_download);
		contentView.setImageViewResource(R.id.downAPKIcon,
				R.drawable.ixmetia_icon);
		contentView.setProgressBar(R.id.downAPKProgress, 100, process, false);
		contentView.setTextViewText(R.id.downAPKText, "正在下载  剩余" + process
				+ "%");

		notification.contentView = contentView;
		notification.contentIntent = contentIntent;
		// The fixed id 0 makes every call replace the same notification, and it matches cancel(0)
		// in the handler.
		notificationMrg.notify(0, notification);
	}

	// 发送软件更新message消息
	private void sendMsg(int what) {
		Message msg = new Message();
		msg.what = what;
		myHandler.sendMessage(msg);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}
}
