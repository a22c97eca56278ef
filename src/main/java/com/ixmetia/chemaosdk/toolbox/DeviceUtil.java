/*
 * Static helpers that read device, app, storage and network state from Android services, and start
 * SMS, call and dial actions. The class keeps no fields besides constants. Services are looked up
 * again on every call. getUuid is the one method that persists data: it stores a generated id
 * through SharedPrefUtil, so SharedPrefUtil.register must have run before it. The version lookups
 * and the notification-listener check target the package in APP_PACKAGE, which need not be the
 * calling app's own package.
 */
package com.ixmetia.chemaosdk.toolbox;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.UUID;

/**
 * 设备操作信息工具类
 */
public class DeviceUtil {
	
    /**
     * Package whose version info getAppVersionCode, getVersionCode and getVersionName read, and
     * whose components isNotificationListenerEnabled looks for.
     */
    public static final String APP_PACKAGE = "com.ixmetia.car";
    
    /**
     * Settings.Secure key whose value lists enabled notification listeners as one colon-separated
     * string of flattened component names.
     */
    private static final String ENABLED_LISTENERS_KEY = "enabled_notification_listeners";

    /**
     * Intent action that opens the system screen for granting notification-listener access.
     */
    public static final String NOTIFICATION_SETTINGS_ACTION = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";

	/**
	 * 获取Sd卡路径
	 * @return
	 */
	public static String getSdCardPath() {
		// Stays null and is returned as null when external storage is not mounted, so callers must
		// null-check before building file paths.
		String sdPath = null;
		if (isSdCardMounted()) {
			// Result is the external storage root plus "/IxmeTia"; the directory itself is not
			// created here.
			sdPath = Environment.getExternalStorageDirectory() + File.separator
					+ "IxmeTia";
		} else {
            LogUtil.log("未检测到SD卡！");
        }
		return sdPath;
	}

	/**
	 * 判断sdcard是否mounted
	 */
	public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取App版本号
     * 
     * @param context
     * @return
     */
    public static int getAppVersionCode(Context context) {
        // Falls back to 1 when APP_PACKAGE is not installed, because NameNotFoundException is
        // swallowed.
        int appVersionCode = 1;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(APP_PACKAGE, 0);
            appVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appVersionCode;
    }

    /**
     * 获取设备Mac地址
     * 
     * @param context
     * @return
     */
    public static String getMacAddress(Context context) {
        // 需要权限<uses-permission
        // android:name="android.permission.ACCESS_WIFI_STATE" />
        WifiManager wm = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        return wm.getConnectionInfo().getMacAddress();
    }

    /**
     * 关闭软键盘
     * 
     * @param view
     * @return
     */
    public static boolean hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window. The boolean
        // comes straight from hideSoftInputFromWindow.
        return imm.hideSoftInputFromWindow(view.getApplicationWindowToken(),
                0);
    }

    /**
     * 获取设备Id
     * 
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Needs the READ_PHONE_STATE permission. The value comes straight from TelephonyManager.
        return tm.getDeviceId();
    }

    /**
     * 获取UUId
     * 
     * @param context
     * @return
     */
    public static String getUuid(Context context) {
        String result = null;
        // The id is generated once and then read back under UUID_KEY, so it stays the same across
        // calls until that key is removed. Passing null as the default is how a first run is
        // detected.
        result = SharedPrefUtil.getStringValue(SharedPrefUtil.UUID_KEY, null);
        if (result == null) {
            // Replaces the first 8 hex characters of a random UUID with 8 decimal digits. For
            // example, randomDigits(8) gives "40271935", and substring(8) of the 36-character UUID
            // text keeps its dash-led 28-character tail, so the result is again 36 characters.
            result = randomDigits(8) + UUID.randomUUID().toString().substring(8);
            SharedPrefUtil.putValue(SharedPrefUtil.UUID_KEY, result);
            LogUtil.log("生成uuid：" + result);
        }
        LogUtil.log("返回uuid：" + result);

        return result;
    }

    /**
     * Returns the MD5 digest of str's bytes, encoded in the platform default charset, as 32
     * lowercase hex characters. It returns an empty string if MD5 is unavailable. A null str
     * throws NullPointerException.
     */
    public static String md5(String str) {
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算md5函数
            md.update(str.getBytes());
            byte[] md5Data = md.digest();

            // 字节数组转换为 十六进制 数
            StringBuffer md5StrBuff = new StringBuffer();

            for (int i = 0; i < md5Data.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes "ff"
                // rather than a sign-extended "ffffffff".
                String hex = Integer.toHexString(md5Data[i] & 0xFF);
                // Pads one-digit values so each byte takes two characters: 0x0A gives "a", which
                // is written as "0a".
                if (hex.length() < 2) {
                    md5StrBuff.append(0);
                }
                md5StrBuff.append(hex);
            }

            return md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds n independent decimal digits, leading zeros allowed; for example n = 3 may give
     * "072". n <= 0 gives an empty string. A new Random is created on each call.
     */
    private static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();

        Random rm = new Random();
        for (int i = 0; i < n; i++) {
            sb.append(rm.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * 判断当前网络是否可用
     * 
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // When there is no active network, getActiveNetworkInfo returns null and this yields false
        // instead of throwing.
        return ni != null && ni.isConnected();
    }

    /**
     * 手机型号
     * 
     * @return
     */
    public static String getDeviceModel() {
        try {
            // URL-encodes the model so it can go into a query string; for example "Pixel 5"
            // becomes "Pixel+5". The fallback is returned only if encoding throws.
            return java.net.URLEncoder.encode(android.os.Build.MODEL, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "unknown device";
    }

    /**
     * 获取手机制造商，厂商
     * 
     * @return
     */
    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * 经纬度
     * 
     * @return
     */
    public static String getLocation(Context context) {
        LocationManager lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // 选取最合适的位置提供器
        Criteria criteria = new Criteria();
        // Asks for a fine-accuracy, low-power provider. Passing true to getBestProvider limits the
        // choice to enabled providers, so it returns null when none qualify.
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String provider = lm.getBestProvider(criteria, true);
        if (provider == null) {
            return null;
        }

        // 获取最近一次的位置
        Location location = lm.getLastKnownLocation(provider);
        if (location == null) {
            return null;
        }
        // Formats the result as "latitude:longitude", for example "31.23:121.47".
        return location.getLatitude() + ":" + location.getLongitude();
    }

    public static String getUnsetValue() {
        return null;
    }

    /**
     * 获取近期网络类型 0 MOBILE or other 1 WIFI
     * 
     * @return
     */
    public static String getNetworkType(Context context) {
        // The result is a string: "WIFI" for Wi-Fi, the upper-cased extra info for mobile, and
        // null for no network, for mobile without extra info, for WiMAX, or for any other type.
        String networkType = null;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return networkType;
        }
        switch (activeNetInfo.getType()) {
        case ConnectivityManager.TYPE_MOBILE:
            String extraInfo = activeNetInfo.getExtraInfo();
            if (extraInfo != null) {
                networkType = extraInfo.toUpperCase();
            }
            break;
        case ConnectivityManager.TYPE_WIFI:
            networkType = "WIFI";
            break;
        case ConnectivityManager.TYPE_WIMAX:
            break;
        default:
            break;
        }

        return networkType;
    }

    /**
     * 系统版本，如4.0.4
     * 
     * @return
     */
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 屏幕分辨率--宽度
     * 
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Fills a fresh DisplayMetrics from the default display on each call; the screen height
        // and density helpers below do the same.
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 屏幕分辨率--高度
     * 
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 屏幕分辨率--屏幕密度
     * 
     * @param context
     * @return
     */
    public static float getScreenDensity(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // density is the dp-to-pixel scale factor; for example 2.0 means one dp spans two pixels.
        return dm.density;
    }

    /**
     * 判断sdcard
     * 
     * @return true-->可用 false--->不可用
     */
    public static boolean isSdCardAvailable() {
        // Performs the same check as isSdCardMounted.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 发送短信
     * 
     * @param number
     */
    public void sendSms(Context context, String number, String content) {
        // This is an instance method, so callers need a DeviceUtil object. Numbers failing
        // isGlobalPhoneNumber are ignored without notice. ACTION_SENDTO opens a messaging app with
        // the body prefilled instead of sending the message itself.
        if (PhoneNumberUtils.isGlobalPhoneNumber(number)) {
            Uri uri = Uri.parse("smsto:" + number);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra("sms_body", content);
            context.startActivity(it);
        }
    }

    /**
     * 手机打电话
     * 
     * @param resId
     */
    public static void callPhoneByResId(Context context, int resId) {
        // Resolves the string resource and hands the number to dialViaTelephony.
        dialViaTelephony(context, context.getResources().getString(resId));
    }

    public static void callPhone(Activity context, String phoneNo) {
        // ACTION_CALL starts the call with no confirmation step. It needs the CALL_PHONE
        // permission, or startActivity throws SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNo));
        context.startActivity(intent);

    }

    public static void dialViaTelephony(Context context, String phoneNo) {
        // Reaches the non-public getITelephony method of TelephonyManager by reflection, then
        // calls dial on the object it returns. Every reflection failure is printed, and the method
        // returns without dialing.
        Method getITelephonyMethod = null;
        TelephonyManager telephonyService = null;
        Object telephony = null;
        try {
            getITelephonyMethod = TelephonyManager.class
                    .getDeclaredMethod("getITelephony");
            getITelephonyMethod.setAccessible(true);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Stops when the lookup failed, because invoking a null Method would throw.
        if (getITelephonyMethod == null) {
            return;
        }
        try {
            telephonyService = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            telephony = getITelephonyMethod
                    .invoke(telephonyService);
            // getDeclaredMethod searches only methods declared by the runtime class of telephony,
            // not its superclasses.
            telephony.getClass().getDeclaredMethod("dial", String.class)
                    .invoke(telephony, phoneNo);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取应用版本号
     * 
     * @return
     */
    public static int getVersionCode(Context context) {
        // Performs the same lookup as getAppVersionCode, also defaulting to 1 when the package is
        // missing.
        int version = 1;
        try {
            version = context.getPackageManager().getPackageInfo(APP_PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * 获取应用版本名称
     * 
     * @return
     */
    public static String getVersionName(Context context) {
        // Defaults to "1.0" when APP_PACKAGE is not installed.
        String version = "1.0";
        try {
            version = context.getPackageManager().getPackageInfo(APP_PACKAGE, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * 判断是否已经获取某个权限
     * 
     * @param context
     * @param permission
     * @return 是否已经获取了指定的权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // Checks the permission for the calling process of an IPC. Outside one, it checks this app
        // itself.
        return context
                .checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns a user-agent string for this device.
     * 
     * @return user-agent for this device
     */
    public static String getUserAgent() {
        // Produces "@ixmetia_android_1.0": uid is empty, so the string starts with '@'.
        String uid = "";
        String application_name = "ixmetia_";
        String client = "android_";
        // split("-")[0] keeps the part before the first dash, so "1.0" passes through unchanged.
        String version = "1.0"
                .split("-")[0];
        StringBuilder builder = new StringBuilder();
        builder.append(uid).append("@").append(application_name)
                .append(client).append(version);
        return builder.toString();
    }

    /**
     * 判断通知监听是否已开启
     * 
     * @param context
     * @return
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        final String flat = Settings.Secure.getString(
                context.getContentResolver(), ENABLED_LISTENERS_KEY);
        if (!TextUtils.isEmpty(flat)) {
            // The setting has the form "pkg/cls:pkg2/cls2". Each entry is unflattened, and entries
            // that fail to parse come back null and are skipped.
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName
                        .unflattenFromString(names[i]);
                if (cn != null) {
                    // Compares the package only, so any listener component in APP_PACKAGE counts
                    // as enabled.
                    if (TextUtils.equals(APP_PACKAGE, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
