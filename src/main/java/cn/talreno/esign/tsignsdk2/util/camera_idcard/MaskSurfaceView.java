/*
 * Stacks a camera preview surface under a shading overlay in one frame layout. It also holds the
 * view and mask sizes that both children read and write. Building it initializes the camera helper
 * singleton with this view.
 */
package cn.talreno.esign.tsignsdk2.util.camera_idcard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaskSurfaceView extends FrameLayout {

    private PreviewSurfaceView surfaceView;
    private MaskOverlayView overlayView;

    int viewWidth, viewHeight;
    int maskWidth, maskHeight;

    OpenCameraListener openCameraListener;

    public MaskSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        surfaceView = new PreviewSurfaceView(this, context);
        overlayView = new MaskOverlayView(this, context);
        addView(surfaceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);  // 添加自定义控件类在这个FrameLayout里绘图
        // Added after the preview so that it draws above it.
        addView(overlayView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        CameraSdkHelper.getInstance().initCamera(this);
    }

    /*
     * 轮廓宽高：0-3（宽-长-视图宽-长）
     */
    public int[] getMaskSize() {
        // Builds a fresh array on each call, so changing the result leaves the stored sizes
        // unchanged.
        return new MaskBounds(this).bounds;
    }

    public void setOnOpenCameraListener(OpenCameraListener openCameraListener) {
        this.openCameraListener = openCameraListener;
    }

}
