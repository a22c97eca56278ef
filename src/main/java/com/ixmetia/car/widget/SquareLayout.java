/*
 * A RelativeLayout whose height is forced to aspectRatio times the width offered by its parent.
 * The ratio comes from the constructor, from the first attribute of the SquareLayout styleable, or
 * from setAspectRatio.
 */
package com.ixmetia.car.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixmetia.car.R;

public class SquareLayout extends RelativeLayout {

    protected float aspectRatio = 1.0f;

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, float aspectRatio) {
        super(context);
        this.aspectRatio = aspectRatio;
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyConfig(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyConfig(context, attrs);
    }

    private void applyConfig(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareLayout);
            // Index 0 is the first attribute of the styleable; the default of 1f keeps the layout
            // square.
            aspectRatio = a.getFloat(0, 1f);
            a.recycle();
        }
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // requestLayout makes the new ratio take effect in the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is EXACTLY, so the parent's height constraint is ignored: width 300 with
        // ratio 0.5 gives height 150, and the cast truncates any fraction.
        final int childrenHeightSpec = MeasureSpec.makeMeasureSpec(
                (int) (aspectRatio * parentWidth), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, childrenHeightSpec);
    }
}
