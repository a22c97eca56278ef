package cn.talreno.esign.tsignsdk2.util.camera_idcard;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The back camera behind the ID-card view: opened onto the view's surface with the preview size
 * nearest the view, and the card mask (ID-1 proportions, 85% of the view's short side) set on the
 * view. Throws when the camera can't be opened.
 */
public class CameraSdkHelper {
    private static CameraSdkHelper instance;

    private MaskSurfaceView view;
    private Camera camera;

    public static CameraSdkHelper getInstance() {
        if (instance == null) {
            instance = new CameraSdkHelper();
        }
        return instance;
    }

    public void initCamera(MaskSurfaceView view) {
        this.view = view;
    }

    public void openCamera(SurfaceHolder holder, int format, int width, int height) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        int shortSide = Math.min(width, height);
        view.maskWidth = shortSide * 85 / 100;
        view.maskHeight = view.maskWidth * 54 / 86;
    }

    public void startPreview(int width, int height) {
        Camera.Parameters params = camera.getParameters();
        Camera.Size best = null;
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                if (best == null || Math.abs(s.width * s.height - width * height)
                        < Math.abs(best.width * best.height - width * height)) {
                    best = s;
                }
            }
        }
        if (best != null) {
            params.setPreviewSize(best.width, best.height);
            camera.setParameters(params);
        }
        camera.startPreview();
    }

    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
