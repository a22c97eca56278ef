// Stand-in for the string helper of the Alibaba UTDID SDK (com.ta.utdid2), used by the finance screens for empty checks.
package com.ta.utdid2.android.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }
}
