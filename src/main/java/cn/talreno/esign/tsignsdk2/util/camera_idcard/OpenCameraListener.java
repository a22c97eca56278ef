package cn.talreno.esign.tsignsdk2.util.camera_idcard;

/** Told when the camera of the ID-card view can't be opened. */
public interface OpenCameraListener {
    void onOpenCameraFail();
}
