package com.ixmetia.car.utils;

import android.content.Context;

import com.ixmetia.car.bean.BrandInfo;
import com.ixmetia.car.bean.BrandJson;
import com.ixmetia.car.bean.CarBrand;
import com.ixmetia.car.bean.FiltratePrice;
import com.ixmetia.car.bean.HomeData;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.bean.UserPrefer;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.chemaosdk.toolbox.ObjectCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Local lists of the user: brands, hot brands and keywords, home data, footmarks and the
 * preferred brand/price, kept through ObjectCache; login checks read the user store.
 */
public class BrandUtils {

    private static final String KEY_BRANDS = "Brands";
    private static final String KEY_HOT_BRANDS = "Hot_Brands";
    private static final String KEY_HOT_KEYWORDS = "Hot_Keywords";
    private static final String KEY_HOME_DATA = "Home_Data";
    private static final String KEY_FOOTMARKS = "Footmarks";
    private static final String KEY_FAVOURITES = "Favourites";
    private static final String KEY_BROWSED_CARS = "Browsed_Cars";

    private BrandUtils() {
    }

    private static Object load(Context context, String key) {
        return ObjectCache.get(context).getAsObject(key);
    }

    private static void save(Context context, String key, Object value) {
        ObjectCache.get(context).put(key, value);
    }

    /** Drops a cached object (memory and file). */
    private static void remove(Context context, String key) {
        ObjectCache.get(context).put(key, null);
        new File(new File(context.getCacheDir(), "ACache"), String.valueOf(key.hashCode())).delete();
    }

    // ---- login ----

    public static User getUser(Context context) {
        return UserUtils.getUser(context);
    }

    /** The logged-in user, null when nobody is logged in. */
    public static User getLoginUser(Context context) {
        return UserUtils.getUser(context);
    }

    public static User getLoginInfo(Context context) {
        return UserUtils.getUser(context);
    }

    // ---- brands ----

    public static BrandJson loadBrandJson(Context context) {
        return UserUtils.getBrandJson(context);
    }

    /** The cached brand list (brand json), or null. */
    public static List<BrandInfo> getBrandList(Context context) {
        BrandJson brandJson = loadBrandJson(context);
        return brandJson == null ? null : brandJson.getData();
    }

    /** Caches the built-in brand list (assets), as the welcome screen does. */
    public static void loadBuiltInBrands(Context context) {
        try {
            UserUtils.copyAssetToFile(context, context.getCacheDir() + "/ACache/" + UserUtils.BRAND_JSON_FILE,
                    "brandjson/" + UserUtils.BRAND_JSON_FILE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<CarBrand> loadBrands(Context context) {
        return (ArrayList<CarBrand>) load(context, KEY_BRANDS);
    }

    public static void saveBrands(Context context, ArrayList<CarBrand> brands) {
        save(context, KEY_BRANDS, brands);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<CarBrand> loadHotBrands(Context context) {
        return (ArrayList<CarBrand>) load(context, KEY_HOT_BRANDS);
    }

    public static void saveHotBrands(Context context, ArrayList<CarBrand> hotBrands) {
        save(context, KEY_HOT_BRANDS, hotBrands);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<String> loadHotKeywords(Context context) {
        return (ArrayList<String>) load(context, KEY_HOT_KEYWORDS);
    }

    public static void saveHotKeywords(Context context, ArrayList<String> keywords) {
        save(context, KEY_HOT_KEYWORDS, keywords);
    }

    // ---- home ----

    public static HomeData loadHomeData(Context context) {
        return (HomeData) load(context, KEY_HOME_DATA);
    }

    public static void saveHomeData(Context context, HomeData homeData) {
        save(context, KEY_HOME_DATA, homeData);
    }

    public static UserPrefer getUserPrefer(Context context) {
        return UserUtils.getUserPrefer(context);
    }

    /** The brand picked on the home screen becomes the preferred brand. */
    public static void saveSelectedBrand(Context context, BrandInfo brand) {
        UserPrefer prefer = preferOf(context);
        prefer.setBrand(brand.brand);
        UserUtils.saveUserPrefer(context, prefer);
    }

    /** The price range picked on the home screen becomes the preferred price. */
    public static void saveSelectedPrice(Context context, FiltratePrice price) {
        UserPrefer prefer = preferOf(context);
        prefer.setPrice(price.priceValue);
        UserUtils.saveUserPrefer(context, prefer);
    }

    private static UserPrefer preferOf(Context context) {
        UserPrefer prefer = UserUtils.getUserPrefer(context);
        return prefer == null ? new UserPrefer() : prefer;
    }

    // ---- footmarks (cars looked at, oldest first) ----

    @SuppressWarnings("unchecked")
    public static synchronized ArrayList<CarBase> getFootMarks(Context context) {
        ArrayList<CarBase> cars = (ArrayList<CarBase>) load(context, KEY_FOOTMARKS);
        return cars == null ? new ArrayList<CarBase>() : new ArrayList<CarBase>(cars);
    }

    public static ArrayList<CarBase> getFootmarks(Context context) {
        return getFootMarks(context);
    }

    /** Adds a car; a car seen again moves to the end. */
    public static synchronized void saveFootMark(Context context, CarBase car) {
        ArrayList<CarBase> cars = getFootMarks(context);
        String id = tradeId(car);
        if (id != null) {
            for (int i = cars.size() - 1; i >= 0; i--) {
                if (id.equals(tradeId(cars.get(i)))) {
                    cars.remove(i);
                }
            }
        }
        cars.add(car);
        save(context, KEY_FOOTMARKS, cars);
    }

    private static String tradeId(CarBase car) {
        return car == null || car.trade_info == null ? null : car.trade_info.trade_id;
    }

    // ---- clearing at logout ----

    public static void clearFootmarks(Context context) {
        remove(context, KEY_FOOTMARKS);
    }

    public static void clearFavourites(Context context) {
        remove(context, KEY_FAVOURITES);
    }

    /** Subscription counters of the push messages. */
    public static void clearSubscriptions(Context context) {
        UserInfoUtils.removeValue("GETUI_SUBSCRIBE_CAR_COUNT");
        UserInfoUtils.removeValue("GETUI_SUBSCRIBE_CAR_NEW");
    }

    /** Browse history and search keywords. */
    public static void clearHistory(Context context) {
        remove(context, KEY_BROWSED_CARS);
        UserInfoUtils.removeValue("History_Keywords");
    }
}
