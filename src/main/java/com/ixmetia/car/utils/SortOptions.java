package com.ixmetia.car.utils;

/**
 * Values of the "sort" parameter of the car search for the rows of the quick sort list. Entry 0 is
 * the "all" row above the list (default order, no sort parameter); list row p sends
 * sortValues[p + 1]. Rows 1..5: 价格最低, 价格最高, 车龄最短, 里程最少, 最新发布 (keys as in
 * CarFilterOptions.sortTypeKeys).
 */
public class SortOptions {

    public static final int[] sortValues = new int[] { 0, 21, 20, 31, 41, 10 };

    private SortOptions() {
    }
}
