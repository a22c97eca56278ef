package com.ixmetia.chemaosdk.widget.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 使用图标字体（assets/iconfont.ttf）的 TextView，文字中的图标字符显示为图标。
 */
public class IconTextView extends TextView {

    private static final String FONT_PATH = "iconfont.ttf";
    private static Typeface iconfont;

    public IconTextView(Context context) {
        super(context);
        init(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (iconfont == null) {
            try {
                iconfont = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
            } catch (RuntimeException e) {
                // 没有打包字体文件时保留默认字体，图标字符显示为空白
                return;
            }
        }
        setTypeface(iconfont);
    }
}
