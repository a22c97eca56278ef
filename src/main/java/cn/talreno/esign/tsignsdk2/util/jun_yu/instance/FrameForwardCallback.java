/*
 * Forwards each non-null preview frame and its preview size to FrameSink, replacing the base
 * preview handling, so there is no interval log, PerfStats tick or AfterPreview call.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.content.Context;
import android.hardware.Camera;

/**
 * 帧转送callback
 */
public class FrameForwardCallback extends CameraCallbackBase{

    public FrameForwardCallback(Context c){
        super(c);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera, int rotation, int cameraFacing) {
        if(data!=null) {
            if (FrameSink.getInstance() != null) {
                FrameSink.getInstance().PutImgFrame(data, camera.getParameters().getPreviewSize());
            }
        }
    }
}
