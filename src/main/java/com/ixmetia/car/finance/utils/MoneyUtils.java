package com.ixmetia.car.finance.utils;

import java.math.BigDecimal;

/**
 * Money arithmetic without binary floating point drift.
 */
public class MoneyUtils {

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
