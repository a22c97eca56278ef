/*
 * Static entry points for app-wide backend calls: update check, base config, patch lookup, device
 * registration and property updates, error reporting and temporary OSS credentials. Each public
 * method except getOssCredentials builds one of the nested BaseRequest subclasses and sends it
 * with the caller's callback. The subclass constructor fills the inherited params map, and its
 * getPkgName and getClsName pair names the remote operation. getOssCredentials instead runs
 * StsRequest synchronously with execute and turns the JSON reply into an OSSFederationToken
 * itself. The class holds no state, and its private constructor keeps it from being instantiated.
 */
package com.ixmetia.car.model.api;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixmetia.car.bean.AliyunUser;
import com.ixmetia.car.bean.CheckPatchResult;
import com.ixmetia.car.bean.ConfigDTO;
import com.ixmetia.car.model.dto.Update;
import com.ixmetia.chemaosdk.fapi.BaseRequest;
import com.ixmetia.chemaosdk.fapi.FapiCallback;
import com.google.gson.Gson;
import android.util.Log;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p/>
 * 内置类通用 API
 */
public class AppApi {
    private AppApi() {
    }

    /**
     * 检查更新
     */
    public static void checkUpgrade(String versionCode, FapiCallback<Update> callback) {
        // The version code is sent next to a fixed app_id and system value, and the Update result
        // arrives only through the callback.
        new UpgradeRequest(versionCode).send(callback);
    }

    public static void getConfig(ResultCallback<ConfigDTO> callback) {
        // No parameters are added, so the config request is identified only by its package and
        // class names.
        new BaseConfigRequest().send(callback);
    }


    /**
     * 查询补丁信息
     *
     * @param ctid 补丁 id
     * @param patchVersion 补丁版本
     * @param callback   回调
     */
    public static void checkPatch(String ctid, String patchVersion, FapiCallback<CheckPatchResult> callback) {
        new PatchRequest(ctid, patchVersion).send(callback);
    }

    /**
     * register device
     */
    public static void registerDevice(String udid, String appName, String deviceType, String deviceName, String channel,
                                      ResultCallback<String> callback) {
        new DeviceRegisterRequest(udid, appName, deviceType, deviceName, channel).send(callback);
    }

    /**
     * app update device properties
     */
    public static void updateDeviceProperties(String udid, String appName, JSONArray changes,
                                              ResultCallback<String> callback) {
        // The changes array is stored in params as one JSONArray value under "changes", not spread
        // into separate keys.
        new DeviceUpdateRequest(udid, appName, changes).send(callback);
    }

    /**
     * 上报错误信息
     *
     * @param code       错误码
     * @param message    错误信息
     * @param appName    模块名
     * @param appVersion app 版本
     */
    public static void reportError(String code, String message, String appName, String appVersion) {
        // The report is sent with a null callback, so the caller gets no success or failure signal
        // from it.
        new ErrorLogRequest(code, message, appName, appVersion).send(null);
    }

    /**
     * 获取 oss 用户信息
     *
     * @return oss 用户信息
     */
    public static com.alibaba.sdk.android.oss.common.auth.OSSFederationToken getOssCredentials() {
        // Declared outside the try so that the finally block can close the body of whatever
        // response was obtained.
        Response response = null;
        try {
            // execute runs on the calling thread and returns the Response directly, unlike the
            // callback-based send used by the other methods.
            response = new StsRequest().execute();
            if (response != null && response.isSuccessful()) {
                JSONObject jsonObject = JSONObjectInstrumentation.init(response.body().string());
                // Only a status object whose code is exactly "00000" counts as success. Any other
                // code, a missing status or a missing result falls through to the null return at
                // the end.
                if (jsonObject.has("status") && "00000".equals(jsonObject.getJSONObject("status").getString("code"))) {
                    if (jsonObject.has("result")) {
                        // The result is read back as a JSON string and then parsed a second time
                        // into AliyunUser with Gson.
                        String data = jsonObject.getString("result");
                        Gson gson = new Gson();
                        AliyunUser aliyunUser = (AliyunUser) (!(gson instanceof Gson) ? gson.fromJson(data, AliyunUser
                                .class) : GsonInstrumentation.fromJson(gson, data, AliyunUser.class));
                        // The four credential fields go to OSSFederationToken in the order access
                        // key id, secret, security token, expiration.
                        String ak = aliyunUser.Credentials.AccessKeyId;
                        String skid = aliyunUser.Credentials.AccessKeySecret;
                        String token = aliyunUser.Credentials.SecurityToken;
                        String expiration = aliyunUser.Credentials.Expiration;
                        com.alibaba.sdk.android.oss.common.auth.OSSFederationToken credentialProvider =
                                new com.alibaba.sdk.android.oss.common.auth.OSSFederationToken(ak, skid, token, expiration);
                        return credentialProvider;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and ends in a null return, including malformed JSON or a
            // result without Credentials, which raises a NullPointerException above. Callers must
            // therefore handle null.
            Log.e("AppApi", "getOssCredentials failed", e);
        } finally {
            // This also runs after the return inside the try, so the body is closed on success as
            // well as on failure.
            if (response != null) {
                response.body().close();
            }
        }
        return null;
    }

    /**
     * Both device requests use the app_client.monitor_logs package. This one differs by its class
     * name and by sending a list of changes instead of device details.
     */
    static class DeviceUpdateRequest extends BaseRequest {

        public DeviceUpdateRequest(String udid, String appName, JSONArray changes) {
            params.put("udid", udid);
            params.put("app_name", appName);
            params.put("changes", changes);
        }

        @Override
        public String getPkgName() {
            return "app_client.monitor_logs";
        }

        @Override
        public String getClsName() {
            return "SET_DEVICE_DYNAMIC_PROPERTIES";
        }
    }

    static class DeviceRegisterRequest extends BaseRequest {
        public DeviceRegisterRequest(String udid, String appName, String deviceType, String deviceName, String channel) {
            params.put("udid", udid);
            params.put("app_name", appName);
            params.put("device_type", deviceType);
            params.put("device_name", deviceName);
            params.put("channel", channel);
        }

        @Override
        public String getPkgName() {
            return "app_client.monitor_logs";
        }

        @Override
        public String getClsName() {
            return "REG_APP_DEVICE_LOG";
        }
    }

    static class PatchRequest extends BaseRequest {
        public PatchRequest(String ctid, String patchVersion) {
            params.put("ctid", ctid);
            params.put("patch_version", patchVersion);
        }

        @Override
        public String getPkgName() {
            return "app_client";
        }

        @Override
        public String getClsName() {
            return "APP_PATCH";
        }
    }

    static class BaseConfigRequest extends BaseRequest {

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.base_manage";
        }

        @Override
        public String getClsName() {
            return "BASE_CONFIG";
        }
    }

    static class StsRequest extends BaseRequest {

        @Override
        public String getPkgName() {
            return "pub_lib.sts";
        }

        @Override
        public String getClsName() {
            return "ALIYUN_USER";
        }
    }

    static class ErrorLogRequest extends BaseRequest {
        public ErrorLogRequest(String code, String message, String appName, String appVersion) {
            params.put("code", code);
            params.put("message", message);
            params.put("app_name", appName);
            params.put("app_version", appVersion);
        }

        @Override
        public String getPkgName() {
            return "app_client";
        }

        @Override
        public String getClsName() {
            return "APP_ERROR_LOG";
        }
    }

    static class UpgradeRequest extends BaseRequest {

        public UpgradeRequest(String versionCode) {
            // app_id is a fixed number and system is always "android"; only version_code comes
            // from the caller.
            params.put("app_id", 5);
            params.put("system", "android");
            params.put("version_code", versionCode);
        }

        @Override
        public String getPkgName() {
            return "app_client";
        }

        @Override
        public String getClsName() {
            return "CHECK_APP_UPGRADE";
        }

    }
}
