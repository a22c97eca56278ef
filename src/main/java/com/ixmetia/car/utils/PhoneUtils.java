package com.ixmetia.car.utils;

/**
 * Mobile number check: 11 digits starting with 1.
 */
public class PhoneUtils {

    private PhoneUtils() {
    }

    public static boolean isMobileNumber(String mobile) {
        return mobile != null && mobile.trim().matches("1\\d{10}");
    }

    public static boolean isMobile(String mobile) {
        return isMobileNumber(mobile);
    }
}
