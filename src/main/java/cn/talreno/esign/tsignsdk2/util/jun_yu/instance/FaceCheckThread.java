/*
 * Worker thread that turns camera preview frames into bitmaps and runs the native face check on
 * them until one passes. The camera side calls submitFrame, which fills a single slot (frameData
 * plus size, rotation and facing) only while no frame or bitmap is pending. run converts that NV21
 * frame to JPEG, then decodes, rotates and downscales it and passes a gray buffer to InvokeSoLib.
 * reportFaceStatus turns each status into listener hints or onCaptureReady. On a failed check
 * frameBitmap is cleared to reopen the slot; on a pass the thread stops and keeps the bitmap for
 * getBitmap.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BitmapSource;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BitmapUtil;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.PerfStats;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.StoppableThread;
import cn.talreno.network.util.AppLogger;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.junyufr.szt.util.InvokeSoLib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class FaceCheckThread extends StoppableThread {
    private CaptureListener listener;
    /**
     * Pending raw frame; volatile because submitFrame runs on the camera callback thread while run
     * reads and clears it on this thread.
     */
    private volatile byte[] frameData;
    private Camera.Size previewSize;
    private int rotation;//拍照旋转
    private int cameraFacing;//默认后置
    private ByteArrayOutputStream jpegBuffer;
    private YuvImage yuvImage;
    /**
     * Decoded frame under check; while it is non-null submitFrame rejects new frames, and after a
     * pass it stays set for getBitmap.
     */
    private volatile Bitmap frameBitmap;
    private BitmapSource grayImage;
    private int frameMaxSide;
    private Context context;
    /**
     * Per-status counters that throttle feedback; noFaceCount counts passes (status 0). Each
     * counter counts only its own status and is never reset by the others.
     */
    private int noFaceCount;
    private int faceSizeCount;
    private int poseCount;
    private int positionCount;
    private int moreFaceCount;
    private int noneCount;
    private int duskyCount;
    private int sidelightCount;
    public FaceCheckThread(Context context,CaptureListener listener){
        super();
        frameBitmap = null;
        this.listener = null;
        grayImage = new BitmapSource();
        previewSize = null;
        yuvImage = null;
        frameMaxSide = 0;
        noFaceCount = 0;
        faceSizeCount = 0;
        poseCount = 0;
        positionCount = 0;
        moreFaceCount = 0;
        noneCount = 0;
        duskyCount = 0;
        sidelightCount = 0;

        this.context = context;
        this.listener = listener;
    }

    public boolean reportFaceStatus(int status){
        // A negative status shows picture_error at once, without any counter, and returns false.
        if(status<0){
            if (listener != null) {
                listener.showMessage(context.getResources().getString(R.string.picture_error));
            }
            return false;
        }
        if (status == 0){//检测通过
            // Readiness needs three passes, not necessarily in a row: the sequence pass, pass,
            // face too small, pass fires onCaptureReady(null) on the fourth call. That is the only
            // case that returns true.
            noFaceCount++;
            if(noFaceCount == 3){
                noFaceCount = 0;
                if (listener != null){
                    listener.onCaptureReady(null);
                }
                return true;
            }
        }else if (status == 1){//脸太小
            // A hint is shown on every fifth occurrence of the same status, then that counter
            // restarts: the statuses 1,1,1,1,2,1 show picture_face_size on the sixth call.
            faceSizeCount++;
            if (faceSizeCount == 5){
                if (listener != null) {
                    listener.showMessage(context.getResources().getString(R.string.picture_face_size));
                }
                faceSizeCount = 0;
            }
        }else if (status == 2){//角度
            poseCount++;
            if (poseCount == 5){
                if (listener != null){
                    listener.showMessage(context.getResources().getString(R.string.picture_face_pose));
                }
                poseCount = 0;
            }
        }else if (status == 3 || status == 6){//位置
            positionCount++;
            if (positionCount == 5){
                if (listener != null){
                    listener.showMessage(context.getResources().getString(R.string.picture_face_position));
                }
                positionCount = 0;
            }
        }else if (status == 4){//人脸过多
            moreFaceCount++;
            if (moreFaceCount == 5){
                if (listener != null) {
                    listener.showMessage(context.getResources().getString(R.string.picture_face_more));
                }
                moreFaceCount = 0;
            }
        }else if (status == 5){
            noneCount++;
            if (noneCount == 5){
                if (listener != null) {
                    listener.showMessage(context.getResources().getString(R.string.picture_face_none));
                }
                noneCount = 0;
            }
        }else if (status == 7){//阴暗
            duskyCount++;
            if (duskyCount == 5){
                if (listener != null) {
                    listener.showMessage(context.getResources().getString(R.string.picture_face_dusky));
                }
                duskyCount = 0;
            }
        }else if (status == 8){//亮暗
            sidelightCount++;
            if (sidelightCount == 5){
                if (listener != null) {
                    listener.showMessage(context.getResources().getString(R.string.picture_face_sidelight));
                }
                sidelightCount = 0;
            }
        }
        // Statuses above 8 are ignored and also return false.
        return false;
    }
    public static final String FLAG_CODE = "LWH3";

    /**
     * 模拟取一帧图片
     * @param previewSize 视频帧宽高
     * @param data 视频帧数据
     * @param rotation 拍照旋转
     * @param cameraFacing 默认后置
     * @return 是否接收了该帧
     */
    public boolean submitFrame(Camera.Size previewSize, byte[] data, int rotation, int cameraFacing){
        // Single-slot hand-off: a frame is accepted only when neither a raw frame nor a decoded
        // bitmap is pending; otherwise it is dropped and counted with PerfStats.countEvent.
        if((frameBitmap == null) && (frameData == null)){
            // Size, rotation and facing are written before the volatile frameData store, which
            // publishes them to the worker thread.
            this.previewSize = previewSize;
            this.rotation=rotation;
            this.cameraFacing=cameraFacing;
            frameData = data;
            return true;
        }else{
            PerfStats.countEvent();
            return false;
        }
    }

    public Bitmap getBitmap(){
        return frameBitmap;
    }

    @Override
    public void run() {
        super.run();
        // Polls the slot on each pass; work starts only when a frame is waiting and the last
        // bitmap has been released.
        while (!isRunning()){
            if(((previewSize != null) && (frameData != null)) && (frameBitmap == null)){
                try{
                    // Copies the parameters to locals, because once frameData is cleared below, a
                    // new submitFrame could overwrite the fields mid-conversion.
                    Camera.Size size = previewSize;
                    int frameRotation = rotation;
                    int facing = cameraFacing;
                    jpegBuffer = new ByteArrayOutputStream();
                    yuvImage = new YuvImage(frameData, ImageFormat.NV21, size.width, size.height, null);
                    frameData = null;  //加快内存释放

                    jpegBuffer.reset();
                    // Compresses the whole NV21 frame at quality 100 into a JPEG that
                    // BitmapFactory can decode.
                    yuvImage.compressToJpeg(new Rect(0, 0, size.width, size.height), 100, jpegBuffer);
                    frameBitmap = BitmapFactoryInstrumentation.decodeByteArray(jpegBuffer.toByteArray(), 0, jpegBuffer.size());

                    Matrix matrix = new Matrix();
                    // Same rule as CameraCallbackBase.onPictureTaken: only rotation 90 turns the
                    // bitmap, by 180 for a portrait front-camera frame, or by 270 or 90 for a
                    // landscape front or back one.
                    if( frameRotation==90 ){
                        if (frameBitmap.getWidth() <= frameBitmap.getHeight()) {
                            if(facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
                                matrix.postRotate(180);
                            }
                        }else{
                            if(facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
                                matrix.postRotate(270);
                            }else {
                                matrix.postRotate(90);
                            }
                        }
                    }
                    frameBitmap = Bitmap.createBitmap(frameBitmap, 0, 0, frameBitmap.getWidth(), frameBitmap.getHeight(), matrix, true);
                }catch(Exception ex){
                    // If the failure comes before decoding, frameBitmap stays null and the slot
                    // reopens for the next frame. If it comes after decoding, the unrotated bitmap
                    // goes on to the check.
                    AppLogger.logError("Sys", "Error:" + ex.getMessage());
                }finally{
                    try {
                        if (jpegBuffer != null) {
                            jpegBuffer.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    yuvImage = null;
                }

                if(frameBitmap != null){
                    // Caps the longer side at 1000 pixels: a 720x1280 portrait frame scales by
                    // 1000/1280 ≈ 0.78 to about 562x1000.
                    frameMaxSide = (frameBitmap.getHeight() >= frameBitmap.getWidth()) ? frameBitmap.getHeight() : frameBitmap.getWidth();
                    if(frameMaxSide > 1000.0f){
                        float scale = 1000.0f / frameMaxSide;
                        frameBitmap = BitmapUtil.scale(frameBitmap, scale, scale);
                    }

                    grayImage.setBitmap(frameBitmap);
                    if(InvokeSoLib.getInstance() != null){
                        // A false report clears frameBitmap so that submitFrame accepts the next
                        // frame; a true one stops the thread and leaves the passing bitmap for
                        // getBitmap.
                        if(!reportFaceStatus(InvokeSoLib.getInstance().checkSelfPhotoGrayBuffer(grayImage.getData(), grayImage.getPaddedWidth(), grayImage.getHeight()))){
                            frameBitmap = null;
                        }else{
                            this.stopThread();
                        }
                    }else{
                        // Without the native checker every frame is discarded and no status is
                        // reported.
                        frameBitmap = null;
                    }
                }
            }
        }
    }
}
