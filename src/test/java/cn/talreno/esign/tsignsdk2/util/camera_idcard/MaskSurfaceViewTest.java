package cn.talreno.esign.tsignsdk2.util.camera_idcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/** The ID-card camera view: each surface size opens the camera and previews, with the card mask sized to it. */
@RunWith(RobolectricTestRunner.class)
public class MaskSurfaceViewTest {

    @Test
    public void surfaceOpensTheCameraWithTheCardMask() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        MaskSurfaceView view = new MaskSurfaceView(RuntimeEnvironment.getApplication(), null);
        PreviewSurfaceView surface = null;
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof PreviewSurfaceView) {
                surface = (PreviewSurfaceView) child;
            }
        }
        final boolean[] failed = new boolean[1];
        view.setOnOpenCameraListener(new OpenCameraListener() {
            @Override
            public void onOpenCameraFail() {
                failed[0] = true;
            }
        });
        surface.surfaceChanged(surface.getHolder(), PixelFormat.TRANSLUCENT, 1080, 720);
        assertArrayEquals(new int[]{612, 384, 1080, 720}, view.getMaskSize());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertFalse(failed[0]);
        surface.surfaceDestroyed(surface.getHolder());
        surface.surfaceChanged(surface.getHolder(), PixelFormat.TRANSLUCENT, 720, 1080);
        assertArrayEquals(new int[]{612, 384, 720, 1080}, view.getMaskSize());
        assertFalse(failed[0]);
    }
}
