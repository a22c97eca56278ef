/*
 * Holds the signing SDK's shared session state in one lazily created instance. getInstance builds
 * it, restores the saved SignFlow and ServerConfig through load, and passes them to setUserinfo
 * and setAppInfo. Those two save them again and push the token, token hash, URLs, host and port
 * into NetApplication. The token is the SignFlow's name field and the username is its id field.
 * Device details such as ANDROID_ID, the OS string, the version code and Wi-Fi names are read
 * through the context held by TESealSdk, so that object needs a context before these getters run.
 */
package cn.talreno.esign.tsignsdk2;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import cn.talreno.esign.tsignsdk2.model.ServerConfig;
import cn.talreno.esign.tsignsdk2.model.SignFlow;
import cn.talreno.network.NetApplication;
import cn.talreno.network.util.AppLogger;

import java.util.List;
import java.util.Map;

/**
 *
 * @description: SDK 内部Application 对象，用于存储用户个人信息等
 */
public class SDKApplication extends Application {

    public static Map<String,Long> map;


    private static SDKApplication instance;

    private String mOS;

    private String mMacAddress;

    private SignFlow mUserinfo;

    private ServerConfig mAppInfo = new ServerConfig();

    private Toast mToast = null;

    private SDKApplication() {

    }

    public static SDKApplication getInstance() {
        if (instance == null) {
            // instance is assigned before setUserinfo runs because setUserinfo calls getInstance
            // again. With instance already set, that nested call returns this object instead of
            // building another.
            instance = new SDKApplication();
            instance.onCreate();

            SignFlow userinfo = (SignFlow) new SignFlow().load();
            // An empty load falls back to a fresh SignFlow, so setUserinfo gets a non-null
            // argument.
            if (userinfo == null) {
                userinfo = new SignFlow();
            }

            AppLogger.logDebug("sdkdev111","userinfo.getToken()="+(userinfo.getName() != null ? "***" : null));

            instance.setUserinfo(userinfo);

            // If load returns null, setAppInfo ignores it and the default ServerConfig created
            // with the field stays in place.
            ServerConfig appInfo = (ServerConfig) instance.mAppInfo.load();
            instance.setAppInfo(appInfo);

        }
        return instance;
    }

    /**
     * Writes each byte as unsigned hex without zero padding: bytes {0x0A, (byte)0xFF} become "a"
     * then "ff", giving "aff". A null array gives "".
     */
    private String getMacString(byte[] bytes) {
        String str = "";
        for (int i = 0; (bytes != null)
                && (i < bytes.length); i++) {
            int value = bytes[i];
            if (value < 0) {
                value += 256;
            }
            str = str + Integer.toHexString(value);
        }
        return str;
    }

    public void clearToken(){
        NetApplication.getInstance().Clear();
    }

    public ServerConfig getAppInfo() {
        return mAppInfo;
    }

    //应用渠道
    public String getChannel() {
        return NetApplication.getInstance().getProjectId();
    }

    public String getEquipId() {
        String equipId = Settings.Secure.getString(TESealSdk.getInstance().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return equipId;
    }

    public String getMacAddress() {
        return NetApplication.getInstance().getDeviceUuid();
    }

    public String getMd5ForHttp() {
        return cn.talreno.network.util.digest.Md5Util.md5(getEquipId());
    }

    /**
     * String concatenation turns a null token into the text "null" before hashing.
     */
    public String getMd5ForToken() {
        return cn.talreno.network.util.digest.Md5Util.md5(getEquipId()
                +getToken());
    }

    public String getOS() {
        if (mOS == null) {
            // Built once and cached in mOS. The release and product values are joined with no
            // separator between them.
            mOS = ("osType:android,"
                    + "phoneType:" + Build.MODEL + "," + "SDKVer:"
                    + Build.VERSION.SDK + "," + "osVer:" + Build.VERSION.RELEASE
                    + Build.PRODUCT);
        }
        return mOS;
    }

    public String getToken() {
        return mUserinfo.getName();
    }

    public SignFlow getUserinfo() {
        if (mUserinfo == null) {
            mUserinfo = new SignFlow();
        }
        return mUserinfo;
    }

    public String getUsername() {
        return mUserinfo.getId();
    }

    public int getVersionCode() {
        // Falls back to 1 when the package lookup throws.
        int versionCode = 1;
        try {
            versionCode = TESealSdk.getInstance().getContext().getPackageManager().getPackageInfo(
                    TESealSdk.getInstance().getContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            AppLogger.logErrorWithThrowable("VersionInfo", "Exception", e);
        }

        return versionCode;
    }

    // 返回扫描到的 wifi 名称，以 ";" 分隔
    public String getWifiList() {
        String result = "";
        try {
            //获取wifi服务
            WifiManager wifiManager = (WifiManager) TESealSdk.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> wifiList = wifiManager.getScanResults();
            for (ScanResult sc : wifiList) {
                // Each SSID is followed by a semicolon, so networks A and B give "A;B;". If an
                // exception is thrown, the method returns whatever was built so far.
                result += sc.SSID + ";";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isDebug() {
        return false;
    }

    public void midToast(String msg) {
        // One Toast is reused. The first call creates it centered with white text; later calls
        // only replace the text and show it again.
        if (mToast == null) {
            mToast = Toast.makeText(TESealSdk.getInstance().getContext(), msg,
                    Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            TextView v = (TextView) mToast.getView().findViewById(
                    android.R.id.message);
            v.setTextColor(Color.WHITE);
            mToast.show();
        } else {
            mToast.setText(msg);
            mToast.show();
        }
    }

    public void setAppInfo(ServerConfig info) {
        // A null config leaves both the current config and the network settings unchanged.
        if (info == null)
            return;

        mAppInfo = info;
        // 保存
        mAppInfo.save();

        //初始化
        NetApplication.getInstance().setAllUrlInfo(mAppInfo.getUrlInfo());

        AppLogger.logInfo("sdkdev", "mAppInfo.getHostIp()" + mAppInfo.getHost());
        AppLogger.logInfo("sdkdev", "mAppInfo.getHostPort()" + mAppInfo.getPort());

        NetApplication.getInstance().setHostPort(Integer.valueOf(mAppInfo.getPort()));
        NetApplication.getInstance().setHostIp(mAppInfo.getHost());
    }

    public void setUserinfo(SignFlow userinfo) {
        // These size reads need non-null getSigners and getSignedSigners lists, and they run
        // before the user info is stored.
        AppLogger.logDebug("sdkdev123","setUserinfo   userinfo.getSeals().size()="+userinfo.getSigners().size());
        AppLogger.logDebug("sdkdev123","setUserinfo   userinfo.getSeals().size()="+userinfo.getSignedSigners().size());
        // mUserinfo is set before the NetApplication calls below because those calls read the new
        // token through getToken and getMd5ForToken on this instance.
        mUserinfo = userinfo;
        mUserinfo.save();
        AppLogger.logDebug("sdkdev111","保存userinfo.getToken()="+(userinfo.getName() != null ? "***" : null));

        //初始化
        NetApplication.getInstance().setToken(SDKApplication.getInstance().getToken());
        NetApplication.getInstance().setTokenMD5(SDKApplication.getInstance()
                .getMd5ForToken());
    }

}
