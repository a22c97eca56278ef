/*
 * Shades the area around a centred rectangle in translucent yellow and outlines that rectangle in
 * blue, taking every size from the owner view's fields. Nothing is drawn unless a mask size is set
 * and differs from the view size on both sides.
 */
package cn.talreno.esign.tsignsdk2.util.camera_idcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

class MaskOverlayView extends View {

    private Paint strokePaint, fillPaint;
    final MaskSurfaceView owner;

    public MaskOverlayView(MaskSurfaceView maskSurfaceView, Context context) {
        super(context);
        owner = maskSurfaceView;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.BLUE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);
        strokePaint.setAlpha(80);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.YELLOW);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAlpha(20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing when both mask sides are zero, or when either mask side equals the view's
        // side on the same axis.
        if ((owner.maskHeight != 0 || owner.maskWidth != 0) && owner.maskHeight != owner.viewHeight && owner.maskWidth != owner.viewWidth) {
            // swap mask sides so its orientation matches the view's
            if ((owner.viewHeight > owner.viewWidth && owner.maskHeight < owner.maskWidth) || (owner.viewHeight < owner.viewWidth && owner.maskHeight > owner.maskWidth)) {
                // The swap writes into the owner's fields, so getMaskSize reports the swapped
                // sizes from then on.
                int temp = owner.maskHeight;
                owner.maskHeight = owner.maskWidth;
                owner.maskWidth = temp;
            }
            // Example: a 1080x1920 view with a 1600x1000 mask is swapped to 1000 wide by 1600
            // high, giving a heightOffset of 160 and a widthOffset of 40.
            int heightOffset = Math.abs((owner.viewHeight - owner.maskHeight) / 2);
            int widthOffset = Math.abs((owner.viewWidth - owner.maskWidth) / 2);
            // The four fills are the top band, right band, bottom band and left band, and they
            // leave only the mask rectangle unshaded.
            canvas.drawRect(0, 0, owner.viewWidth, heightOffset, fillPaint);
            canvas.drawRect(owner.viewWidth - widthOffset, heightOffset, owner.viewWidth, owner.viewHeight - heightOffset, fillPaint);
            canvas.drawRect(0, owner.viewHeight - heightOffset, owner.viewWidth, owner.viewHeight, fillPaint);
            canvas.drawRect(0, heightOffset, widthOffset, owner.maskHeight + heightOffset, fillPaint);
            canvas.drawRect(widthOffset, heightOffset, owner.maskWidth + widthOffset, owner.maskHeight + heightOffset, strokePaint);
            super.onDraw(canvas);
        }
    }

}
