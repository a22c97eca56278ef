package com.ixmetia.car.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts shown in lists and used as day keys.
 */
public class DateUtils {

    private DateUtils() {
    }

    /** "yyyy-MM-dd", e.g. 2017-03-08. */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /** "yyyy-MM-dd" of the given epoch milliseconds. */
    public static String formatDate(long timeMillis) {
        return formatDate(new Date(timeMillis));
    }

    /** Month of today, 1..12. */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** Day of month of today, 1..31. */
    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
