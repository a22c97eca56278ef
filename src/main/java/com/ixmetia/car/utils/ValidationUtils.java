package com.ixmetia.car.utils;

/**
 * Checks on values read from server beans.
 */
public class ValidationUtils {

    private ValidationUtils() {
    }

    /** True when the value is present (not null). */
    public static boolean isValid(Object value) {
        return value != null;
    }
}
