/*
 * Handles an ID card still after the base class has decoded and rotated it into curFrame: it
 * shrinks the still, caches it as IDPhoto.jpg and sends what 111 to the handler.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;

import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BitmapUtil;

/**
 * 身份证照片：宽度超过230像素时缩小，保存后通知页面
 *
 */
public class IdPhotoCallback extends CameraCallbackBase {

    public IdPhotoCallback(Context c, Handler h) {
        super(c, h);
    }

    @Override
    public boolean AfterTakePicture(Camera camera) {
        // Scales both axes by 230/width so the aspect ratio holds: 460x300 becomes 230x150. Frames
        // 230 pixels wide or narrower are kept as they are.
        if( curFrame != null && curFrame.getWidth() > 230.0f ){
            float scale = 230.0f / curFrame.getWidth();
            curFrame = BitmapUtil.scale(curFrame, scale, scale);
        }
        if( PhotoCacheManager.getInstance() != null ){
            PhotoCacheManager.getInstance().saveBitmap(curFrame, "IDPhoto.jpg");
        }
        if( handler != null ){
            handler.sendEmptyMessage(111);
        }
        return true;
    }
}
