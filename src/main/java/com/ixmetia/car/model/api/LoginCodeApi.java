/*
 * Sends one request for the login code and user status and delivers a GetCodeAndUserStatusResult
 * to the callback. It carries uid, the dss uuid under the uuid key, and the mobile number.
 */
package com.ixmetia.car.model.api;

import com.ixmetia.car.bean.GetCodeAndUserStatusResult;
import com.ixmetia.chemaosdk.fapi.BaseRequest;
import com.ixmetia.chemaosdk.fapi.FapiCallback;

/**
 * <p/>
 * 登录验证码相关
 */
public class LoginCodeApi {
    private LoginCodeApi() {
    }

    public static void getLoginStatus(String uid, String dssUuid, String mobile, FapiCallback<GetCodeAndUserStatusResult>
            callback) {
        new LoginStatusRequest(uid, dssUuid, mobile).send(callback);
    }

    static class LoginStatusRequest extends BaseRequest {
        public LoginStatusRequest(String uid, String dssUuid, String mobile) {
            params.put("uid", uid);
            params.put("uuid", dssUuid);
            params.put("mobile", mobile);
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.login";
        }

        @Override
        public String getClsName() {
            return "GetCodeAndUserStatus";
        }
    }
}
