package com.ixmetia.chemaosdk.widget.iconfont;

import android.text.Html;
import android.text.Spanned;

/**
 * 把含图标字符实体（如 &amp;#xe68d;）的 html 转成文字，交给 IconTextView 用图标字体显示。
 */
public class IconHtml {

    private IconHtml() {
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html);
    }
}
