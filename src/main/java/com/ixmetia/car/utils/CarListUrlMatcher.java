package com.ixmetia.car.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Checks on addresses and input texts: car list pages, mobile numbers, numbers, non-empty texts.
 */
public class CarListUrlMatcher {

    private CarListUrlMatcher() {
    }

    /** An address of the car list (native car list URL or a web car list page). */
    public static boolean isCarListUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith(UrlConfig.getCarListUrl())) {
            return true;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.matches(".*/(cars|carlist|car_list)(\\.html?)?/?");
    }

    public static boolean isMobileNumber(String mobile) {
        return PhoneUtils.isMobileNumber(mobile);
    }

    /** A decimal number such as "12" or "12.5". */
    public static boolean isNumeric(String text) {
        return text != null && text.trim().matches("\\d+(\\.\\d+)?");
    }

    /** Not null, not empty and not the text "null". */
    public static boolean isNotNull(String text) {
        return !TextUtils.isEmpty(text) && !"null".equals(text);
    }
}
