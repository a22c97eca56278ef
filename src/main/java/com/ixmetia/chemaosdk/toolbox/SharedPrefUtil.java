/*
 * Wraps one private SharedPreferences file behind static typed getters and a putValue that
 * dispatches on the value's type, with the String constants used as keys. register must run once,
 * with any Context, before any other call. It stores the application context in a static field,
 * and every accessor checks that field first and throws NullPointerException if it is missing.
 * Writes use apply, so later reads see them at once while the disk write happens in the
 * background.
 */
package com.ixmetia.chemaosdk.toolbox;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 使用SharedPreferences保存用户自定义信息
 */
public class SharedPrefUtil {

    /**
     * Name of the single preferences file. Every method opens it with MODE_PRIVATE, so only this
     * app can read it.
     */
    private static final String SP_NAME = "ixmetia_sharepref";
    
	//生成UUID的key键值
	public static final String UUID_KEY ="STRING_UUID";
	
    // ////////////////////////////////////////////////////////////////////////////////////////////////
    // key
 
    public static final String SEARCH_KEYWORD = "searchkeyword";
    /**
     * All keys share one namespace. Reading a key with a getter of a different type than it was
     * written with makes SharedPreferences throw ClassCastException.
     */
    public static final String CITY_POSITION = "cityposition";
    public static final String CITY_POSITION_ID = "citypositionId";
    // GPS定位城市
    public static final String GPS_CITY_POSITION = "GPScityposition";
    public static final String GPS_CITY_POSITION_ID = "GPScitypositionId";
    public static final String CITY_CHANGE_FLAG = "CITY_CHANGE_FLAGE";
    public static final String HOME_CITY_CHANGE_FLAG = "HOME_CITY_CHANGE_FLAGE";
    public static final String CHECK_POPUP_TIME = "CHECK_POPUP_TIME";
    public static final String VERSION_CODE_KEY = "VERSION_CODE";
    // 记录定位
    public static final String FIRST_GET_ADDR_KEY = "FIRST_GET_ADDR_KEY";
    // 推送
    public static final String GETUI_CID_BIND = "SHAREKEY_IS_GETUI_CID_BIND";
    public static final String GETUI_CLIENT_ID = "SHAREKEY_GETUI_CLIENTID";
    public static final String GETUI_SYSTEM_MSG_COUNT = "SHAREKEY_GETUI_SYSTEM_MSG_COUNT";
    public static final String GETUI_LOOKCAR_HIS_MSG_COUNT = "SHAREKEY_GETUI_LOOKCAR_HIS_MSG_COUNT";
    public static final String GETUI_RECOMMEND_CAR_MSG_COUNT = "SHAREKEY_GETUI_RECOMMEND_CAR_MSG_COUNT";
    public static final String GETUI_SUBSCRIBE_CAR_COUNT = "GETUI_SUBSCRIBE_CAR_COUNT";
    public static final String GETUI_SUBSCRIBE_CAR_NEW = "GETUI_SUBSCRIBE_CAR_NEW";
    public static final String GETUI_PUSH_MSG_NOTIFY = "SHAREKEY_IS_PUSH_MSG_NOTIFY";
    public static final String RECOMMEND_DATE_KEY = "RECOMMEND_DATE_KEY";
    public static final String LAST_LOGIN_TIME = "LAST_LOGIN_TIME";
    public static final String WAS_SHRINK = "WAS_SHRINK";
    public static final String DETECT_CLICKED = "Detect_Clicked";
    public static final String PATCH_VERSION = "PATCH_VERSION";
    public static final String PRE_VERSION = "PRE_VERSION";
    // 微聊
 	public static final String CAR_DETAIL_CONSULT_IM = "CarDetail_Consult_IM";
 	public static final String CAR_DETAIL_CONSULT_PHONE = "CarDetail_Consult_Phone";
 	public static final String IM_UID = "IM_Uid";
 	public static final String IM_DIALOG_NOT_SHOWED = "Is_IM_DialogNotShowed";
 	public static final String ENTERED_IM = "Is_EnteredIm";
 	public static final String FIRST_CAR_DETAIL = "Is_First_CarDetail";
 	public static final String IM_WELCOME_MSG_TIME_PREFIX = "Im_Welcome_Msg_Time_";
 	public static final String UPDATE_ACTIVITY = "Update_Activity";
 	public static final String USER_TOKEN = "User_Token";

    // ////////////////////////////////////////////////////////////////////////////////////////////////////////
    // members
	public static Context appContext;

    /**
     * 构造方法
     */
    private SharedPrefUtil() {
    }
    
    /**
     * 初始化，在基类或Able中调用
     * 
     * @param context
     */
    public static void register(Context context) {
        // Keeps only the application context, which lives as long as the process, so passing an
        // Activity does not leave that Activity held by this static field.
        appContext = context.getApplicationContext();
    }

    /**
     * Guard run first by every read and write below.
     */
    private static void checkInitialized() {
        if (appContext == null)
            throw new NullPointerException(
                    "Must initial call SPUtil.register(Context context) in your "
                            + "<? extends Application class>");
    }

    /**
     * Synchronized on the class, so concurrent writes do not interleave their editor steps.
     */
    public static synchronized void putValue(String key, Object value) {
        checkInitialized();
        SharedPreferences s = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = s.edit();

        // Picks the typed editor method from the runtime type. For example, 5 is stored with
        // putInt and must be read with getIntValue, while 5L needs getLongValue.
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else {
            // Any other type, for example the Double 2.5, is stored as its toString text "2.5" and
            // must be read back with getStringValue. A null value reaches this branch and throws
            // NullPointerException.
            edit.putString(key, value.toString());
        }
        // apply returns at once and writes to disk asynchronously, while the new value is visible
        // to later getters straight away.
        edit.apply();  
    }

    /**
     * 删除一条记录
     */
    public static synchronized void removeValue(String key) {
    	checkInitialized();
        SharedPreferences s = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Removing a key that is not stored changes nothing.
        s.edit().remove(key).apply();
    }

    /**
     * 获取长整形数据
     * 
     * @param key
     * @param defValue
     * @return
     */
    public static synchronized long getLongValue(String key, long defValue) {
        checkInitialized();
        SharedPreferences s = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Returns defValue when the key is absent.
        return s.getLong(key, defValue);
    }

    /**
     * 获取字符串
     * 
     * @param key
     * @param defValue
     * @return
     */
    public static String getStringValue(String key, String defValue) {
        checkInitialized();
        SharedPreferences s = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Returns defValue when the key is absent. DeviceUtil.getUuid passes null here so that a
        // missing id can be recognised.
        return s.getString(key, defValue);
    }

    /**
     * 获取整数
     * 
     * @param key
     * @param defValue
     * @return
     */
    public static synchronized int getIntValue(String key, int defValue) {
        checkInitialized();
        SharedPreferences s = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return s.getInt(key, defValue);
    }

    /**
     * 获取Boolean值的属性
     * 
     * @param key
     * @param defValue
     * @return
     */
    public static synchronized boolean getBooleanValue(String key, boolean defValue) {
        checkInitialized();
        SharedPreferences s = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return s.getBoolean(key, defValue);
    }

}
