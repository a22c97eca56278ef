/*
 * An ImageView that, while a center rectangle is set, darkens everything around it and draws a
 * face outline image inside it. The four black fills cover the areas above, below, left and right
 * of the rectangle, sized to the full screen from DisplayUtil rather than to the view.
 * setCenterRect and clearCenterRect both request a redraw via postInvalidate.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.DisplayUtil;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

public class DrawImageView extends ImageView {
    private Rect mCenterRect = null;
    private Paint mLinePaint;
    private Paint mAreaPaint;
    private Context mContext;

    public DrawImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        mContext=context;
    }

    private void initPaint() {
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        // Alpha is set without a color, so the border stroke keeps Paint's default black at low
        // opacity.
        mLinePaint.setAlpha(50);
        mLinePaint.setAntiAlias(true);

        mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAreaPaint.setColor(Color.BLACK);
        mAreaPaint.setStyle(Paint.Style.FILL);
        // Set after setColor because setColor also replaces alpha; 200 of 255 leaves the image
        // underneath faintly visible.
        mAreaPaint.setAlpha(200);
    }

    /**
     * The argument is ignored. A redraw is requested so the overlay is removed.
     */
    public void clearCenterRect(Rect rect) {
        mCenterRect = null;
        postInvalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != mCenterRect) {
            //画黑色区域
            Point point = DisplayUtil.getScreenSize(mContext);
            canvas.drawRect(0, 0, point.x, mCenterRect.top, mAreaPaint);
            canvas.drawRect(0, mCenterRect.bottom + 1, point.x, point.y, mAreaPaint);
            // The side strips span only the rectangle's height, and the one-pixel offsets keep the
            // fills off the border line. For example, a rectangle with left 100 gives a left strip
            // ending at 99.
            canvas.drawRect(0, mCenterRect.top, mCenterRect.left - 1, mCenterRect.bottom + 1, mAreaPaint);
            canvas.drawRect(mCenterRect.right + 1, mCenterRect.top, point.x, mCenterRect.bottom+1, mAreaPaint);
            canvas.drawRect(mCenterRect, mLinePaint);
            // The face image is decoded on every draw and recycled right after it is drawn, so no
            // bitmap is kept between frames.
            Bitmap faceBitmap = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.tsign_camera_face);
            //画目标图片
            canvas.drawBitmap(faceBitmap, null, new RectF(mCenterRect.left, mCenterRect.top,
                    mCenterRect.right, mCenterRect.bottom), null);
            if (!faceBitmap.isRecycled()) {
                faceBitmap.recycle();
            }
        }
    }

    public void setCenterRect(Rect rect) {
        mCenterRect = rect;
        postInvalidate();
    }

    public Rect getCenterRect() {
        return mCenterRect;
    }
}
