package cn.talreno.esign.tsignsdk2.util.jun_yu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.DisplayUtil;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

public class ScanLineView extends View {
    private boolean isFirst;
    private Rect mCenterRect = null;
    private Bitmap scanBitmap = null;
    /**
     * Static, so every instance shares it. It holds the scaled height of the line image, and the
     * line is drawn this tall, centered on slideTop.
     */
    private static int SCAN_LINE_WIDTH;

    public static final int scanStep = 25;
    public static final long ANIMATION_DELAY = 5;
    private int slideTop;
    private int slideBottom;
    private boolean bScan = true;

    public ScanLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearCenterRect(Rect rect) {
        mCenterRect = null;
        postInvalidate();
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (null != mCenterRect && isScan()) {
            if (null == scanBitmap) {
                scanBitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.tsign_sanline7);
                SCAN_LINE_WIDTH = DisplayUtil.scaleSize(getContext(), scanBitmap.getHeight());
            }

            // slideBottom is taken from the rectangle only here, on the first scanning draw; later
            // setCenterRect calls do not change it.
            if (!isFirst) {
                isFirst = true;
                slideTop = mCenterRect.top + scanStep +5;
                slideBottom = mCenterRect.bottom;
            }
            slideTop = slideTop + scanStep;

            // With top 100, bottom 400 and a 20-pixel line, the first frame draws at 155 and later
            // ones at 180, 205 and so on up to 380. The next step reaches 405, which passes 390,
            // so that frame draws at 130.
            if (slideTop >= (slideBottom - SCAN_LINE_WIDTH / 2)) {
                slideTop = mCenterRect.top + scanStep +5;
            }
            canvas.drawBitmap(scanBitmap, null, new RectF(mCenterRect.left + 1,
                    slideTop - SCAN_LINE_WIDTH / 2, mCenterRect.right - 1, slideTop + SCAN_LINE_WIDTH / 2), null);

            // Only the rect area is redrawn. The loop stops once scanning stops or the rect is
            // cleared, and startScan restarts it.
            this.postInvalidateDelayed(ANIMATION_DELAY, mCenterRect.left, mCenterRect.top,
                    mCenterRect.right, mCenterRect.bottom);
        }
    }

    public void setCenterRect(Rect rect) {
        mCenterRect = rect;
        postInvalidate();
    }

    public Rect getCenterRect() {
        return mCenterRect;
    }

    /**
     * 开始扫描
     */
    public void startScan() {
        bScan = true;
        postInvalidate();
    }

    /**
     * 结束扫描
     */
    public void stopScan() {
        // Only clears the flag. The pending delayed invalidate still fires once, and that draw
        // skips the line and posts no further frame.
        bScan = false;
    }

    /**
     * 是否正在扫描
     */
    protected boolean isScan() {
        return bScan;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != scanBitmap && !scanBitmap.isRecycled()) {
            scanBitmap.recycle();
            // Nulling the field lets the next draw decode a fresh bitmap if the view is attached
            // again.
            scanBitmap = null;
        }
    }

}
