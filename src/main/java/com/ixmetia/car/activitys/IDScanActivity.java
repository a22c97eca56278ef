/*
 * Scans one side of an ID card from the camera preview and returns cropped images once a frame
 * passes a quality check. Preview frames go into a one-slot queue. A worker thread takes each
 * frame, maps the indicator area onto preview pixels and asks the quality assessment whether the
 * card is usable, showing a toast when the failure type changes. On success the worker puts the
 * card image, plus the portrait for the front side, into the result intent and finishes. The
 * camera is opened in onResume and released in onPause, and the preview starts only when both the
 * camera and the texture surface exist.
 */
package com.ixmetia.car.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.widget.faceplus.IDCardIndicator;
import com.ixmetia.car.utils.detect.FaceApiConfig;
import com.megvii.idcardquality.IDCardQualityAssessment;
import com.megvii.idcardquality.IDCardQualityResult;
import com.megvii.idcardquality.bean.IDCardAttr;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import yxl.finance.log.FinanceLogger;

public class IDScanActivity extends BaseFragmentActivity implements
		Camera.PreviewCallback, TextureView.SurfaceTextureListener {

	IDCardQualityAssessment idCardQualityAssessment = null;

	Camera mCamera;
	IDCardIndicator mIndicatorView;
	TextureView textureView;
	TextView errorType;

	private TextView title;

	private BlockingQueue<byte[]> mFrameDataQueue;
	private IDCardQualityThread mDecoder = null;
	private Camera.Size mBestPreviewSize = null;

	private boolean mHasSurface = false;

	private IDCardAttr.IDCardSide mSide;

	public static void startMe(Context context, IDCardAttr.IDCardSide side) {
		if (side == null || context == null) {
			return;
		}
		Intent intent = new Intent(context, IDScanActivity.class);
		// The side is passed as an int: 0 for front, 1 for any other side.
		int sideParameter = side == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT ? 0
				: 1;
		intent.putExtra("side", sideParameter);
		context.startActivity(intent);
	}

	public static void startResultMe(Activity activity, IDCardAttr.IDCardSide side,
			int requestCode) {
		if (side == null || activity == null) {
			return;
		}
		Log.w("ceshi", "startResultMe++++side===" + side
				+ ", IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT==="
				+ IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT);
		Intent intent = new Intent(activity, IDScanActivity.class);
		int sideParameter = side == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT ? 0
				: 1;
		intent.putExtra("side", sideParameter);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_id_scan);
		initData();
		idCardQualityAssessment = new IDCardQualityAssessment();
		idCardQualityAssessment.init(this, FaceApiConfig.loadModel(this));
	}

	private void initData() {
		// A missing extra defaults to 0, so the front side is scanned.
		int sideParameter = getIntent().getIntExtra("side", 0);
		mSide = sideParameter == 0 ? IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT
				: IDCardAttr.IDCardSide.IDCARD_SIDE_BACK;
		title = (TextView) findViewById(R.id.idcardscan_layout_title);
		mIndicatorView = (IDCardIndicator) findViewById(R.id.idcardscan_layout_indicator);
		if (mSide == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT) {
			title.setText("请拍摄身份证正面");
			mIndicatorView.setRightImage(true);
		} else if (mSide == IDCardAttr.IDCardSide.IDCARD_SIDE_BACK) {
			title.setText("请拍摄身份证背面");
			mIndicatorView.setRightImage(false);
		}
		textureView = (TextureView) findViewById(R.id.idcardscan_layout_surface);
		textureView.setSurfaceTextureListener(this);
		textureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCamera != null) {
					mCamera.autoFocus(null);
				}
			}
		});
		errorType = (TextView) findViewById(R.id.idcardscan_layout_errortype);
		// With capacity one, the worker never faces a backlog of stale frames.
		mFrameDataQueue = new LinkedBlockingDeque<byte[]>(1);
		mDecoder = new IDCardQualityThread();
		mDecoder.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Opens camera 0; on failure mCamera stays null, and the layout and preview steps
			// below skip their work.
			mCamera = Camera.open(0);
		} catch (Exception e) {
			FinanceLogger.log("mCamera.open", "mCamera" + e.toString());
		}
		setAndLayout();
		startPreview();
	}

	private void setAndLayout() {
		if (mCamera != null) {
			int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			int screenHeight = getWindowManager().getDefaultDisplay()
					.getHeight();
			Camera.Parameters mParameters = mCamera.getParameters();
			mBestPreviewSize = FaceApiConfig.getBestPreviewSize(mParameters, screenWidth,
					screenHeight);
			mParameters.setPreviewSize(mBestPreviewSize.width,
					mBestPreviewSize.height);

			Log.w("ceshi", "mBestPreviewSize.width=="
					+ mBestPreviewSize.width + ", mBestPreviewSize.height==="
					+ mBestPreviewSize.height);
			mCamera.setParameters(mParameters);
			int layoutWidth;
			int layoutHeight;
			float ratioWidth = (float) screenWidth / mBestPreviewSize.width;
			float ratioHeight = (float) screenHeight / mBestPreviewSize.height;
			// The smaller ratio fits the preview inside the screen while keeping its aspect, e.g.
			// a 1080x1920 screen and a 1920x1080 preview give ratios 0.5625 and about 1.78, so the
			// view becomes 1080x607.
			float ratio = Math.min(ratioWidth, ratioHeight);
			layoutWidth = (int) (mBestPreviewSize.width * ratio);
			layoutHeight = (int) (mBestPreviewSize.height * ratio);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					layoutWidth, layoutHeight);
			textureView.setLayoutParams(layoutParams);
			// The indicator gets the same size as the preview, so its relative bounds line up with
			// preview pixels.
			mIndicatorView.setLayoutParams(layoutParams);
		}
	}

	private void startPreview() {
		// Called from both onResume and onSurfaceTextureAvailable; whichever runs second finds
		// both the camera and the surface and starts the preview.
		if (mHasSurface && mCamera != null) {
			try {
				mCamera.setPreviewTexture(textureView.getSurfaceTexture());
			} catch (IOException e) {
				e.printStackTrace();
			}
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mCamera != null) {
			// The callback is cleared before stopping, so no more frames are queued from a
			// released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		FaceApiConfig.releaseResources(this);
		// Interrupting makes a blocked take() throw, which ends the worker loop; join waits for it
		// before the assessment is released.
		mDecoder.interrupt();
		try {
			mDecoder.join();
			mDecoder = null;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		idCardQualityAssessment.release();
		idCardQualityAssessment = null;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		mHasSurface = true;
		startPreview();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		mHasSurface = false;
		// Returning true lets the TextureView release the surface texture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// offer does not block; while the slot is full, the new frame is discarded.
		mFrameDataQueue.offer(data);
	}

	private class IDCardQualityThread extends Thread {
		boolean finished = false;
		int frameCount = 0;
		int totalCostMillis = 0;

		private IDCardQualityResult.IDCardFailedType lastFailedType;

		@Override
		public void run() {
			try {
				while (true) {
					byte[] frameData = mFrameDataQueue.take();
					// finished is set after a valid result, so the loop ends for any frame taken
					// later.
					if (frameData == null || finished) {
						break;
					}
					long t = System.currentTimeMillis();
					RectF rect = mIndicatorView.getPosition();

					final Rect r = new Rect();
					// Indicator bounds are scaled as fractions of the preview size, e.g. left 0.1
					// on a 1920-wide preview gives pixel 192.
					r.left = (int) (rect.left * mBestPreviewSize.width);
					r.top = (int) (rect.top * mBestPreviewSize.height);
					r.right = (int) (rect.right * mBestPreviewSize.width);
					r.bottom = (int) (rect.bottom * mBestPreviewSize.height);

					final IDCardQualityResult qualityResult = idCardQualityAssessment
							.getQuality(frameData, mBestPreviewSize.width,
									mBestPreviewSize.height, mSide, r);

					long t2 = System.currentTimeMillis();
					frameCount++;
					totalCostMillis += t2 - t;
					if (qualityResult.isValid()) {
						finished = true;
						returnResult(qualityResult);
						break;
					} else {
						// Failures are reported on the UI thread using only the first failure
						// type; a toast appears only when that type differs from the last one, so
						// repeated identical failures stay silent.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (qualityResult.fails != null) {
									StringBuilder sb = new StringBuilder();
									IDCardQualityResult.IDCardFailedType type = qualityResult.fails
											.get(0);
									if (type != lastFailedType) {
										showToast(FaceApiConfig.getFailedMessage(
												qualityResult.fails.get(0), mSide));
										lastFailedType = type;
									}
									errorType.setText(sb.toString());
								}
							}
						});
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		private void returnResult(final IDCardQualityResult result) {
			Intent result_intent = new Intent();
			int side = mSide == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT ? 0 : 1;
			result_intent.putExtra("side", side);
			Log.w("ceshi", "ConUtil.bmp2byteArr(result.croppedImageOfIDCard(800))==="
					+ FaceApiConfig.bitmapToBytes(result.croppedImageOfIDCard(800)));
			// The cropped card image is stored as bytes; the portrait is added only when the
			// detected side is front.
			result_intent.putExtra("idcardImg", FaceApiConfig.bitmapToBytes(result.croppedImageOfIDCard(800)));
			if (result.attr.side == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT) {
				result_intent.putExtra("portraitImg",
						FaceApiConfig.bitmapToBytes(result.croppedImageOfPortrait()));
			}

			Log.e("diff", "start Activity");
			// This runs on the worker thread; the result carries the side as 0 or 1, matching the
			// launch extra.
			setResult(Activity.RESULT_OK, result_intent);
			finish();
		}
	}
}
