package com.ixmetia.chemaosdk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * SDK 中的抽屉布局名，与 com.ixmetia.car.widget.DrawerFrame 相同。
 */
public class DrawerFrame extends com.ixmetia.car.widget.DrawerFrame {

    public DrawerFrame(Context context) {
        super(context);
    }

    public DrawerFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
