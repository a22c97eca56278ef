package com.ixmetia.ixvovia.data;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * AddressData2 的省市按拼音排序、首项为“全国”的视图。provinceSortIndex[i] 为第 i 项的省 id（全国为 0），
 * cityNames[i]、cityIds[i] 为该省的市（全国没有市）。
 */
public class RegionData {

    public static final String[] provinceNames;
    public static final int[] provinceSortIndex;
    public static final String[][] cityNames;
    public static final int[][] cityIds;

    static {
        int count = AddressData2.provinceNames.length;
        Integer[] order = new Integer[count];
        for (int i = 0; i < count; i++) {
            order[i] = i;
        }
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Arrays.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return collator.compare(AddressData2.provinceNames[a], AddressData2.provinceNames[b]);
            }
        });
        provinceNames = new String[count + 1];
        provinceSortIndex = new int[count + 1];
        cityNames = new String[count + 1][];
        cityIds = new int[count + 1][];
        provinceNames[0] = "全国";
        provinceSortIndex[0] = 0;
        cityNames[0] = new String[0];
        cityIds[0] = new int[0];
        for (int i = 0; i < count; i++) {
            int p = order[i];
            provinceNames[i + 1] = AddressData2.provinceNames[p];
            provinceSortIndex[i + 1] = AddressData2.provinceIds[p];
            cityNames[i + 1] = AddressData2.cityNames[p];
            cityIds[i + 1] = AddressData2.cityIds[p];
        }
    }

    private RegionData() {
    }
}
