/*
 * An ImageView that derives one side from the other. With a ratio set, height is width × ratio, or
 * width is height ÷ ratio; without one, the drawable's intrinsic proportions are used. mPrefer 0
 * keeps the spec width and any other value keeps the spec height.
 */
package com.ixmetia.car.widget.faceplus;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixmetia.car.R;

public class AutoRatioImageview extends ImageView {

    /**
     * -1 means no ratio was given; any negative value selects the drawable's own proportions.
     */
    private float mRatio = -1;
    private int mPrefer = 0;

    public AutoRatioImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoRatioImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this two-argument constructor reads attributes, with index 0 as the ratio and index
        // 1 as the prefer mode; the other constructors keep the defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoRatioImageView);
        if (typedArray != null) {
            mRatio = typedArray.getFloat(0, -1);
            mPrefer = typedArray.getInt(1, 0);
            typedArray.recycle();
        }

    }

    public AutoRatioImageview(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize, heightSize;
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (mRatio < 0) {
            // ratio taken from the drawable
            if (getDrawable() == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                // A 200×100 drawable at width 600 gives a height of 600*100/200 = 300; multiplying
                // before dividing limits integer truncation.
                int intrinsicWidth = getDrawable().getIntrinsicWidth();
                int intrinsicHeight = getDrawable().getIntrinsicHeight();
                // Drawables with no intrinsic size fall back to normal ImageView measuring.
                if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                } else if (mPrefer == 0) {
                    //打算使得宽固定
                    setMeasuredDimension(widthSize, widthSize * intrinsicHeight / intrinsicWidth);
                } else {
                    //打算使得高固定
                    setMeasuredDimension(heightSize * intrinsicWidth / intrinsicHeight, heightSize);
                }
            }
        } else {
            // Example: ratio 0.75 at width 400 gives height 300, and prefer 1 at height 300 gives
            // width 400. The spec sizes are used whatever their mode.
            if (mPrefer == 0) {
                //打算使得宽固定
                setMeasuredDimension(widthSize, (int) (widthSize * mRatio));
            } else {
                //打算使得高固定
                setMeasuredDimension((int) (heightSize / mRatio), heightSize);
            }
        }
    }
}
