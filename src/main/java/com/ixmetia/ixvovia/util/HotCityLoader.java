package com.ixmetia.ixvovia.util;

import android.content.Context;

import com.ixmetia.ixvovia.bean.ProvinceBean;
import com.ixmetia.ixvovia.data2.CityBrandCache;

import java.util.ArrayList;

/**
 * 读取 AddressRequest 缓存的热门城市
 */
public class HotCityLoader {

	private HotCityLoader() {
	}

	/**
	 * 没有缓存时返回 null
	 */
	public static ArrayList<ProvinceBean> load(Context context) {
		return CityBrandCache.getHotCities(context);
	}
}
