/*
 * Converts a 1-based option position into either a range string ("[low,high]", empty side open) or
 * an int slider value, for price, mileage and car age. Each method is a plain switch: listed
 * positions give a fixed value, and any other input, including 0 and negatives, falls through to
 * the method's initial default, which is an empty string, 0, 8 or 11 depending on the method.
 */
package com.ixmetia.car.utils;

/**
 * 区间映射
 */
public class FilterRangeMapper {
    //获取价格
    public static String getPriceRange(int param) {
        // Positions 1 to 8 give price ranges in 万 from "[0,5]" to the open "[100,]", e.g. 6 gives
        // "[30,50]"; anything else returns the empty string.
        String range = "";
        switch (param) {
            case 1:
                range = "[0,5]";
                break;
            case 2:
                range = "[5,10]";
                break;
            case 3:
                range = "[10,15]";
                break;
            case 4:
                range = "[15,20]";
                break;
            case 5:
                range = "[20,30]";
                break;
            case 6:
                range = "[30,50]";
                break;
            case 7:
                range = "[50,100]";
                break;
            case 8:
                range = "[100,]";
                break;
        }
        return range;
    }
    //获取表显里程
    public static String getMileageRange(int param) {
        // Positions 1 to 6 give mileage ranges, the last one open as "[10,]", e.g. 4 gives
        // "[5,8]"; any other position returns the empty string.
        String range = "";
        switch (param) {
            case 1:
                range = "[0,1]";
                break;
            case 2:
                range = "[1,3]";
                break;
            case 3:
                range = "[3,5]";
                break;
            case 4:
                range = "[5,8]";
                break;
            case 5:
                range = "[8,10]";
                break;
            case 6:
                range = "[10,]";
                break;
        }
        return range;
    }

    //根据价格获取对应滑动值
    public static int getPriceValue(int param) {
        // Positions 2 to 8 give 5, 10, 15, 20, 30, 40 and 50; position 1 and any unlisted input
        // stay 0.
        int result = 0;
        switch (param) {
            case 2:
                result = 5;
                break;
            case 3:
                result = 10;
                break;
            case 4:
                result = 15;
                break;
            case 5:
                result = 20;
                break;
            case 6:
                result = 30;
                break;
            case 7:
                result = 40;
                break;
            case 8:
                result = 50;
                break;
        }
        return result;
    }
    //根据价格获取对应控件滑动值
    public static int getPriceLimit(int param) {
        // Positions 1 to 8 give 5, 10, 15, 20, 30, 40, 50 and 55; any other position keeps 8,
        // which the inline comment marks as no limit.
        int result = 8;//默认不限
        switch (param) {
            case 1:
                result = 5;
                break;
            case 2:
                result = 10;
                break;
            case 3:
                result = 15;
                break;
            case 4:
                result = 20;
                break;
            case 5:
                result = 30;
                break;
            case 6:
                result = 40;
                break;
            case 7:
                result = 50;
                break;
            case 8:
                result = 55;
                break;
        }
        return result;
    }
    //根据车龄获取对应控件滑动值
    public static int getAgeLimit(int param) {
        // Positions 2 to 6 give 1, 3, 5, 8 and 10 years; position 1 and any unlisted input give 0.
        int result = 0;
        switch (param) {
            case 2:
                result = 1;
                break;
            case 3:
                result = 3;
                break;
            case 4:
                result = 5;
                break;
            case 5:
                result = 8;
                break;
            case 6:
                result = 10;
                break;
        }
        return result;
    }
    //根据表显里程获取对应控件滑动值
    public static int getMileageLimit(int param) {
        // Positions 1 to 5 give 1, 3, 5, 8 and 10; any other, e.g. 0 or 6, keeps 11.
        int result = 11;//默认不限
        switch (param) {
            case 1:
                result = 1;
                break;
            case 2:
                result = 3;
                break;
            case 3:
                result = 5;
                break;
            case 4:
                result = 8;
                break;
            case 5:
                result = 10;
                break;
        }
        return result;
    }
}
