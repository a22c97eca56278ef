/*
 * A LinearLayout set to lay its children out in one horizontal row, with measuring left entirely
 * to LinearLayout.
 */
package com.ixmetia.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 水平方向的LinearLayout
 */
public class CaneLayout extends LinearLayout {
    public CaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super has read the XML attributes, so any android:orientation given there is
        // overridden.
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
