/*
 * Stores and reloads the city list, the hot cities, the full brand list and the hot brands through
 * ObjectCache, each under its own fixed key. Each save puts a list under a key, and the matching
 * getter reads that same key back. The getter casts the stored object to the list type, or returns
 * null when nothing is found, so callers must handle null before the first save.
 */
package com.ixmetia.ixvovia.data2;

import android.content.Context;

import com.ixmetia.ixvovia.bean.CarBrand;
import com.ixmetia.ixvovia.bean.ProvinceBean;
import com.ixmetia.ixvovia.model.ProvinceDto2;
import com.ixmetia.chemaosdk.toolbox.ObjectCache;

import java.util.ArrayList;

/**
 * 缓存
 */
public class CityBrandCache {

    public static void saveCities(Context ctx, ArrayList<ProvinceDto2> citys) {
        ObjectCache.get(ctx).put(CITIES_CACHE, citys);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<ProvinceDto2> getCities(Context ctx) {
        // The cast below is unchecked: element types are not verified here, so a mismatch surfaces
        // only where the elements are used.
        Object lcfg = ObjectCache.get(ctx).getAsObject(CITIES_CACHE);
        if (lcfg != null) {
            return (ArrayList<ProvinceDto2>) lcfg;
        }
        return null;
    }

    /**
     * Hot cities use ProvinceBean while the full list uses ProvinceDto2, so neither entry can be
     * read through the other's getter.
     */
    public static void saveHotCities(Context ctx, ArrayList<ProvinceBean> citys) {
        ObjectCache.get(ctx).put(HOT_CITIES_CACHE, citys);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<ProvinceBean> getHotCities(Context ctx) {
        Object lcfg = ObjectCache.get(ctx).getAsObject(HOT_CITIES_CACHE);
        if (lcfg != null) {
            return (ArrayList<ProvinceBean>) lcfg;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<CarBrand> getBrands(Context ctx) {
        Object lcfg = ObjectCache.get(ctx).getAsObject(BRAND_CACHE);
        if (lcfg != null) {
            return (ArrayList<CarBrand>) lcfg;
        }
        return null;
    }

    public static void saveBrands(Context ctx, ArrayList<CarBrand> brands) {
        ObjectCache.get(ctx).put(BRAND_CACHE, brands);
    }

    public static void saveHotBrands(Context ctx, ArrayList<CarBrand> brands) {
        ObjectCache.get(ctx).put(HOT_BRAND_CACHE, brands);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<CarBrand> getHotBrands(Context ctx) {
        Object lcfg = ObjectCache.get(ctx).getAsObject(HOT_BRAND_CACHE);
        if (lcfg != null) {
            return (ArrayList<CarBrand>) lcfg;
        }
        return null;
    }

    /**
     * Each key is shared only by one save and its getter; renaming a key means data stored under
     * the old key is no longer read.
     */
    private static final String CITIES_CACHE = "Cities";

    private static final String HOT_CITIES_CACHE = "HOTCITYS_INFO_CACHE";

    private static final String BRAND_CACHE = "BRAND_CACHE";

    private static final String HOT_BRAND_CACHE = "HOT_BRAND_CACHE";
}
