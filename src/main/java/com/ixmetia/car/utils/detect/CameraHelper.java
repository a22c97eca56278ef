package com.ixmetia.car.utils.detect;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.view.Surface;
import android.widget.RelativeLayout;

import java.io.IOException;

/**
 * The front camera of the liveness check: opens it with the preview size closest to the screen,
 * turns the preview upright, shows it on a SurfaceTexture and hands preview frames (NV21) to a
 * callback.
 */
public class CameraHelper {

    private Camera camera;
    private int cameraId = -1;
    private boolean frontal;
    /** Preview size of the opened camera, in the camera's (landscape) orientation. */
    private int previewWidth;
    private int previewHeight;

    /**
     * Opens the front camera (the first camera when there is no front one). Returns null when it
     * cannot be opened.
     */
    public Camera openCamera(Activity activity) {
        try {
            int count = Camera.getNumberOfCameras();
            if (count == 0) {
                return null;
            }
            cameraId = 0;
            CameraInfo info = new CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            Camera.getCameraInfo(cameraId, info);
            frontal = info.facing == CameraInfo.CAMERA_FACING_FRONT;
            camera = Camera.open(cameraId);
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = FaceApiConfig.getBestPreviewSize(params, DisplayUtils.screenWidth,
                    DisplayUtils.screenHeight);
            previewWidth = size.width;
            previewHeight = size.height;
            params.setPreviewSize(previewWidth, previewHeight);
            camera.setParameters(params);
            camera.setDisplayOrientation(getCameraAngle(activity));
            return camera;
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
            return null;
        }
    }

    public boolean isFrontalCamera() {
        return frontal;
    }

    /**
     * Degrees the preview must turn to stand upright on the current display rotation (the front
     * camera's mirror already taken into account).
     */
    public int getCameraAngle(Activity activity) {
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId < 0 ? 0 : cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Size for the preview and the face mask: screen wide, as high as the upright preview's aspect
     * ratio asks, centred horizontally.
     */
    public RelativeLayout.LayoutParams getLayoutParams() {
        int width = DisplayUtils.screenWidth;
        int height = previewHeight == 0 ? width : (int) (width * (previewWidth / (float) previewHeight));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }

    public void openPreview(SurfaceTexture surfaceTexture) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
