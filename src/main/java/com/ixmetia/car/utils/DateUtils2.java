package com.ixmetia.car.utils;

import java.util.Date;

/**
 * Dates given as epoch milliseconds.
 */
public class DateUtils2 {

    private DateUtils2() {
    }

    /** "yyyy-MM-dd" of the given epoch milliseconds. */
    public static String formatDate(long timeMillis) {
        return DateUtils.formatDate(new Date(timeMillis));
    }
}
