/*
 * Holds the fixed option tables of the car search filters as parallel static arrays. For each
 * group, a label array lines up index by index with a code array, and for body type and color also
 * with an icon array, so entry i of one belongs to entry i of the others. Range codes are strings
 * of the form "[low,high]", where an empty side means open-ended. The fields at the end re-expose
 * the same arrays under other names, so every change made through one name shows through all of
 * them.
 */
package com.ixmetia.car.utils;

import com.ixmetia.car.R;

public class CarFilterOptions {

    // 车型
    public static final String[] carLevels = new String[] { "不限", "两厢车", "三厢车",
            "MPV", "SUV", "跑车" };
    /**
     * Index 0 is null to go with the 不限 label, so the first entry carries no body-type code while
     * the others carry the code at the same index.
     */
    public static final String[] carLevelValues = new String[] { null, "2", "3", "371",
            "372", "373" };
    /**
     * One drawable per entry of carLevels, in the same order; adding a body type means adding to
     * all three arrays at one index.
     */
    public static final int[] carLevelIcons = new int[] { R.drawable.icon_carlevel_all,
            R.drawable.icon_carlevel_twobox, R.drawable.icon_carlevel_threebox,
            R.drawable.icon_carlevel_mpv, R.drawable.icon_carlevel_suv,
            R.drawable.icon_carlevel_race };

    // 颜色
    public static final String[] colors = new String[] { "不限", "黑色", "白色", "银色",
            "灰色", "红色", "蓝色", "黄色", "金色" };
    public static final String[] colorValues = new String[] { null, "1", "2", "3", "4",
            "5", "6", "7", "8" };
    /**
     * Index 0 has its own icon for the 不限 entry, and the rest are one colored circle per entry of
     * colors.
     */
    public static final int[] colorIcons = new int[] { R.drawable.other_color_icon,
            R.drawable.shape_circle_black, R.drawable.shape_circle_white,
            R.drawable.shape_circle_silver, R.drawable.shape_circle_gray,
            R.drawable.shape_circle_red, R.drawable.shape_circle_blue,
            R.drawable.shape_circle_yellow, R.drawable.shape_circle_golden };

    // 排量
    public static final String[] displacements = new String[] { "不限", "1.0L及以下",
            "1.0L-1.6L", "1.6L-2.0L", "2.0L-3.0L", "3.0L-4.0L", "4.0L-5.0L",
            "5.0L以上" };
    /**
     * Eight codes for the eight displacement labels, following label order, so code "4" is the
     * "2.0L-3.0L" bucket.
     */
    public static final String[] displacementValues = new String[] { null, "1", "2", "3" ,"4" ,"5" ,"6" ,"7"};
    
    //排放标准
    public final static String[] emissionStandards = new String[]{"不限","国1","国2","国3","国4","国5","国3带OBD","国4(京5)"};
    /**
     * Same layout as the other code arrays: null for 不限 at index 0, then "1" to "7" by label
     * position.
     */
    public final static String[] emissionStandardValues = new String[]{null,"1","2","3","4","5","6","7"};
	
    // 变速箱
    public static final String[] gearboxes = new String[] { "不限", "手动挡", "自动挡" };
    public static final String[] gearboxValues = new String[] { null, "1", "2" };

    // 燃料
    public static final String[] fuels = new String[] { "不限", "汽油", "柴油", "天然气",
            "纯电动", "混合动力" };
    public static final String[] fuelValues = new String[] { null, "1", "2", "3", "4",
            "5" };

    // 座位数
    public static final String[] seats = new String[] { "不限", "2-3座", "4-6座",
            "7-9座", "9座以上" };
    /**
     * Five entries for the five seat labels; the trailing comma adds no element.
     */
    public static final String[] seatValues = new String[] { null, "1", "2", "3", "4", };

    // 搜索结果排序
    public static final String[] sortTypes = new String[] { "默认排序", "最新发布", "车龄最短",
            "价格最高", "价格最低", "里程最短" };
    /**
     * Sort keys are ints rather than strings, and index 0 is key 0 with the 默认排序 label rather than
     * null; the keys don't rise with label order, e.g. 价格最低 at index 4 maps to 21.
     */
    public static final int[] sortTypeKeys = new int[] { 0, 10, 31, 20, 21, 41 };

    // 价格
    public static final String[] line_price = new String[] { "不限", "5万以下",
            "5-8万", "8-12万", "12-16万", "16-20万", "20-30万 ", "30万以上", "自定义" };
    /**
     * Ranges are in 万 with an empty side meaning open, so "5万以下" is "[,5]" and "30万以上" is "[30,]";
     * the last entry pairs 自定义 with an empty string instead of a range.
     */
    public static final String[] equal_line_price = new String[] { null,
            "[,5]", "[5,8]", "[8,12]", "[12,16]", "[16,20]", "[20,30]", "[30,]",
            "" };
    // 价格区间边界（万）
    public static final int[] priceBounds = new int[] { 5, 8, 12, 16, 20, 30 };
    // 车龄
    public static final String[] carAgeTexts = new String[] { "不限", "1年以内",
            "3年以内", "5年以内", "8年以内", "10年以内", "10年以上", "自定义" };
    /**
     * Ages in years, each an upper bound except 10年以上, which is "[10,]"; the custom entry again
     * maps to an empty string.
     */
    public static final String[] carAgeValues = new String[] { null, "[,1]",
            "[,3]", "[,5]", "[,8]", "[,10]", "[10,]", "" };

    // 表显里程
    public static final String[] distance = new String[] { "不限", "1万公里以内",
            "3万公里以内", "5万公里以内", "8万公里以内", "10万公里以内", "15万公里以内", "自定义" };
    /**
     * Mileage in 万公里, each choice only an upper bound, e.g. "3万公里以内" is "[,3]".
     */
    public static final String[] equal_distance = new String[] { null, "[,1]",
            "[,3]", "[,5]", "[,8]", "[,10]", "[,15]", "" };

    public final static String[] detail_brand = new String[] { "大众", "宝马",
            "奥迪", "别克", "福特", "丰田", "本田", "奔驰" };
    /**
     * Paired by index with detail_brand, e.g. the brand at index 1 has id 18.
     */
    public final static int[] detail_series_KV = new int[] { 38, 18, 14, 29,
            52, 48, 26, 24 };

    /**
     * Eight ranges in 万 with no 不限 or custom entry, using the same bounds as
     * FilterRangeMapper.getPriceRange positions 1 to 8.
     */
    public final static String[] detail_line_price = new String[] { "[,5]",
            "[5,10]", "[10,15]", "[15,20]", "[20,30]", "[30,50]", "[50,100]",
            "[100,]" };

    // C2C
    public final static String[] brands_c2c = new String[] { "大众", "丰田", "现代",
            "本田", "别克", "奔驰", "雪佛兰", "奥迪" };
    /**
     * Ids are strings here, unlike the int ids of detail_series_KV, and a brand found in both
     * lists has the same id, e.g. "38" for the first entry of each.
     */
    public final static String[] brands_values_c2c = new String[] { "38", "48",
            "159", "26", "29", "24", "162", "14" };
    /**
     * One initial per brand, in the same order as brands_c2c and brands_values_c2c.
     */
    public final static String[] brands_ABC_c2c = new String[] { "D", "F", "X",
            "B", "B", "B", "X", "A" };

    // 品牌
    public final static String[] BRANDS = new String[] { "大众", "福特", "现代", "别克",
            "奥迪", "宝马", "雪佛兰" };

    public final static String[] citys = new String[] { "江浙沪", "杭州", "北京",
            "上海", "南京", "苏州", "温州", "宁波", "成都", "重庆", "深圳", "广州", "台州", "佛山",
            "武汉", "济南", "西安", "昆明", "沈阳" };

    /**
     * Paired with citys by index; the first key joins three values with commas because its label
     * covers a region rather than one city.
     */
    public final static String[] cityKeys = new String[] { "12,17,3", "220",
            "36", "38", "152", "154", "230", "225", "288", "39", "386", "377",
            "229", "376", "257", "119", "202", "313", "111" };
    
    public final static String[] notifyTime ={"1-2周内","1个月之内","2个月之内","半年内","先看看不着急"};
    /**
     * Day counts for the notifyTime labels in order (14, 30, 60, 180), with -1 for the last,
     * open-ended choice.
     */
    public final static int[] notifyTimeIds ={14,30,60,180,-1};

    /**
     * Labels only, with no matching code array; the trailing comma adds no element, so there are
     * six.
     */
    public final static String[] searchFiltrateTypes = new String[] { "全部车源",
            "认证车", "个人车", "线下门店", "可贷款", "商家促销" ,};

    // Names the newer screens use for the option groups above.
    public static final String[] carTypeNames = carLevels;
    /**
     * These fields hold the very array objects named on the right, not copies, so writing an
     * element through either name changes both; they must stay below those arrays, because a
     * static field can't be read by simple name before its declaration.
     */
    public static final String[] carTypeCodes = carLevelValues;
    public static final int[] carTypeIcons = carLevelIcons;
    public static final String[] colorNames = colors;
    public static final String[] colorCodes = colorValues;
    public static final String[] displacementNames = displacements;
    public static final String[] displacementCodes = displacementValues;
    public static final String[] nationalStandardNames = emissionStandards;
    public static final String[] nationalStandardCodes = emissionStandardValues;
    public static final String[] transmissionNames = gearboxes;
    public static final String[] transmissionCodes = gearboxValues;
    public static final String[] fuelNames = fuels;
    public static final String[] fuelCodes = fuelValues;
    public static final String[] seatNames = seats;
    public static final String[] seatCodes = seatValues;
    public static final String[] priceNames = line_price;
    public static final String[] priceRanges = equal_line_price;
    /** Home screen price choices, "[low,high]" in 万. */
    public static final String[] priceRangeStrings = detail_line_price;
    public static final String[] mileageNames = distance;
    public static final String[] mileageRanges = equal_distance;
    public static final String[] ageNames = carAgeTexts;
    public static final String[] ageRanges = carAgeValues;
    /** Home screen brands, paired with brandIds. */
    public static final String[] brandNames = detail_brand;
    public static final int[] brandIds = detail_series_KV;
    /** Popular brands of the brand picker, with their ids and initials. */
    public static final String[] popularBrandNames = brands_c2c;
    public static final String[] popularBrandIds = brands_values_c2c;
    public static final String[] brandLetters = brands_ABC_c2c;
    /** Brands offered as search keywords. */
    public static final String[] featuredBrandNames = BRANDS;
    public static final String[] sellerTypeNames = searchFiltrateTypes;
    public static final String[] deliveryTimeLabels = notifyTime;
    public static final int[] deliveryTimeDays = notifyTimeIds;
}
