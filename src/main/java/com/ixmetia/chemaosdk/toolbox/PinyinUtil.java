package com.ixmetia.chemaosdk.toolbox;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（小写、无声调、无空格），非汉字原样保留。
 */
public class PinyinUtil {

    private static Transliterator transliterator;

    private PinyinUtil() {
    }

    public static synchronized String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator.transliterate(text).replace(" ", "");
    }
}
