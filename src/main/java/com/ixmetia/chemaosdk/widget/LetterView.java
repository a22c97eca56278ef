package com.ixmetia.chemaosdk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 品牌列表的字母索引条，与 LetterIndexView 相同。
 */
public class LetterView extends LetterIndexView {

    public LetterView(Context context) {
        super(context);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
