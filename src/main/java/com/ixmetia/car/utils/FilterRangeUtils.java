package com.ixmetia.car.utils;

/**
 * Ranges of the quick price and car-age lists of the car search screens. Option n (1-based: list
 * row p is option p + 1; 0 and -1 are handled by the callers) gives the "[low,high]" value sent as
 * the price / car_age parameter, and its bounds for the FiltrateCondition range bars: price in 万,
 * car age in years, right bound -1 = open-ended ("[50,]").
 * Price options 1..9: 3万以下, 3-5万, 5-8万, 8-10万, 10-15万, 15-20万, 20-30万, 30-50万, 50万以上.
 * Car-age options 1..5: 1年以内, 1-3年, 3-5年, 5-8年, 8年以上.
 */
public class FilterRangeUtils {

    private static final int[][] PRICE_RANGES = new int[][] { { 0, 3 }, { 3, 5 }, { 5, 8 }, { 8, 10 },
            { 10, 15 }, { 15, 20 }, { 20, 30 }, { 30, 50 }, { 50, -1 } };

    private static final int[][] CAR_AGE_RANGES = new int[][] { { 0, 1 }, { 1, 3 }, { 3, 5 }, { 5, 8 },
            { 8, -1 } };

    private FilterRangeUtils() {
    }

    private static String format(int[] range) {
        return "[" + range[0] + "," + (range[1] < 0 ? "" : String.valueOf(range[1])) + "]";
    }

    public static String getPrice(int index) {
        return format(PRICE_RANGES[index - 1]);
    }

    public static int getPriceLeft(int index) {
        return PRICE_RANGES[index - 1][0];
    }

    public static int getPriceRight(int index) {
        return PRICE_RANGES[index - 1][1];
    }

    public static String getCarAge(int index) {
        return format(CAR_AGE_RANGES[index - 1]);
    }

    public static int getCarAgeLeft(int index) {
        return CAR_AGE_RANGES[index - 1][0];
    }

    public static int getCarAgeRight(int index) {
        return CAR_AGE_RANGES[index - 1][1];
    }

    public static String priceValue(int index) {
        return getPrice(index);
    }

    public static int priceLeft(int index) {
        return getPriceLeft(index);
    }

    public static int priceRight(int index) {
        return getPriceRight(index);
    }

    public static String carAgeValue(int index) {
        return getCarAge(index);
    }

    public static int carAgeLeft(int index) {
        return getCarAgeLeft(index);
    }

    public static int carAgeRight(int index) {
        return getCarAgeRight(index);
    }
}
