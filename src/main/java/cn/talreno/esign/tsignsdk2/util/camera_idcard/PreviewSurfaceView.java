/*
 * Drives the camera helper from surface callbacks. On each size change it records the size on the
 * owner, opens the camera and starts the preview. When the surface is destroyed it closes the
 * camera. An exception from opening or starting is reported to the owner's listener if one is set.
 */
package cn.talreno.esign.tsignsdk2.util.camera_idcard;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class PreviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder holder;
    final MaskSurfaceView owner;

    public PreviewSurfaceView(MaskSurfaceView maskSurfaceView, Context context) {
        super(context);
        owner = maskSurfaceView;

        holder = getHolder();
        holder.setFormat(PixelFormat.TRANSLUCENT);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Stored before the camera opens, so the overlay and getMaskSize use the new surface size.
        owner.viewWidth = width;
        owner.viewHeight = height;

        try {
            CameraSdkHelper.getInstance().openCamera(holder, format, owner.viewWidth, owner.viewHeight);
            CameraSdkHelper.getInstance().startPreview(owner.viewWidth, owner.viewHeight);
        } catch (Exception e) {

            // Without a listener the exception is dropped and nothing else reacts to it.
            if (owner.openCameraListener != null) {
                owner.openCameraListener.onOpenCameraFail();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraSdkHelper.getInstance().closeCamera();
    }

}
