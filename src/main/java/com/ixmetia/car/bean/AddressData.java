package com.ixmetia.car.bean;

import com.ixmetia.ixvovia.data.AddressData2;

/**
 * 省市数据，与 ixvovia.data.AddressData2 为同一张表：P_ID[i] 为 PROVINCES[i] 的省 id（i + 1），
 * CITIES[i]、C_ID[i] 为该省的市名与市 id。
 */
public class AddressData {

	public static final String[] PROVINCES = AddressData2.provinceNames;
	public static final int[] P_ID = AddressData2.provinceIds;
	public static final String[][] CITIES = AddressData2.cityNames;
	public static final int[][] C_ID = AddressData2.cityIds;

	private AddressData() {
	}
}
