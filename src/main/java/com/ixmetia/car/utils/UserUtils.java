package com.ixmetia.car.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixmetia.car.bean.BrandJson;
import com.ixmetia.car.bean.CarDetailInfo;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.bean.OpenIMAccount;
import com.ixmetia.car.bean.RecommendResult;
import com.ixmetia.car.bean.TagJson;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.bean.UserPrefer;
import com.ixmetia.chemaosdk.toolbox.ObjectCache;
import com.ixmetia.ixvovia.bean.ProvinceBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The user store and the user's local data. The logged-in user lives in the app preferences
 * under "UserId"/"User_Mobile" (what login writes through UserInfoUtils) plus the whole User as
 * JSON under "User_Json"; the brand and tag lists are JSON files in cacheDir/ACache (first copied
 * from the assets); other objects go through ObjectCache.
 */
public class UserUtils {

    private static final String KEY_USER_JSON = "User_Json";
    private static final String KEY_OPENIM_ACCOUNT = "OpenIM_Account";
    /** File names of the brand and tag lists in cacheDir/ACache (the same names as the assets). */
    public static final String BRAND_JSON_FILE = "2042179570";
    public static final String TAG_JSON_FILE = "75457605";
    private static final String KEY_PROVINCE_LIST = "Province_List";
    private static final String KEY_USER_PREFER = "User_Prefer";
    private static final String KEY_RECOMMEND_RESULT = "Recommend_Result";
    private static final String KEY_BROWSED_CARS = "Browsed_Cars";
    private static final String KEY_CAR_DETAIL = "Car_Detail_";
    private static final String KEY_CAR_DETAIL_CACHE = "Car_Detail_Cache_";
    private static final String KEY_GUIDE_SHOWN = "Guide_Shown";
    private static final String KEY_ADVISER_SHOWN = "Adviser_Shown";
    private static final String KEY_ADVISER_CLICKED = "Adviser_Clicked";
    private static final String KEY_SERVICE_SHOWN = "Service_Shown";
    private static final String KEY_FIRE_REGISTER = "Fire_Register";

    protected UserUtils() {
    }

    // ---- user ----

    /** The logged-in user, null when nobody is logged in. */
    public static User getUser(Context context) {
        String userId = UserInfoUtils.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        User user = null;
        String json = SharedPrefs.get(context, KEY_USER_JSON, "");
        if (!TextUtils.isEmpty(json)) {
            user = new Gson().fromJson(json, User.class);
        }
        if (user == null || !userId.equals(user.getId())) {
            user = new User();
            user.setId(userId);
        }
        user.setAccountNum(UserInfoUtils.getMobile());
        return user;
    }

    public static void saveUser(Context context, User user) {
        UserInfoUtils.put(UserInfoUtils.KEY_USER_ID, user.getId());
        UserInfoUtils.put(UserInfoUtils.KEY_USER_MOBILE, user.getAccountNum());
        SharedPrefs.put(context, KEY_USER_JSON, new Gson().toJson(user));
    }

    /** Logs out: removes the user and the login token. */
    public static void clearUser(Context context) {
        UserInfoUtils.removeValue(UserInfoUtils.KEY_USER_ID);
        UserInfoUtils.removeValue(UserInfoUtils.KEY_USER_MOBILE);
        UserInfoUtils.removeValue("User_Token");
        SharedPrefs.remove(context, KEY_USER_JSON);
    }

    public static boolean isLogin(Context context) {
        return getUser(context) != null;
    }

    /** Saves the chat (OpenIM) account of the user. */
    public static void saveAccount(Context context, String id, String password) {
        OpenIMAccount account = new OpenIMAccount();
        account.setId(id);
        account.setPasswrod(password);
        SharedPrefs.put(context, KEY_OPENIM_ACCOUNT, new Gson().toJson(account));
    }

    public static OpenIMAccount getOpenIMAccount(Context context) {
        String json = SharedPrefs.get(context, KEY_OPENIM_ACCOUNT, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, OpenIMAccount.class);
    }

    public static OpenIMAccount getOpenImAccount(Context context) {
        return getOpenIMAccount(context);
    }

    // ---- brand and tag lists (JSON files) ----

    private static File cacheFile(Context context, String name) {
        return new File(new File(context.getCacheDir(), "ACache"), name);
    }

    private static <T> T readJsonFile(Context context, String name, Class<T> type) {
        File file = cacheFile(context, name);
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                return new Gson().fromJson(new String(readAll(in), "UTF-8"), type);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.errorThrowable("read " + name, e);
            return null;
        }
    }

    private static void writeJsonFile(Context context, String name, Object value) {
        File file = cacheFile(context, name);
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(new Gson().toJson(value).getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logger.errorThrowable("write " + name, e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The brand list, null until saved or copied from the assets. */
    public static BrandJson getBrandJson(Context context) {
        return readJsonFile(context, BRAND_JSON_FILE, BrandJson.class);
    }

    public static TagJson getTagJson(Context context) {
        return readJsonFile(context, TAG_JSON_FILE, TagJson.class);
    }

    public static void saveTagJson(Context context, TagJson tagJson) {
        writeJsonFile(context, TAG_JSON_FILE, tagJson);
    }

    /** Copies the asset file assetName to the file path dest (folders are made). */
    public static void copyAssetToFile(Context context, String dest, String assetName) throws IOException {
        File file = new File(dest);
        file.getParentFile().mkdirs();
        InputStream in = context.getAssets().open(assetName);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(readAll(in));
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    // ---- other local data ----

    @SuppressWarnings("unchecked")
    public static ArrayList<ProvinceBean> getProvinceList(Context context) {
        return (ArrayList<ProvinceBean>) ObjectCache.get(context).getAsObject(KEY_PROVINCE_LIST);
    }

    public static void saveProvinceList(Context context, ArrayList<ProvinceBean> provinceList) {
        ObjectCache.get(context).put(KEY_PROVINCE_LIST, provinceList);
    }

    public static UserPrefer getUserPrefer(Context context) {
        return (UserPrefer) ObjectCache.get(context).getAsObject(KEY_USER_PREFER);
    }

    public static void saveUserPrefer(Context context, UserPrefer userPrefer) {
        ObjectCache.get(context).put(KEY_USER_PREFER, userPrefer);
    }

    /** The preference the user registered on the preference pages, null if none yet. */
    public static UserPrefer getRegisteredPreference(Context context) {
        return getUserPrefer(context);
    }

    public static RecommendResult getRecommendResult(Context context) {
        return (RecommendResult) ObjectCache.get(context).getAsObject(KEY_RECOMMEND_RESULT);
    }

    public static void saveRecommendResult(Context context, RecommendResult result) {
        ObjectCache.get(context).put(KEY_RECOMMEND_RESULT, result);
    }

    public static CarDetailInfo getCarDetail(Context context, String tradeId) {
        return (CarDetailInfo) ObjectCache.get(context).getAsObject(KEY_CAR_DETAIL + tradeId);
    }

    public static void saveCarDetail(Context context, CarDetailInfo info, String tradeId) {
        ObjectCache.get(context).put(KEY_CAR_DETAIL + tradeId, info);
    }

    public static CarDetailInfo getCarDetailCache(Context context, String tradeId) {
        return (CarDetailInfo) ObjectCache.get(context).getAsObject(KEY_CAR_DETAIL_CACHE + tradeId);
    }

    public static void saveCarDetailCache(Context context, CarDetailInfo info, String tradeId) {
        ObjectCache.get(context).put(KEY_CAR_DETAIL_CACHE + tradeId, info);
    }

    /** Cars the user looked at, by car id, in the order seen. */
    @SuppressWarnings("unchecked")
    public static synchronized LinkedHashMap<String, FindCar> getBrowsedCars(Context context) {
        LinkedHashMap<String, FindCar> cars = (LinkedHashMap<String, FindCar>) ObjectCache.get(context).getAsObject(KEY_BROWSED_CARS);
        return cars == null ? new LinkedHashMap<String, FindCar>() : cars;
    }

    public static LinkedHashMap<String, FindCar> getBrowseHistory(Context context) {
        return getBrowsedCars(context);
    }

    /** Adds a car to the browse history (a car seen again moves to the end). */
    public static synchronized void saveFindCar(Context context, FindCar car) {
        LinkedHashMap<String, FindCar> cars = getBrowsedCars(context);
        cars.remove(car.getCarId());
        cars.put(car.getCarId(), car);
        ObjectCache.get(context).put(KEY_BROWSED_CARS, cars);
    }

    public static void saveCarHistory(Context context, FindCar car) {
        saveFindCar(context, car);
    }

    public static synchronized void removeCar(Context context, FindCar car) {
        LinkedHashMap<String, FindCar> cars = getBrowsedCars(context);
        cars.remove(car.getCarId());
        ObjectCache.get(context).put(KEY_BROWSED_CARS, cars);
    }

    // ---- one-time hints ----

    public static boolean isGuideShown(Context context) {
        return SharedPrefs.get(context, KEY_GUIDE_SHOWN, false);
    }

    public static void setGuideShown(Context context) {
        SharedPrefs.put(context, KEY_GUIDE_SHOWN, true);
    }

    public static boolean isAdviserShown(Context context) {
        return SharedPrefs.get(context, KEY_ADVISER_SHOWN, false);
    }

    public static void setAdviserShown(Context context) {
        SharedPrefs.put(context, KEY_ADVISER_SHOWN, true);
    }

    public static boolean isAdviserClicked(Context context) {
        return SharedPrefs.get(context, KEY_ADVISER_CLICKED, false);
    }

    public static void setAdviserClicked(Context context) {
        SharedPrefs.put(context, KEY_ADVISER_CLICKED, true);
    }

    public static boolean isServiceShown(Context context) {
        return SharedPrefs.get(context, KEY_SERVICE_SHOWN, false);
    }

    public static boolean isFireRegister(Context context) {
        return SharedPrefs.get(context, KEY_FIRE_REGISTER, false);
    }
}
