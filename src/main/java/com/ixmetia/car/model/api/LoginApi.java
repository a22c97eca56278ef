package com.ixmetia.car.model.api;

import com.ixmetia.car.bean.LoginResult;
import com.ixmetia.chemaosdk.fapi.BaseRequest;
import com.ixmetia.chemaosdk.fapi.FapiCallback;

/**
 * <p/>
 * 登录接口
 */
public class LoginApi {
    private LoginApi() {
    }

    public static void login(String nick, String mobile, String code, String sex, FapiCallback<LoginResult> callback) {
        new LoginRequest(nick, mobile, code, sex).send(callback);
    }

    /**
     * There is no getPath override, so the path comes from BaseRequest.
     */
    static class LoginRequest extends BaseRequest {

        /**
         * All four values, including sex, are sent as strings without any checks.
         */
        public LoginRequest(String nick, String mobile, String code, String sex) {
            params.put("nick", nick);
            params.put("mobile", mobile);
            params.put("code", code);
            params.put("sex", sex);
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia";
        }

        @Override
        public String getClsName() {
            return "LOGIN";
        }
    }


}
