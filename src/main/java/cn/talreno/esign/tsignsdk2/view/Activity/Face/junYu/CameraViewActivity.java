package cn.talreno.esign.tsignsdk2.view.Activity.Face.junYu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.talreno.esign.tsignsdk2.util.jun_yu.instance.AfterPictureInterfaceCallBack;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.CameraUtil;
import cn.talreno.network.util.AppLogger;

import java.io.IOException;

/**
 * The camera screen embedded by the self-photo screen: the front camera (else the first) previews on
 * a surface; its frames and the picture taken go to the picture callback, which keeps the picture.
 */
public class CameraViewActivity extends Activity implements SurfaceHolder.Callback, Camera.PictureCallback {
    private static final String TAG = "CameraViewActivity";

    private SurfaceView surfaceView;
    private Camera camera;
    private int cameraId;
    private int cameraFacing;
    private int rotation;
    private Bitmap picture;
    private AfterPictureInterfaceCallBack pictureCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        setContentView(surfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        if (Camera.getNumberOfCameras() == 0) {
            CameraUtil.onOpenFailed();
            return;
        }
        cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        Camera.getCameraInfo(cameraId, info);
        cameraFacing = info.facing;
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            CameraUtil.onOpenFailed();
            return;
        }
        Camera.Parameters params = camera.getParameters();
        params.setPictureFormat(ImageFormat.JPEG);
        camera.setParameters(params);
        rotation = CameraUtil.getDisplayOrientation(CameraUtil.getDisplayRotation(this), cameraId);
        camera.setDisplayOrientation(rotation);
        camera.setPreviewCallback(pictureCallback);
        startPreview(surfaceView.getHolder());
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            AppLogger.logError(TAG, e.getMessage());
        }
        camera.startPreview();
    }

    public void takePicture() {
        if (camera != null) {
            camera.takePicture(null, null, this);
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        if (pictureCallback != null) {
            pictureCallback.onPictureTaken(data, camera, rotation, cameraFacing);
            picture = pictureCallback.getCurFrame();
        }
    }

    public void restartPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public Bitmap getPicture() {
        return picture;
    }

    public void setPicture(Bitmap picture) {
        this.picture = picture;
    }

    public AfterPictureInterfaceCallBack getPictureCallback() {
        return pictureCallback;
    }

    public void setPictureCallback(AfterPictureInterfaceCallBack callback) {
        pictureCallback = callback;
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
