/*
 * Settings screen: it shows the current account or a not-logged-in text, and offers update check,
 * about, logout and back. The update check hands UpdateChecker the three MSG codes and
 * UpdateHandler. The handler shows a forced or optional update dialog, and confirming it opens a
 * progress dialog and starts ApkDownloadThread. That thread runs downloadApk, which writes the APK
 * to the app's external files dir and reports progress, completion or error back through
 * postMessage to the same handler. On completion the handler launches the package installer for
 * that file and exits the app. Logout unbinds the push alias for the shown account, clears the
 * login state and rebuilds the views.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.APKUpdateManage;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.DeviceInfo;
import com.ixmetia.car.push.UnbindAliasThread;
import com.ixmetia.car.request.UpdateChecker;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.widget.ActionDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 设置界面
 *
 */
public class SetUpActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	private TextView titleText;
	private LinearLayout backLayout;
	private RequestQueue requestQueue;
	
	TextView accountNumText;
	private LinearLayout checkUpdateLayout;
	private LinearLayout aboutLayout;
	LinearLayout logoutLayout;
	public static SetUpActivity instance;
	/**
	 * Filled when an update is reported; later used for the download URL and for the APK file name
	 * in both downloadApk and MSG_DONE.
	 */
	APKUpdateManage updateInfo;
	
	/**
	 * 更新检测完成
	 */
	private static final int MSG_UPDATE_AVAILABLE = 1;
	/**
	 * 更新链接失败
	 */
	private static final int MSG_LINK_FAILED = 2;
	/**
	 * 协议消息等同于最新版本消息
	 */
	private static final int MSG_NO_UPDATE = 3;
	
	/**
	 * 下载进度
	 */
	private static final int MSG_PROGRESS = 4;
	/**
	 * 下载完成
	 */
	private static final int MSG_DONE = 5;
	/**
	 * 下载失败
	 */
	private static final int MSG_ERROR = 6;
	/**
	 * 当前下载进度
	 */
	public static int downloadProgress = 0;
	/**
	 * 进度条
	 */
	private ProgressBar downloadProgressBar;
	/**
	 * 进度文字提示
	 */
	private TextView progressText;
	/**
	 * 提示文本
	 */
	private TextView progressTipText;
	/**
	 * 下载提示窗口
	 */
	private Dialog downloadDialog;
	/**
	 * Created in onCreate on the main thread, so it runs on the main looper and can touch views
	 * for messages posted from the download thread.
	 */
	private UpdateHandler updateHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_pager);
		instance = this;
		// Used for the update check; onDestroy stops it.
		requestQueue = Volley.newRequestQueue(this);
		updateHandler = new UpdateHandler();
	    initViews();
	    initListeners();
	}
	
	@Override
	protected void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}
	
	public void initViews(){
		titleText = (TextView)findViewById(R.id.mainTitleMidText);
		backLayout = (LinearLayout) findViewById(R.id.loginTitleLeftText);
		titleText.setText(getResources().getString(R.string.my_page_setup));
		accountNumText = (TextView) findViewById(R.id.setUpShowCurAccountNum);
		
		checkUpdateLayout = (LinearLayout) findViewById(R.id.setupPagerCheckUpdate);
		aboutLayout = (LinearLayout) findViewById(R.id.setUpPagerAbout);
		logoutLayout = (LinearLayout) findViewById(R.id.setUpPagerLoginout);
		
		// Also called again after logout, when isLogin is false, so the logout row hides and the
		// account line shows the not-logged-in text.
		if(IxmeTiaApplication.getInstance().isLogin()){
			logoutLayout.setVisibility(View.VISIBLE);
			accountNumText.setText(IxmeTiaApplication.getInstance().getCurrentUser().getAccountNum());
		}else{
			logoutLayout.setVisibility(View.GONE);
			accountNumText.setText(getResources().getString(R.string.setup_pager_unlogin));
		}
		
	}
	
	public void initListeners(){
		logoutLayout.setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.loginTitleLeftText:
			finish();
			break;
		case R.id.setupPagerCheckUpdate://检测更新
		    DeviceInfo info = new DeviceInfo(this);
		    // With no network, no request is made and only a link-failed toast is shown.
		    if(info.isNetworkAvailable()){
		    	UpdateChecker.checkUpdate(requestQueue, updateHandler , ApiUrls.getUpdateUrl(this), MSG_UPDATE_AVAILABLE, MSG_LINK_FAILED, MSG_NO_UPDATE);
		    }else{
		    	Toast.makeText(getApplicationContext(), getResources().getString(R.string.intent_link_failed), Toast.LENGTH_SHORT).show();
		    }
			break;
		case R.id.setUpPagerAbout: //关于
			intent.setClass(SetUpActivity.this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.setUpPagerLoginout:
			ActionDialog dialog = new ActionDialog(this);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setConfirmText(getResources().getString(R.string.setup_pager_loginout_yes));
			dialog.setCancelText(getResources().getString(R.string.setup_pager_loginout_no));
			dialog.setContent(getResources().getString(R.string.setup_pager_loginout_tips));
			// The confirm action runs LogoutClickListener; cancelling does nothing here.
			dialog.setConfirmListener(new LogoutClickListener(this));
			dialog.show();
			break;
		}
		
	}

    class UpdateHandler extends Handler{
  
		@Override
		public void dispatchMessage(Message msg) {
			// The superclass call comes first; handleMessage is not overridden, so all handling is
			// in the switch below.
			super.dispatchMessage(msg);
			Bundle data = msg.getData();
			switch (msg.what) {
			case MSG_UPDATE_AVAILABLE://检测更新
				updateInfo = (APKUpdateManage) data.getSerializable("ApkUpdate");
				// A force-update value of 1 gives a dialog with no cancel text, which cannot be
				// dismissed by back or an outside touch; any other value adds a cancel button.
				if(updateInfo.getForceUpdate()==1){
					ActionDialog dialog = new ActionDialog(SetUpActivity.this);
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setTitleText(getResources().getString(R.string.update_title_tips));
					dialog.setConfirmText(getResources().getString(R.string.update_ok));
					dialog.setContentTitle(getResources().getString(R.string.update_content_tips));
					dialog.setContent(updateInfo.getUpdateContent());
					dialog.setConfirmListener(new ForceUpdateConfirmListener(this));
					dialog.show();
				}else{
					ActionDialog dialog = new ActionDialog(SetUpActivity.this);
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setTitleText(getResources().getString(R.string.update_title_tips));
					dialog.setConfirmText(getResources().getString(R.string.update_ok));
					dialog.setCancelText(getResources().getString(R.string.update_no));
					dialog.setContentTitle(getResources().getString(R.string.update_content_tips));
					dialog.setContent(updateInfo.getUpdateContent());
					dialog.setConfirmListener(new UpdateConfirmListener(this));
					dialog.setCancelListener(new UpdateCancelListener(this));
					dialog.show();
				}
				break;
			case MSG_LINK_FAILED://链接失败
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.intent_link_failed), Toast.LENGTH_SHORT).show();
				break;
			case MSG_NO_UPDATE:
				Toast.makeText(getApplicationContext(),getResources().getString(R.string.update_check_no_update), Toast.LENGTH_SHORT).show();
				break;
			case MSG_PROGRESS:
				downloadProgress = (int) msg.arg1;
				// The bar exists only after showDownloadDialog has run; without it, progress is
				// only stored in downloadProgress.
				if(downloadProgressBar!=null){
					downloadProgressBar.setProgress(downloadProgress);
					progressText.setText(getResources().getString(R.string.update_loading_apk_progress)+String.valueOf(downloadProgress)+"%");
					// Reaching exactly 100 dismisses the progress dialog; the throttled sends in
					// downloadApk end at 100 when the body length matches the content length.
					if(downloadProgress==100){
						progressTipText.setText(getResources().getString(R.string.update_loading_apk_finish));
						if(downloadDialog.isShowing()){
							downloadDialog.dismiss();
						}
					}
				}
				break;	
			case MSG_DONE:
				Intent intent = new Intent(Intent.ACTION_VIEW);  
				// Same path downloadApk writes: for version code 12 this is ixmetia12.apk in the
				// external files dir.
				intent.setDataAndType(Uri.fromFile(new File(getExternalFilesDir(null), "ixmetia"+updateInfo.getApkVersionCode()+".apk")),  
						"application/vnd.android.package-archive");
				// Needed because the installer is started and then this activity finishes and the
				// app exits right after.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
				IxmeTiaApplication.getInstance().exitApp();
				break;
			case MSG_ERROR:
				String errorText = msg.getData().getString("error");
				Toast.makeText(getApplicationContext(), errorText, Toast.LENGTH_LONG).show();
				break;
			}
		}
    }
    
    
    public void downloadApk(String url) {
    	HttpClient client = new DefaultHttpClient();  
    	HttpGet get = new HttpGet(url); 
    	 
    	InputStream is = null;
    	FileOutputStream fileOutputStream = null;
    	try {  
		    HttpResponse response = client.execute(get);
		    HttpEntity entity = response.getEntity();
		    // Content length as a float, so the percent below is a fractional division, not
		    // integer division.
		    float length = entity.getContentLength();
		    is = entity.getContent();
		    if (is != null) {  
		  	  File file = new File(getExternalFilesDir(null), "ixmetia"+updateInfo.getApkVersionCode()+".apk");
		        fileOutputStream = new FileOutputStream(file);     
	            byte[] buf = new byte[1024];
	            int ch = -1;  
	            float count = 0.0f;
	            float percent =0.0f;
	            int currPercent = 0;
	            while ((ch = is.read(buf)) != -1) {
	            	  fileOutputStream.write(buf, 0, ch);  
	                  count += ch;
	                  // Example: length 100000 and 1024-byte reads give 1.024 after the first
	                  // read.
	                  percent = (count*100)/length;
	                  
	                  // 每增加10%才发送一次进度
	                  if (currPercent==0 || ((int)percent)-10 >=currPercent) {
	                     currPercent = currPercent + 10;
	                     postMessage(MSG_PROGRESS, (int)percent, "");
	                  }
	            }
	        }
		    // The stream is null here if the entity had no content, in which case no MSG_DONE is
		    // sent.
		    if (fileOutputStream != null) {  
		    	fileOutputStream.flush();
		    	fileOutputStream.close();   
		    	// Nulled after closing so the finally block does not close it again.
		    	fileOutputStream = null;
		    	postMessage(MSG_DONE, 0, "");
		    }  
    	} catch (Exception e) {  
    		// 下载失败
    		postMessage(MSG_ERROR, 0, e.getMessage());
    	} finally {
    		if (fileOutputStream != null) {
    			try { fileOutputStream.close(); } catch (Exception ignored) { }
    		}
    		if (is != null) {
    			try { is.close(); } catch (Exception ignored) { }
    		}
    		// Releases the client's connections whether the download succeeded or not.
    		client.getConnectionManager().shutdown();
    	}
       
    }
    /**
     * 下载过程信息发送
     */
    private void postMessage(int what, int arg1, String error){
    	Message msg = new Message();
    	msg.what = what;
    	msg.arg1 = arg1;
    	Bundle data = new Bundle();
    	// The "error" entry is added for every message, but the handler only reads it for
    	// MSG_ERROR.
    	data.putString("error", error);
    	msg.setData(data);
    	updateHandler.sendMessage(msg);
    }
    
    
	@SuppressLint("NewApi")
	public void showDownloadDialog(){
	    View uploadView = LayoutInflater.from(this).inflate(R.layout.loading_apk_view, null);
	    // The views are assigned before the thread starts, so MSG_PROGRESS messages find them.
	    downloadProgressBar = (ProgressBar) uploadView.findViewById(R.id.updateDonwProgress);
	    progressText = (TextView) uploadView.findViewById(R.id.updateProgressTipText);
	    progressTipText = (TextView) uploadView.findViewById(R.id.updateLoadingTipText);
		downloadDialog = new Dialog(this, R.style.custom_dialog);
		downloadDialog.setContentView(uploadView);
		// Not cancelable, so the dialog stays until progress reaches 100.
		downloadDialog.setCancelable(false);
	    downloadDialog.show();
	    new ApkDownloadThread(this).start();
	}

	/** Logs out: the user store the Me tab clears, and the push alias (the mobile) is unbound. */
	class LogoutClickListener implements ActionDialog.onResultListener {
		LogoutClickListener(SetUpActivity activity) {
		}

		@Override
		public void onResult() {
			// Reads the account text before initViews replaces it with the not-logged-in text;
			// reversing these lines would pass that text as the alias.
			new UnbindAliasThread(SetUpActivity.this, accountNumText.getText().toString()).start();
			IxmeTiaApplication.getInstance().setLogin(false);
			initViews();
		}
	}

	class UpdateConfirmListener implements ActionDialog.onResultListener {
		/**
		 * The handler argument is not kept.
		 */
		UpdateConfirmListener(UpdateHandler handler) {
		}

		@Override
		public void onResult() {
			showDownloadDialog();
		}
	}

	/**
	 * Inherits onResult, so a forced update starts the same download as an optional one.
	 */
	class ForceUpdateConfirmListener extends UpdateConfirmListener {
		ForceUpdateConfirmListener(UpdateHandler handler) {
			super(handler);
		}
	}

	class UpdateCancelListener implements ActionDialog.onResultListener {
		UpdateCancelListener(UpdateHandler handler) {
		}

		/**
		 * Does nothing, so declining starts no download.
		 */
		@Override
		public void onResult() {
		}
	}

	/** Downloads the new version's APK (downloadApk posts its progress to the screen). */
	class ApkDownloadThread extends Thread {
		ApkDownloadThread(SetUpActivity activity) {
		}

		@Override
		public void run() {
			// Runs the blocking HTTP download off the main thread; updateInfo must already have
			// been set by MSG_UPDATE_AVAILABLE.
			downloadApk(updateInfo.getApkUpdateUrl());
		}
	}
}
