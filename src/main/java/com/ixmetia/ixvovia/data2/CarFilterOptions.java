/*
 * Holds the fixed choices for the used-car filter, sort and lookup screens as parallel arrays. For
 * each option group, a NAMES array gives the Chinese labels, and a CODES, VALUES, IDS, ICONS or
 * DAYS array gives what each selection maps to at the same index, so index i in one array pairs
 * with index i in its partners. Most groups start with 不限 paired with null, which leaves that
 * filter unset. Adding or reordering an entry means editing every array of its group in step.
 */
package com.ixmetia.ixvovia.data2;

import com.ixmetia.ixvovia.R;

/**
 * 车源筛选项：显示名称与对应的取值
 */
public class CarFilterOptions {

    /**
     * These six labels line up with the six codes and six drawable icons below, and index 0 is the
     * unrestricted choice.
     */
    public static final String[] BODY_TYPE_NAMES = {"不限", "两厢车", "三厢车", "MPV", "SUV",
            "跑车"};

    /**
     * Codes are kept as strings, with null at index 0 pairing with 不限.
     */
    public static final String[] BODY_TYPE_CODES = {null, "2", "3", "371", "372", "373"};

    public static final int[] BODY_TYPE_ICONS = {R.drawable.icon_carlevel_all,
            R.drawable.icon_carlevel_twobox, R.drawable.icon_carlevel_threebox,
            R.drawable.icon_carlevel_mpv, R.drawable.icon_carlevel_suv,
            R.drawable.icon_carlevel_race};

    public static final String[] COLOR_NAMES = {"不限", "黑色", "白色", "银色", "灰色", "红色", "蓝色",
            "黄色", "金色"};

    public static final String[] COLOR_CODES = {null, "1", "2", "3", "4", "5", "6", "7", "8"};

    /**
     * Index 0 uses a different drawable from the coloured circles because it pairs with 不限 rather
     * than with a colour.
     */
    public static final int[] COLOR_ICONS = {R.drawable.other_color_icon,
            R.drawable.shape_circle_black, R.drawable.shape_circle_white,
            R.drawable.shape_circle_silver, R.drawable.shape_circle_gray,
            R.drawable.shape_circle_red, R.drawable.shape_circle_blue,
            R.drawable.shape_circle_yellow, R.drawable.shape_circle_golden};

    public static final String[] ENGINE_DISPLACEMENT_NAMES = {"不限", "1.0L及以下", "1.0L-1.6L",
            "1.6L-2.0L", "2.0L-3.0L", "3.0L-4.0L", "4.0L-5.0L", "5.0L以上"};

    public static final String[] ENGINE_DISPLACEMENT_CODES = {null, "1", "2", "3", "4", "5", "6", "7"};

    public static final String[] EMISSION_STANDARD_NAMES = {"不限", "国1", "国2", "国3", "国4",
            "国5", "国3带OBD", "国4(京5)"};

    public static final String[] EMISSION_STANDARD_CODES = {null, "1", "2", "3", "4", "5", "6", "7"};

    public static final String[] GEARBOX_NAMES = {"不限", "手动挡", "自动挡"};

    public static final String[] GEARBOX_CODES = {null, "1", "2"};

    public static final String[] FUEL_TYPE_NAMES = {"不限", "汽油", "柴油", "天然气", "纯电动", "混合动力"};

    public static final String[] FUEL_TYPE_CODES = {null, "1", "2", "3", "4", "5"};

    public static final String[] SEAT_COUNT_NAMES = {"不限", "2-3座", "4-6座", "7-9座", "9座以上"};

    public static final String[] SEAT_COUNT_CODES = {null, "1", "2", "3", "4"};

    public static final String[] SORT_NAMES = {"默认排序", "最新发布", "车龄最短", "价格最高", "价格最低",
            "里程最短"};

    /**
     * Unlike the other code tables, sort codes are ints, and index 0 (默认排序) maps to 0 rather than
     * null, so some sort value is always present.
     */
    public static final int[] SORT_CODES = {0, 10, 31, 20, 21, 41};

    public static final String[] PRICE_RANGE_NAMES = {"不限", "5万以下", "5-8万", "8-12万", "12-16万",
            "16-20万", "20-30万 ", "30万以上", "自定义"};

    /**
     * Each bracket string holds a lower and an upper bound, and the first and last presets leave
     * one side blank; the final entry pairs with 自定义.
     */
    public static final String[] PRICE_RANGE_VALUES = {null, "[,5]", "[5,8]", "[8,12]", "[12,16]",
            "[16,20]", "[20,30]", "[30,]", ""};

    /**
     * These six numbers are the inner bounds of the preset brackets above, in the same order, from
     * 5 up to 30.
     */
    public static final int[] PRICE_RANGE_BOUNDS = {5, 8, 12, 16, 20, 30};

    public static final String[] MILEAGE_NAMES = {"不限", "1万公里以内", "3万公里以内", "5万公里以内",
            "8万公里以内", "10万公里以内", "15万公里以内", "自定义"};

    public static final String[] MILEAGE_RANGES = {null, "[,1]", "[,3]", "[,5]", "[,8]", "[,10]", "[,15]",
            ""};

    public static final String[] AGE_NAMES = {"不限", "1年以内", "3年以内", "5年以内", "8年以内",
            "10年以内", "10年以上", "自定义"};

    public static final String[] AGE_RANGES = {null, "[,1]", "[,3]", "[,5]", "[,8]", "[,10]",
            "[10,]", ""};

    public static final String[] POPULAR_BRAND_NAMES = {"大众", "宝马", "奥迪", "别克", "福特", "丰田",
            "本田", "奔驰"};

    /**
     * Each id sits at the index of its brand in POPULAR_BRAND_NAMES, and the same brand carries
     * the same number in MANUFACTURER_IDS; for example, 大众 is 38 in both.
     */
    public static final int[] POPULAR_BRAND_IDS = {38, 18, 14, 29, 52, 48, 26, 24};

    public static final String[] PRICE_BRACKETS = {"[,5]", "[5,10]", "[10,15]", "[15,20]",
            "[20,30]", "[30,50]", "[50,100]", "[100,]"};

    public static final String[] MANUFACTURER_NAMES = {"大众", "丰田", "现代", "本田", "别克", "奔驰",
            "雪佛兰", "奥迪"};

    public static final String[] MANUFACTURER_IDS = {"38", "48", "159", "26", "29", "24", "162", "14"};

    /**
     * Initials follow MANUFACTURER_NAMES by index, so repeated letters such as the three B entries
     * are expected.
     */
    public static final String[] MANUFACTURER_INITIALS = {"D", "F", "X", "B", "B", "B", "X", "A"};

    public static final String[] BRAND_NAMES = {"大众", "福特", "现代", "别克", "奥迪", "宝马", "雪佛兰"};

    public static final String[] CITY_NAMES = {"江浙沪", "杭州", "北京", "上海", "南京", "苏州",
            "温州", "宁波", "成都", "重庆", "深圳", "广州", "台州", "佛山", "武汉", "济南", "西安", "昆明",
            "沈阳"};

    /**
     * These nineteen ids match the nineteen city names, but the first entry packs three
     * comma-separated ids for 江浙沪, so a consumer must not assume one id per string.
     */
    public static final String[] CITY_IDS = {"12,17,3", "220", "36", "38", "152", "154", "230",
            "225", "288", "39", "386", "377", "229", "376", "257", "119", "202", "313", "111"};

    public static final String[] DELIVERY_TIME_NAMES = {"1-2周内", "1个月之内", "2个月之内", "半年内",
            "先看看不着急"};

    /**
     * Each value is the day count for one delivery choice; the last value, -1, pairs with 先看看不着急
     * and is not a day count.
     */
    public static final int[] DELIVERY_TIME_DAYS = {14, 30, 60, 180, -1};

    public static final String[] CAR_SOURCE_NAMES = {"全部车源", "认证车", "个人车", "原厂质保", "体验店"};

}
