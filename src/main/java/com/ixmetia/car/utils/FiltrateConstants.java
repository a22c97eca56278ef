package com.ixmetia.car.utils;

import com.ixmetia.ixvovia.data2.CarFilterOptions;

/**
 * Filter choices of the old filter screen (names shown, values sent; index 0 = 不限 / null) and
 * the hot provinces put at the top of the province list. The lists are those of
 * ixvovia.data2.CarFilterOptions; province ids follow ixvovia.data.AddressData2.
 */
public class FiltrateConstants {

    public static final String[] CAR_KIND_NAMES = CarFilterOptions.BODY_TYPE_NAMES;
    public static final String[] CAR_KIND_VALUES = CarFilterOptions.BODY_TYPE_CODES;
    public static final String[] COLOR_NAMES = CarFilterOptions.COLOR_NAMES;
    public static final String[] COLOR_VALUES = CarFilterOptions.COLOR_CODES;
    public static final String[] EMISSIONS_NAMES = CarFilterOptions.ENGINE_DISPLACEMENT_NAMES;
    public static final String[] EMISSIONS_VALUES = CarFilterOptions.ENGINE_DISPLACEMENT_CODES;
    public static final String[] EFFLUENT_NAMES = CarFilterOptions.EMISSION_STANDARD_NAMES;
    public static final String[] EFFLUENT_VALUES = CarFilterOptions.EMISSION_STANDARD_CODES;
    public static final String[] GEARBOX_NAMES = CarFilterOptions.GEARBOX_NAMES;
    public static final String[] GEARBOX_VALUES = CarFilterOptions.GEARBOX_CODES;
    public static final String[] FUEL_NAMES = CarFilterOptions.FUEL_TYPE_NAMES;
    public static final String[] FUEL_VALUES = CarFilterOptions.FUEL_TYPE_CODES;
    public static final String[] SEAT_NAMES = CarFilterOptions.SEAT_COUNT_NAMES;
    public static final String[] SEAT_VALUES = CarFilterOptions.SEAT_COUNT_CODES;

    public static final String[] HOT_PROVINCE_NAMES = {"北京", "上海", "浙江", "江苏", "广东"};
    public static final String[] HOT_PROVINCE_IDS = {"1", "9", "11", "10", "19"};

    private FiltrateConstants() {
    }
}
