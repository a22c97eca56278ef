/*
 * Cuts a centered rectangle out of the still that the base class decoded into curFrame;
 * CaptureRegion picks the rectangle's size from the camera's picture size. The crop and the full
 * frame are both cached, and a downscaled crop is left in curFrame.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;

import cn.talreno.esign.tsignsdk2.util.jun_yu.struct.CaptureRegion;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BitmapUtil;
import cn.talreno.network.util.AppLogger;

/**
 * 长方形裁剪
 */
public class RectCropCallback extends CameraCallbackBase {
    private CaptureRegion sizeSelector=null;
    private Point cropSize=null;
    public RectCropCallback(Context context,CaptureRegion sizeSelector){
        super(context);
        this.sizeSelector=sizeSelector;
    }
    @Override
    public boolean AfterTakePicture(Camera camera) {
        // The crop size is requested once and then cached; while it stays null, the hook returns
        // false and curFrame is untouched.
        if(cropSize==null && camera!=null && camera.getParameters()!=null){
            cropSize=sizeSelector.getCaptureSize(camera.getParameters().getPictureSize());
        }
        if(cropSize==null){
            return false;
        }

        // Centers the crop: a 1280x960 frame with a 640x400 crop gives offsets 320 and 280. The
        // crop must fit inside the frame, or createBitmap throws IllegalArgumentException.
        int xOfs=curFrame.getWidth()/2 - cropSize.x/2;
        int yOfs=curFrame.getHeight()/2 - cropSize.y/2;

        AppLogger.logInfo("CameraPreview","拍照矩形："+xOfs+":"+yOfs+":"+cropSize.x+":"+cropSize.y);

        Bitmap cropped = Bitmap.createBitmap(curFrame, xOfs, yOfs, cropSize.x, cropSize.y);

        if( PhotoCacheManager.getInstance() != null ){
            PhotoCacheManager.getInstance().saveBitmap(cropped, "1.jpg");
            PhotoCacheManager.getInstance().saveBitmap(curFrame, "2.jpg");
        }

        // 宽度超过115像素时按比例缩小
        if( cropped.getWidth() > 115.0f ){
            // A 640-wide crop scales by 115/640 ≈ 0.18 to 115 wide; the unscaled crop has already
            // been saved by this point.
            float scale = 115.0f / (float)cropped.getWidth();
            curFrame = BitmapUtil.scale(cropped, scale, scale);
        }else{
            curFrame = cropped;
        }
        return true;
    }
}
