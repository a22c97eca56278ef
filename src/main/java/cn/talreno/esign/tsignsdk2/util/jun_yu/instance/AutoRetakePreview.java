/*
 * Camera callback that grades each captured frame with the native photo check and posts a handler
 * message choosing between another automatic shot and stopping. onPreviewFrame hands raw frames to
 * the CaptureListener singleton for cropping, and AfterPreview takes that listener's bitmap as the
 * current frame. AfterTakePicture creates the message first, because checkPhotoQuality writes its
 * prompt text into msg.obj, and then it sets the message code and sends it.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BitmapSource;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BitmapUtil;
import cn.talreno.network.util.AppLogger;

import com.junyufr.szt.util.InvokeSoLib;

public class AutoRetakePreview extends CameraCallbackBase {

	/**
	 * A new message is built in each AfterTakePicture call and shared with checkPhotoQuality,
	 * which fills in obj.
	 */
	private Message msg = null;

	/**
	 * Counts consecutive failed checks and is reset to zero after a pass or once the limit is
	 * reached.
	 */
	private short failCount = 0;

	private short maxRetryCount = 1000;

	/**
	 * 构造部分
	 * @param context
	 */
	public AutoRetakePreview(Context context) {
		super(context);
	}

	/***
	 * 构造部分
	 * @param context
	 * @param handler
	 */
	public AutoRetakePreview(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	public boolean AfterPreview(byte[] frame, Camera camera) {
		// Without a listener the current frame keeps its previous value.
		if (CaptureListener.getInstance() != null)
		{
			setCurFrame(CaptureListener.getInstance().getBitmap());
		}
		return true;
	}

	@Override
	public boolean AfterTakePicture(Camera camera) {
		msg = new Message();
		// A failure below the limit sends code 112, and the 1000th consecutive failure sends code
		// 111 and resets the count. For example, 999 earlier failures plus this one make 1000, so
		// 111 is sent and the count returns to 0; a pass also sends 111.
		if (!checkPhotoQuality()) {
			failCount++;
			if (failCount >= maxRetryCount) {
				failCount = 0;
				AppLogger.logInfo("CameraPreview", "自动重拍次数到达上限");
				msg.what = 111;
				SendMsg(msg);
			} else {
				AppLogger.logInfo("CameraPreview", "自动重拍");
				msg.what = 112;
				SendMsg(msg);
			}
		} else {
			failCount = 0;
			msg.what = 111;
			SendMsg(msg);
		}
		return true;
	}

	/***
	 * 检查图像质量
	 * @return 照片质量
	 */
	private boolean checkPhotoQuality() {
		// Without the native library instance no check runs, msg.obj stays null and the photo
		// counts as failed.
		if (InvokeSoLib.getInstance() != null) {
			BitmapSource similarityImage = new BitmapSource();
			if (getCurFrame() != null) {
				// A frame whose longer side is over 1000 px is scaled evenly and replaces the
				// current frame. For example, 2000x1500 gives ratio 0.5 and becomes 1000x750.
				int bigSide = getCurFrame().getHeight() >= getCurFrame().getWidth() ? getCurFrame().getHeight()
						: getCurFrame().getWidth();
				final float MAX_SIDE = 1000;
				if (bigSide > MAX_SIDE) {
					float ratio = MAX_SIDE / bigSide;
					setCurFrame(BitmapUtil.scale(getCurFrame(), ratio, ratio));
				}
				similarityImage.setBitmap(getCurFrame());
			}

			// With no current frame, a BitmapSource with no bitmap set is passed.
			int result = InvokeSoLib.getInstance().checkSelfPhotoGrayBuffer(similarityImage.getData(),
					similarityImage.getPaddedWidth(), similarityImage.getHeight());
			AppLogger.logInfo("CameraPreview", "========" + result);
			// Results 0–4 and 6–8 pass with picture_next, 5 fails with picture_face_none,
			// negatives fail with picture_error, and other positive values fail with obj left
			// null.
			if (result >= 0) {
				if (result == 0 ||
						result == 1 ||
						result == 2 ||
						result == 3 ||
						result == 6 ||
						result == 4 ||
						result == 7 ||
						result == 8) {
					msg.obj = getContext().getResources().getString(R.string.picture_next);
					return true;
				} else if (result == 5) {
					msg.obj = getContext().getResources().getString(R.string.picture_face_none);
				}
			} else {
				msg.obj = getContext().getResources().getString(R.string.picture_error);
			}
		}
		return false;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera, int width, int height, String oldPath, String newPath) {
		super.onPictureTaken(data, camera, width, height, oldPath, newPath);
	}

	@Override
	public void onPreviewFrame(byte[] frame, Camera camera, int width,
			int height) {
		// Submits the frame with the camera's current preview size before AfterPreview reads the
		// listener's bitmap.
		if (CaptureListener.getInstance() != null)
		{
			// 对图像进行提交用于切图
			CaptureListener.getInstance().submitFrame(camera.getParameters().getPreviewSize(), frame, width, height);
		}

		// 执行预览后动作
		AfterPreview(frame, camera);
	}

}
