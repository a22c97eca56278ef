/*
 * Overlays a detected face on a camera-style preview, drawing corner marks for the face rectangle
 * and a cross at each of two points. setSample must be called first with the sample size and
 * orientation. Until then size is null and nothing is drawn. updateLocation copies new coordinates
 * into the view's own Rect and Points and redraws only when one of them changed. At draw time,
 * each shape is rotated with the stored orientation through Utils and scaled from sample to view
 * pixels.
 */
package com.torrenex.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.torrenex.sdk.util.Utils;
import com.hotvision.utility.Size;

public class FaceLocationView extends View {

    private static final int STROKE_WIDTH = 3;
    private Size size;
    private Rect rect;
    private Point left;
    private Point right;
    private float rectPX;
    private float pointPX;
    private Paint paint;
    private int orientation;

    public FaceLocationView(Context context) {
        super(context);
        init();
    }

    public FaceLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FaceLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        rect = new Rect();
        left = new Point();
        right = new Point();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 6 pixels. The corner arms are 25dp long and the cross arms 10dp, and dp2px
        // truncates both to whole pixels.
        paint.setStrokeWidth(STROKE_WIDTH * 2);
        rectPX = dp2px(25);
        pointPX = dp2px(10);
    }

    public void setSample(Size size, int orientation) {
        this.size = size;
        this.orientation = orientation;
    }

    public void updateLocation(Rect rect, Point left, Point right) {
        // All three arguments are dereferenced, so none may be null. When nothing changed, no
        // redraw is requested.
        if(!rect.equals(this.rect)
                || !left.equals(this.left)
                || !right.equals(this.right)) {
            this.rect.set(rect);
            this.left.set(left.x, left.y);
            this.right.set(right.x, right.y);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(size != null) {
            // View width is divided by sample height and view height by sample width, so the
            // sample's axes are swapped relative to the view. A 640x480 sample in a 480x640 view
            // gives scales of 1 and 1.
            float scaleX = 1.0f * getWidth() / size.height;
            float scaleY = 1.0f * getHeight() / size.width;
            //draw Rect
            if(!this.rect.isEmpty()) {
                Rect rect = Utils.rotateRect(this.rect, size.width, size.height, orientation);
                float left = rect.left * scaleX;
                float top = rect.top * scaleY;
                float right = rect.right * scaleX;
                float bottom = rect.bottom * scaleY;
                //draw corner marks
                canvas.drawLine(left, top, left + rectPX, top, paint);
                // Each vertical arm starts 2 pixels beyond the corner, so it overlaps the end of
                // the horizontal arm.
                canvas.drawLine(left, top - 2, left, top + rectPX, paint);

                canvas.drawLine(right, top, right - rectPX, top, paint);
                canvas.drawLine(right, top - 2, right, top + rectPX, paint);

                canvas.drawLine(left, bottom, left + rectPX, bottom, paint);
                canvas.drawLine(left, bottom + 2, left, bottom - rectPX, paint);

                canvas.drawLine(right, bottom, right - rectPX, bottom, paint);
                canvas.drawLine(right, bottom + 2, right, bottom - rectPX, paint);
            }
            //draw left point
            if(left.x > 0 && left.y > 0) {
                Point point = Utils.rotatePoint(left, size.width, size.height, orientation);
                float l = point.x * scaleX;
                float t = point.y * scaleY;
                //draw cross
                canvas.drawLine(l - pointPX, t, l + pointPX, t, paint);
                canvas.drawLine(l, t - pointPX, l, t + pointPX, paint);
            }
            //draw right point
            if(right.x > 0 && right.y > 0) {
                Point point = Utils.rotatePoint(right, size.width, size.height, orientation);
                float l = point.x * scaleX;
                float t = point.y * scaleY;
                //draw cross
                canvas.drawLine(l - pointPX, t, l + pointPX, t, paint);
                canvas.drawLine(l, t - pointPX, l, t + pointPX, paint);
            }
        }
    }

    private int dp2px(int dp) {
        return (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
