/*
 * Checks the quality of a taken face photo with the native InvokeSoLib checker and tells the page
 * through the Handler whether to take another shot. Preview frames are submitted to
 * CaptureListener, and its current bitmap becomes curFrame. When a still is taken, the base class
 * decodes it into curFrame and calls AfterTakePicture. That method creates a new Message, has
 * checkFaceQuality fill its obj with a status text, and sends it. Up to three failed checks in a
 * row are allowed before the retry counter resets.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BitmapSource;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BitmapUtil;
import cn.talreno.network.util.AppLogger;

import com.junyufr.szt.util.InvokeSoLib;

/**
 * 人脸拍摄质量检测
 */
public class FaceCheckCallback extends CameraCallbackBase {
    /**
     * Shared with checkFaceQuality, which writes obj into it; it must be created before that
     * method runs, as AfterTakePicture does.
     */
    private Message msg = null;
    /**
     * Consecutive failed checks; reset to 0 on a pass or when it reaches maxRetry.
     */
    private short retryCount = 0;
    private short maxRetry = 3;
    public FaceCheckCallback(Context c) {
        super(c);
    }
    public FaceCheckCallback(Context c, Handler h) {
        super(c, h);
    }

    /**
     * 调用算法判断人脸质量
     * @return 质量合格时返回 true
     */
    private boolean checkFaceQuality(){
        if(InvokeSoLib.getInstance() != null){
            BitmapSource image = new BitmapSource();
            if( getCurFrame() != null ){
                // Downscales so the longer side is at most 1000 pixels: 1920x1080 gives a scale of
                // 1000/1920 ≈ 0.52 and about 1000x562. The scaled copy replaces curFrame for later
                // callers too.
                int frameMaxSide = (getCurFrame().getHeight() >= getCurFrame().getWidth()) ? getCurFrame().getHeight() : getCurFrame().getWidth();
                if(frameMaxSide > 1000.0f){
                    float scale = 1000.0f / frameMaxSide;
                    setCurFrame(BitmapUtil.scale(getCurFrame(), scale, scale));
                }
                image.setBitmap(getCurFrame());
            }
            // Status 0 passes and is the only case that returns true. Statuses 1 to 8 select a
            // hint text, with 3 and 6 sharing one. Negative values give picture_error, and values
            // above 8 leave msg.obj null.
            int status = InvokeSoLib.getInstance().checkSelfPhotoGrayBuffer(image.getData(), image.getPaddedWidth(), image.getHeight());

            AppLogger.logInfo("CameraPreview","========"+status);
            if( status >= 0 ){
                if (status == 0) {//检测通过
                    msg.obj = getContext().getResources().getString(R.string.picture_next);
                    return true;
                } else if (status == 1) {//脸太小
                    msg.obj = getContext().getResources().getString(R.string.picture_face_size);
                } else if (status == 2) {//角度
                    msg.obj = getContext().getResources().getString(R.string.picture_face_pose);
                } else if (status == 3 || status == 6) {//位置
                    msg.obj = getContext().getResources().getString(R.string.picture_face_position);
                } else if (status == 4) {//人脸过多
                    msg.obj = getContext().getResources().getString(R.string.picture_face_more);
                } else if (status == 5) {
                    msg.obj = getContext().getResources().getString(R.string.picture_face_none);
                } else if (status == 7) {//阴暗
                    msg.obj = getContext().getResources().getString(R.string.picture_face_dusky);
                } else if (status == 8) {//亮暗
                    msg.obj = getContext().getResources().getString(R.string.picture_face_sidelight);
                }
            }else{
                msg.obj = getContext().getResources().getString(R.string.picture_error);
            }
        }
        // Also reached when InvokeSoLib has no instance, in which case msg.obj stays unset.
        return false;
    }

    @Override
    public boolean AfterPreview(byte[] data, Camera camera) {
        if(CaptureListener.getInstance() != null ){
            // Each preview overwrites curFrame with CaptureListener's current bitmap, so this and
            // onPictureTaken both write the same field.
            setCurFrame(CaptureListener.getInstance().getBitmap());
        }
        return true;
    }

    @Override
    public boolean AfterTakePicture(Camera camera) {
        msg=new Message();
        // Trace with maxRetry 3: the first two failures send what 112 with retryCount at 1 and
        // then 2. The third failure reaches 3, resets the counter to 0 and sends 111. A pass also
        // resets and sends 111, so only obj tells the two 111 cases apart.
        if(!checkFaceQuality()){
            retryCount++;
            if( retryCount>=maxRetry ){
                retryCount=0;
                //人脸质量不合格,但是达到最大重复拍摄次数
                AppLogger.logInfo("CameraPreview","自动重拍次数到达上限");
                msg.what = 111;
                SendMsg(msg);
            }else{
                AppLogger.logInfo("CameraPreview","自动重拍");
                //人脸质量不合格,重新自动拍摄
                msg.what = 112;
                SendMsg(msg);
            }
        }else{
            //拍摄成功
            retryCount=0;
            msg.what = 111;
            SendMsg(msg);
        }
        return true;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera, int rotation, int cameraFacing, String IdNum, String PackageName) {
        super.onPictureTaken(data, camera, rotation, cameraFacing, IdNum, PackageName);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera, int rotation, int cameraFacing) {
        if( CaptureListener.getInstance() != null ){
            // Replaces the base preview handling, so there is no interval log or PerfStats tick
            // here; the frame goes to CaptureListener first, and AfterPreview then reads back its
            // bitmap.
            CaptureListener.getInstance().submitFrame(camera.getParameters().getPreviewSize(), data, rotation, cameraFacing);
        }
        AfterPreview(data,camera);
    }
}
