/*
 * Registers the device with a remote collection endpoint and caches the credentials it returns.
 * init only does work while deviceContext is null. It loads the stored device id, access key and
 * uuid from the "FINGERPRINT" preferences, creates and saves a random uuid on first run, applies
 * the params and starts a background thread. That thread posts the device data every
 * intervalMillis until one post succeeds, after which collectDeviceData sets registered, saves the
 * new credentials and sets initialized. The two getters return an empty string until initialized
 * is set.
 */
package com.brivavia.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceManager {
    private static boolean debugMode = true;
    private static String urlPrefix = "https://fp.sdk.example/front/4.0";
    private static String appKey = null;
    private static String collectUrl = null;

    /**
     * 信息上报间隔
     */
    static int intervalMillis = 5000;

    /**
     * Created once by init; a non-null value makes later init calls do nothing, and its context is
     * reused by saveCredentials.
     */
    static DeviceContext deviceContext = null;

    private static String deviceId = null;
    private static String accessKey = null;

    private static String uuid = null;

    /**
     * Set only by a successful response; it stops the background loop.
     */
    private static boolean registered = false;
    //初始化完成
    static AtomicBoolean initialized = new AtomicBoolean(false);

    public static synchronized void init(Context context, final HashMap<String, String> params) {
        if (deviceContext==null) {
            SharedPreferences preferences = context.getSharedPreferences("FINGERPRINT",
                    Context.MODE_PRIVATE);

            deviceId = preferences.getString("deviceid", "");
            accessKey = preferences.getString("accesskey", "");
            uuid = preferences.getString("uuid", "");

            // An empty stored uuid means a first run, so a random one is created and committed
            // synchronously; later launches reuse it.
            if (uuid == null || uuid.isEmpty()) {
                SharedPreferences.Editor editor = preferences.edit();

                uuid = UUID.randomUUID().toString();
                editor.putString("uuid", uuid);
                editor.commit();
            }

            deviceContext = new DeviceContext(context);

            // Only "isdebug" and "urlprefix" are optional overrides. "appkey" is read as given,
            // and the collect URL is built from whichever prefix is in effect.
            if (params.containsKey("isdebug"))
                debugMode = Boolean.valueOf(params.get("isdebug"));

            if (params.containsKey("urlprefix"))
                urlPrefix = params.get("urlprefix");

            appKey = params.get("appkey");
            collectUrl = urlPrefix + "/collect/platform/android";

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop ends on success, on an interrupt flag, or on an interrupt during
                    // sleep. A failed post is logged and retried after intervalMillis, 5000 ms by
                    // default.
                    while (!Thread.currentThread().isInterrupted() && !registered) {
                        try {
                            DeviceManager.collectDeviceData(deviceContext.toJson());
                        }catch (Throwable e) {
                            Logger.error(e.toString());
                            e.printStackTrace();
                        }
                        try {
                            Thread.sleep(intervalMillis);
                        } catch (InterruptedException e) {
                            break;
                        }catch (Throwable e) {
                        }
                    }
                }
            }).start();


        }
    }

    /**
     * 获取访问密钥
     *
     * @return 访问密钥
     */
    public static String getAccessKey() {
        // initialized becomes true only after a successful registration in this process, so
        // credentials loaded from preferences are not returned before that.
        if (initialized.get())
            return accessKey;

        Logger.log("\u6b63\u5728\u521d\u59cb\u5316,\u8bf7\u7a0d\u5019\u518d\u8c03\u7528...");
        return "";
    }

    /**
     * 获取设备指纹
     *
     * @return 设备指纹
     */
    public static String getDeviceId() {

        if (initialized.get())
            return deviceId;

        Logger.log("\u6b63\u5728\u521d\u59cb\u5316,\u8bf7\u7a0d\u5019\u518d\u8c03\u7528...");
        return "";
    }

    private static JSONObject collectDeviceData(JSONObject data)
            throws IOException, NoSuchAlgorithmException,
            KeyManagementException, JSONException {

        JSONObject parameter = new JSONObject();
        String dataStr;

        parameter.put("appkey", appKey);
        parameter.put("sdkversion", "4.0");
        dataStr = data instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) data)
                : data.toString();
        // The signed text joins appkey, uuid, the data and the SDK version with "&". The device id
        // and then the access key are appended when non-empty, giving for example
        // "k&u&{...}&4.0&d&a".
        String signatureSrc = appKey + "&" + uuid + "&" + dataStr + "&"
                + "4.0";



        if (deviceId != null && !deviceId.isEmpty()) {
            parameter.put("deviceid", deviceId);
            signatureSrc += "&" + deviceId;
        }

        if (accessKey != null && !accessKey.isEmpty()) {
            parameter.put("accesskey", accessKey);
            signatureSrc += "&" + accessKey;
        }

        parameter.put("uuid", uuid);

        // The digest of the UTF-8 bytes of that text is sent as "signature" alongside the fields
        // it covers.
        String signature = Digest.digest(signatureSrc.getBytes("utf-8"));

        parameter.put("data", dataStr);
        parameter.put("signature", signature);

        HttpClient httpClientModel = new HttpClient(collectUrl);
        JSONObject response = httpClientModel.postJson(parameter);

        if (response!=null && response.has("result")) {
            JSONObject result = response.getJSONObject("result");

            // Only a result whose success is true registers the device, and its data object
            // supplies the new device id and access key.
            if ( result.has("success") && result.getBoolean("success")) {
                registered = true;
                JSONObject responseData = response.getJSONObject("data");
                String deviceid = responseData.getString("deviceid");
                String accesskey = responseData.getString("accesskey");
                saveCredentials(deviceid, accesskey);
                initialized.set(true);
            }
        }

        return response;
    }

    /**
     * 更新凭证
     * @param deviceId 设备指纹
     * @param accessKey 访问密钥
     */
    private static synchronized void saveCredentials(String deviceId,
                                                     String accessKey) {

        // Null values are stored as empty strings; when both match the current values nothing is
        // written.
        if (deviceId == null)
            deviceId = "";

        if (accessKey == null)
            accessKey = "";

        Log.e("DeviceManager", deviceId);

        if (deviceId.equals(DeviceManager.deviceId)
                && accessKey.equals(DeviceManager.accessKey))
            return;

        DeviceManager.deviceId = deviceId;
        DeviceManager.accessKey = accessKey;

        Context context = deviceContext.getContext();

        // Without a context the new values are kept in memory only.
        if (context == null)
            return;

        SharedPreferences preferences = context.getSharedPreferences(
                "FINGERPRINT", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("deviceid", DeviceManager.deviceId);
        editor.putString("accesskey", DeviceManager.accessKey);
        editor.commit();
    }

}
