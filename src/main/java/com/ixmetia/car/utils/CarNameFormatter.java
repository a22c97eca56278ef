package com.ixmetia.car.utils;

/**
 * Car names for display: no "null" text, no surrounding blanks, single spaces.
 */
public class CarNameFormatter {

    private CarNameFormatter() {
    }

    public static String format(String name) {
        if (name == null) {
            return "";
        }
        return name.replace("null", "").trim().replaceAll("\\s+", " ");
    }
}
