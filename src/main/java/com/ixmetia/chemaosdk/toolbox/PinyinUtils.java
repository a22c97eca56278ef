package com.ixmetia.chemaosdk.toolbox;

/**
 * 汉字转拼音，同 PinyinUtil.getPinyin。
 */
public class PinyinUtils {

    private PinyinUtils() {
    }

    public static String converterToSpell(String text) {
        return PinyinUtil.getPinyin(text);
    }
}
