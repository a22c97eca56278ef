/*
 * Hosts a self-portrait camera screen: a CameraViewActivity is started inside the
 * LocalActivityManager and its window decor view is placed into a FrameLayout, with
 * AutoRetakePreview and TakePhotoHandler forming the picture callback path. The capture button
 * toggles between taking a picture and going back to live preview, while the next button is only
 * usable while a picture is shown. savePhoto writes the picture, shrinks it to at most 115 pixels
 * wide, hands the JPEG bytes to InvokeSoLib and records the file path in the SDK sign params.
 * onResume re-initialises the native library and capture listener and rebuilds the camera view
 * each time.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.StorageFiles;
import cn.talreno.esign.tsignsdk2.TESealSdk;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BitmapUtil;
import cn.talreno.esign.tsignsdk2.util.jun_yu.instance.AfterPictureInterfaceCallBack;
import cn.talreno.esign.tsignsdk2.util.jun_yu.instance.AutoRetakePreview;
import cn.talreno.esign.tsignsdk2.util.jun_yu.instance.CaptureListener;
import cn.talreno.esign.tsignsdk2.util.jun_yu.instance.PreferenceSettings;
import cn.talreno.esign.tsignsdk2.util.jun_yu.struct.CaptureRegion;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.CameraUtil;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.DisplayUtil;
import cn.talreno.esign.tsignsdk2.util.jun_yu.view.LoadingDialog;
import cn.talreno.esign.tsignsdk2.util.jun_yu.view.ScanLineView;
import cn.talreno.esign.tsignsdk2.view.Activity.Face.junYu.CameraViewActivity;
import cn.talreno.esign.tsignsdk2.view.Activity.Face.junYu.JunYuBaseActivity;
import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.common.TextFileWriter;

import com.junyufr.szt.util.InvokeSoLib;

import java.io.ByteArrayInputStream;
import java.io.File;

@SuppressLint({"ResourceAsColor", "NewApi"})
/**
 * 功能描述：自拍照界面
 */
public class TakePhotoMySelfActivity extends JunYuBaseActivity
{

	private ScanLineView scanLineView;
	public CameraViewActivity cameraView;
	// Created once and reused; it is only set when the camera view has no picture callback yet.
	private AfterPictureInterfaceCallBack sealCallback;

	@SuppressLint("HandlerLeak")
	Handler handler = new TakePhotoHandler(this);
	PhotoCallback callback;

	private CaptureRegion pendingResult = null;
	private Button captureButton;
	private Button nextButton;
	private LoadingDialog loadingDialog = null;
	
	
	// preview true means a picture is showing: the capture button becomes the back-to-preview
	// button and next is enabled. false restarts live preview, drops the held picture and greys
	// out next. Either way the capture button, disabled by onCaptureClick, becomes clickable
	// again.
	private void updatePreviewState(boolean preview) {
		if (cameraView != null) {
			if (preview) {
				captureButton.setText(R.string.camera_preview_btn);
				nextButton.setAlpha(1.0f);
				nextButton.setClickable(true);
			} else {
				cameraView.restartPreview();
				cameraView.setPicture(null);
				captureButton.setText(R.string.camera_capture_btn);
				nextButton.setAlpha(0.5f);
				nextButton.setClickable(false);
			}
			captureButton.setClickable(true);
		}
	}
	
	private void setScanning(boolean start) {
		if (!start) {
			if (scanLineView != null) {
				scanLineView.stopScan();
			}
		} else {
			if (scanLineView != null) {
				scanLineView.startScan();
			}
		}
	}
	
	// Returns false when the activity manager, the FrameLayout or the started CameraViewActivity
	// is missing; onResume then calls CameraUtil.onOpenFailed.
	private boolean initCameraView() {
		final LocalActivityManager localActivityManager = getLocalActivityManager();
		if (localActivityManager == null) {
			return false;
		}
		Intent intent = new Intent(this, CameraViewActivity.class);
		// With the same id each time, these flags let a repeat call from onResume reuse the
		// embedded activity rather than recreate it.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("SURFACE_SIZE_RATE_FULL", false);
		localActivityManager.startActivity("CameraViewActivity_TakeInfo", intent);

		FrameLayout cameraLayout = (FrameLayout) findViewById(R.id.CameraActivity_TakeInfo);
		if (cameraLayout == null) {
			return false;
		}
		// Removes the decor view added on an earlier resume before adding it again.
		cameraLayout.removeAllViews();

		cameraView = (CameraViewActivity)localActivityManager.getActivity("CameraViewActivity_TakeInfo");
		if (cameraView == null) {
			return false;
		}

		cameraView.setPicture(null);
		if (cameraView.getPictureCallback() == null) {
			if (sealCallback == null) {
				sealCallback = new AutoRetakePreview(this, handler);
			}
			cameraView.setPictureCallback(sealCallback);
		}
				
		cameraLayout.addView(cameraView.getWindow().getDecorView());
	
		return true;
	}

	// The button's text decides the action: the preview label means a picture is showing, so the
	// tap returns to live preview; any other text takes a picture. The button is made unclickable
	// first, and updatePreviewState is what makes it clickable again.
	final boolean onCaptureClick() {
		if (cameraView == null || captureButton == null) {
			return false;
		}

		captureButton.setClickable(false);
		
		String capture = getResources().getString(R.string.camera_preview_btn);
		if (captureButton.getText().equals(capture)) {
			AppLogger.logInfo("CameraPreview", "预览");
			updatePreviewState(false);
		} else {
			cameraView.takePicture();
			AppLogger.logInfo("CameraPreview", "拍照");
		}
		
		return true;
	}
	
	// Each call creates a new dialog and keeps only the latest for dismissLoading.
	final void showLoading(){
		loadingDialog = new LoadingDialog(this, false);
		loadingDialog.setMessage(R.string.label_loading_txt2);
		loadingDialog.show();
	}
	
	private void dismissLoading(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.junyu_activity_picture);
		
		 // Preview width is half the screen height but at least 320dp in pixels, and height is
		 // three quarters of it; a 1920-pixel-high screen at density 2 gives 960 by 720.
		 previewWidth =DisplayUtil.getScreenSize(this).y/2;
		 if(previewWidth < DisplayUtil.dp2px(this, 320f)){
			 previewWidth = DisplayUtil.dp2px(this, 320f);
		 }
		 previewHeight=previewWidth*3/4;
	
		captureButton = (Button) findViewById(R.id.camera_btn);

		captureButton.setOnClickListener(new CaptureClickListener(this));

		nextButton = (Button) findViewById(R.id.login_btn_next);
		nextButton.setOnClickListener(new NextClickListener(this));
			
		TextView txt_taking_photo = (TextView) findViewById(R.id.txt_taking_photo);
		// In auto-capture mode the manual buttons are hidden; otherwise the taking-photo hint is
		// hidden.
		if (PreferenceSettings.getInstance() != null && PreferenceSettings.getInstance().isAutoPicEnabled()) {
			captureButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
		} else {
			txt_taking_photo.setVisibility(View.INVISIBLE);
		}
		
	}
		

	@Override
	protected void hideTitleBars() {
		findViewById(R.id.rlTitle).setVisibility(View.GONE);
		findViewById(R.id.rl_bottom).setVisibility(View.GONE);
	}



	public void setCallback(PhotoCallback callback) {
		this.callback = callback;

	}

	@Override
	protected void setupListeners() {
		// Back presses are ignored by onBackPressed, so this title button with CloseClickListener
		// is the screen's close control.
		rightButton.setOnClickListener( new CloseClickListener(this));
	}



	@Override
	protected void setupViews() {

		backButton.setVisibility(View.INVISIBLE);
		rightButton.setText("关闭");
		titleText.setText("自拍照");
	}



	/**
	 * 拍照
	 */
	public void capturePhoto() {
		// Needs cameraView, which onResume builds through initCameraView.
		cameraView.takePicture();
	}



	/**
	 * 保存自拍照并记录其路径
	 */
	public boolean savePhoto() {
		// When cameraView is null nothing is saved and the method still returns true.
		if (cameraView != null) {
			Bitmap bitmap = cameraView.getPicture();
			if (bitmap == null) {
				Toast.makeText(this, getResources().getString(R.string.picture_none), Toast.LENGTH_SHORT).show();
				return false;
			}
			// The full-size picture is written to one new file before scaling; the scaled copy
			// goes to a second file below.
			BitmapUtil.saveAsJpeg(bitmap, StorageFiles.createPicFile().getPath());
			// Widths above 115 are scaled to 115 with the same factor on both axes, so 460x345
			// becomes about 115x86.
			if (bitmap.getWidth() > 115.0f) {
				float scale = 115.0f / bitmap.getWidth();
				bitmap = BitmapUtil.scale(bitmap, scale, scale);
			}
			File file = StorageFiles.createPicFile();
			// Without the native library instance nothing further is written and false is
			// returned.
			if (InvokeSoLib.getInstance() == null) {
				return false;
			}
			byte[] data = BitmapUtil.toJpegBytes(bitmap);
			// The native library receives the same JPEG bytes that are written to the file below.
			InvokeSoLib.getInstance().setSelfPhotoJpgBuffer(data);
			try {
				ByteArrayInputStream stream = new ByteArrayInputStream(data);
				if (!TextFileWriter.writeFile(file.getPath(), stream)) {
					Toast.makeText(this, "保存自拍照失败", Toast.LENGTH_LONG).show();
					return false;
				}
				AppLogger.logDebug(getClass().getSimpleName() + ":devtag", "file.getPath()" + file.getPath());
			} catch (Exception e) {
				Toast.makeText(this, "保存自拍照失败", Toast.LENGTH_LONG).show();
				return false;
			}
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			// Only reached after a successful write, so selfPhotoPath always names the scaled
			// file.
			TESealSdk.getInstance().getSignParams().selfPhotoPath = file.getPath();
		}
		return true;
	}



	/**
	 * 复位
	 */
	public void resetPreview() {

		updatePreviewState(false);

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The shared capture listener is released on every pause, which is why onResume recreates
		// or re-initialises it.
		if (CaptureListener.getInstance() != null) {
			CaptureListener.getInstance().Release();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		if (captureButton != null) {
			captureButton.setText(R.string.camera_capture_btn);
		}
		
		if (nextButton != null) {
			nextButton.setAlpha(0.5f);
			nextButton.setClickable(false);
		}
			
		// Runs on every resume, before the camera view is rebuilt, so the native library is ready
		// for each new capture.
		if (InvokeSoLib.getInstance() != null) {
			InvokeSoLib.getInstance().Init();
		}
		
		if (CaptureListener.getInstance() == null) {
			CaptureListener.createInstance(this);
		}
		if (CaptureListener.getInstance() != null) {
			if (PreferenceSettings.getInstance() != null && PreferenceSettings.getInstance().isAutoPicEnabled()) {
				// The handler is attached only when the listener is freshly initialised in
				// auto-capture mode.
				if (!CaptureListener.getInstance().IsInit()) {
					CaptureListener.getInstance().Init();
					CaptureListener.getInstance().setHandler(handler);
				}
			}
		}
			
		if (!initCameraView()) {
			CameraUtil.onOpenFailed();
		}
	}
	
	
	
	// Empty, so the back key does nothing on this screen.
	@Override
	public void onBackPressed() {
		
	}
		
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		// Dismisses any dialog from showLoading so it does not outlive the visible activity.
		dismissLoading();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	// Static, so the size computed in the latest onCreate is visible to any class reading these
	// fields.
	public static int previewWidth ;
	public static int previewHeight;
}
