package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Message;

/**
 * What the camera view tells about its frames and pictures, and the frame it keeps: the preview
 * frames (also as the camera's preview callback), the picture taken, and messages to the screen.
 */
public interface AfterPictureInterfaceCallBack extends Camera.PreviewCallback {
	boolean SendMsg(Message msg);

	boolean SendMsg(int what, String obj);

	boolean AfterPreview(byte[] data, Camera camera);

	boolean AfterTakePicture(Camera camera);

	void onPictureTaken(byte[] data, Camera camera, int rotation, int cameraFacing);

	void onPictureTaken(byte[] data, Camera camera, int rotation, int cameraFacing, String oldPath, String newPath);

	void onPreviewFrame(byte[] data, Camera camera, int rotation, int cameraFacing);

	Bitmap getCurFrame();

	void setCurFrame(Bitmap frame);
}
