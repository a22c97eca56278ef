/*
 * Base for the camera callbacks that follow: it forwards messages to an optional Handler, decodes
 * a taken JPEG still into the shared curFrame bitmap and times preview frames. onPictureTaken
 * decodes, rotates and caches the still, then calls the AfterTakePicture hook. onPreviewFrame logs
 * and counts the frame, then calls the AfterPreview hook. Subclasses override these two hooks and
 * read or replace curFrame, the state they share with this class.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import cn.talreno.esign.tsignsdk2.util.jun_yu.util.PerfStats;
import cn.talreno.network.util.AppLogger;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

/**
 * Callback 基类
 * 可获取上下文，便于国际化映射
 */
public class CameraCallbackBase implements AfterPictureInterfaceCallBack {
    protected Context context;//用于国际化资源设置
    protected Handler handler;//用于向其它地方发送消息
    /**
     * Last still or frame handed to subclasses; onPictureTaken replaces it, and subclasses read it
     * and may swap in a scaled or cropped copy directly or through setCurFrame.
     */
    protected Bitmap curFrame=null;
    /**
     * Epoch milliseconds of the previous preview frame; while it is 0, the first logged interval
     * is the full current time.
     */
    protected long lastPreviewTime=0;//上一次收到预览的时间
    public CameraCallbackBase(Context c){
        context=c;
    }
    public CameraCallbackBase(Context c,Handler handler){
        context=c;
        this.handler=handler;
    }

    @Override
    public boolean SendMsg(Message msg) {
        // Without a handler the message is dropped, yet true is still returned, so the result
        // never signals delivery.
        if(handler!=null){
            handler.sendMessage(msg);
        }
        return true;
    }

    @Override
    public boolean SendMsg(int what, String obj) {
        if(handler!=null){
            Message msg=new Message();
            msg.what=what;
            msg.obj=obj;
            handler.sendMessage(msg);
        }
        return true;
    }

    @Override
    public boolean AfterPreview(byte[] data, Camera camera) {
        return false;
    }

    @Override
    public boolean AfterTakePicture(Camera camera) {
        return false;
    }

    public Context getContext(){
        return context;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera, int rotation, int cameraFacing) {
        // Delegates to the six-argument version with the last two arguments null.
        onPictureTaken(data,camera,rotation,cameraFacing,null,null);
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera, int rotation, int cameraFacing, String IdNum, String PackageName) {

        // Only JPEG stills are handled; with any other picture format curFrame is unchanged and
        // AfterTakePicture is not called.
        if( camera.getParameters().getPictureFormat() == ImageFormat.JPEG ){
            curFrame = BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
            Matrix matrix = new Matrix();
            // The bitmap turns only when rotation is 90: a portrait bitmap (width ≤ height) from
            // the front camera (facing 1) turns 180 degrees, and a landscape one turns 270 for the
            // front camera or 90 otherwise. Any other rotation keeps an identity matrix, so for
            // example a 1280x960 back-camera still at rotation 90 becomes 960x1280.
            if(rotation==90){
                if (curFrame.getWidth() <= curFrame.getHeight()) {
                    if(cameraFacing==1){
                        matrix.postRotate(180);
                    }
                }else{
                    if(cameraFacing==1){
                        matrix.postRotate(270);
                    }else {
                        matrix.postRotate(90);
                    }
                }
            }
            curFrame = Bitmap.createBitmap(curFrame, 0, 0, curFrame.getWidth(), curFrame.getHeight(), matrix, true);

            if( PhotoCacheManager.getInstance() != null ){
                // The rotated still is cached as 0.jpg before the subclass hook runs and may
                // replace curFrame.
                PhotoCacheManager.getInstance().saveBitmap(curFrame, "0.jpg");
            }

            AppLogger.logInfo("CameraPreview","拍照完w:"+curFrame.getWidth()+" H:"+curFrame.getHeight());
            AfterTakePicture(camera);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        onPreviewFrame(data,camera,0,0);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera, int rotation, int cameraFacing) {
        // Logs the gap since the previous frame and ticks PerfStats before the AfterPreview hook;
        // subclasses that override this method without calling super skip both.
        AppLogger.logDebug("CameraPreview","预览间隔"+(System.currentTimeMillis()-lastPreviewTime));
        lastPreviewTime=System.currentTimeMillis();
        PerfStats.tick();
        AfterPreview(data, camera);
    }

    @Override
    public Bitmap getCurFrame() {
        return curFrame;
    }

    @Override
    public void setCurFrame(Bitmap frame) {
        this.curFrame=frame;
    }
}
