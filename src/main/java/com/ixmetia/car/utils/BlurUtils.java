/*
 * Produces blurred bitmaps. captureScreen grabs the window's decor view drawing cache without the
 * status bar strip at the top. blurBitmap shrinks a bitmap to 40% and runs the RenderScript
 * intrinsic blur on the reduced copy. blurActivity chains the two. The returned bitmap keeps the
 * reduced size, so a caller filling a full view has to scale it up.
 */
package com.ixmetia.car.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.Display;
import android.view.View;

public class BlurUtils {
    /**
     * 按比例缩小图片，降低处理的像素
     */
    private static final float DOWN_SAMPLE_RATIO = 0.4f;

    /**
     * 模糊图片
     *
     * @param context
     * @param sentBitmap
     *            图片原文件
     * @param radius
     *            模糊参数( 0.0f < radius <= 25.0f)
     * @return 模糊后的图片
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurBitmap(Context context, Bitmap sentBitmap, float radius) {
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, Math.round(sentBitmap.getWidth() * DOWN_SAMPLE_RATIO),
                Math.round(sentBitmap.getHeight() * DOWN_SAMPLE_RATIO), false);

        // Copy of the scaled bitmap that backs the output allocation. The blur writes into the
        // allocation, and copyTo brings the result back into this bitmap.
        Bitmap output = Bitmap.createBitmap(bitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpInAll = Allocation.createFromBitmap(rs, bitmap);
        Allocation tmpOutAll = Allocation.createFromBitmap(rs, output);
        // The radius is passed straight through; setRadius rejects values outside 0 < radius <=
        // 25.
        blurScript.setRadius(radius);
        blurScript.setInput(tmpInAll);
        blurScript.forEach(tmpOutAll);
        tmpOutAll.copyTo(output);
        // Releases the native RenderScript objects once the result is copied out; only the output
        // bitmap outlives the method.
        tmpInAll.destroy();
        tmpOutAll.destroy();
        blurScript.destroy();
        rs.destroy();
        return output;
    }

    /**
     * 模糊 Activity 背景
     *
     * @param activity
     * @param blurRadius
     *            模糊参数( 0.0f < radius <= 25.0f)
     * @return 模糊后的图片
     */
    public static Bitmap blurActivity(Activity activity, float blurRadius) {
        Bitmap originBitmap = captureScreen(activity);
        return blurBitmap(activity, originBitmap, blurRadius);
    }

    /**
     * 模拟截屏操作
     *
     * @param activity
     * @return 去掉状态栏后的截图
     */
    public static Bitmap captureScreen(Activity activity) {
        View rootview = activity.getWindow().getDecorView();
        rootview.buildDrawingCache();
        Rect frame = new Rect();
        rootview.getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is the height taken by the status bar, and that
        // many rows are cropped from the top of the capture.
        int statusHeight = frame.top;
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        rootview.setDrawingCacheEnabled(true);
        // The crop size comes from the display rather than from the view, so the decor view's
        // cache must be at least the display width and height for this call to stay in bounds.
        Bitmap bitmap = Bitmap.createBitmap(rootview.getDrawingCache(), 0, statusHeight, width, height - statusHeight);
        // The crop is already a separate bitmap, so the cache is dropped here instead of keeping
        // its memory.
        rootview.destroyDrawingCache();
        return bitmap;
    }
}
