/*
 * Draws a rectangle outline as four separate lines with a 5-pixel stroke, each green when the
 * matching flag in the edges object is set and white otherwise. The frame setters and setEdges
 * redraw at once. setZoom only stores the factor, which is used at the next draw.
 */
package com.torrenex.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.hotvision.utility.Edges;

public class CardRectView extends View {
    private float zoom;
    private Rect frame = new Rect();
    private Edges edges = new Edges();
    private Paint paint = new Paint();

    public CardRectView(Context context) {
        super(context);
        init();
    }

    public CardRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5);
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setFrame_2(int left, int top, int right, int bottom) {
        frame.set(left, top, right, bottom);
        invalidate();
    }

    public void setFrame(Rect rect) {
        frame.set(rect);
        invalidate();
    }

    public void setEdges(Edges edges) {
        this.edges.setEdges(edges);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        int left = frame.left;
        int top = frame.top;
        int right = frame.right;
        int bottom = frame.bottom;
        // A positive zoom keeps only the frame's size, scaled and centered in the view. For
        // example, in a 1000x800 view, a 400x300 frame at zoom 1.5 becomes 600x450 with its
        // top-left corner at (200, 175).
        if(zoom > 0) {
            int w = (int)(frame.width() * zoom);
            int h = (int)(frame.height() * zoom);
            left = (width - w) / 2;
            top = (height - h) / 2;
            bottom = top + h;
            right = left + w;
        }

        paint.setColor(edges.left ? Color.GREEN : Color.WHITE);
        canvas.drawLine(left, top, left, bottom, paint);

        paint.setColor(edges.top ? Color.GREEN : Color.WHITE);
        canvas.drawLine(left, top, right, top, paint);

        paint.setColor(edges.right ? Color.GREEN : Color.WHITE);
        canvas.drawLine(right, top, right, bottom, paint);

        paint.setColor(edges.bottom ? Color.GREEN : Color.WHITE);
        canvas.drawLine(left, bottom, right, bottom, paint);
    }
}
