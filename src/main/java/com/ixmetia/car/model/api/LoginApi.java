/*
 * Login by mobile number and verification code. The callback form sends a LoginRequest with nick,
 * mobile, code and sex. The Handler form wraps it: it stores the returned token, copies the user
 * info into a User and posts it, or posts the failure message.
 */
package com.ixmetia.car.model.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.android.volley.RequestQueue;
import com.ixmetia.car.bean.LoginResult;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.AppConstants;
import com.ixmetia.car.utils.UserInfoUtils;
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

    /** The older Handler form: okWhat brings the User under LOGIN_USERINFO, failWhat the reason under LOGIN_ERROR. */
    public static void login(Activity activity, final int okWhat, final int failWhat, final Handler handler,
                             RequestQueue queue, String mobile, String code, String nick, String sex) {
        // The Handler form takes mobile, code, nick and sex, but forwards them in the order nick,
        // mobile, code, sex that the first login method expects.
        login(nick, mobile, code, sex, new FapiCallback<LoginResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LoginResult result) {
                // The token is saved before the success message is posted, so the receiving code
                // can already read it through UserInfoUtils.
                UserInfoUtils.put("User_Token", (Object) result.token);
                User user = new User();
                // Mobile, uid, sex and nick from the reply's user info fill the User; a reply
                // without user info throws NullPointerException here.
                user.setAccountNum(result.getUserinfo().getMobile());
                user.setId(result.getUserinfo().getUid());
                user.setSex(result.getUserinfo().getSex());
                user.setNickName(result.getUserinfo().getNick());
                Message msg = handler.obtainMessage(okWhat);
                msg.getData().putSerializable(AppConstants.LOGIN_USER_INFO, user);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String message, Exception e) {
                Message msg = handler.obtainMessage(failWhat);
                // Only the message string is passed on; the code and exception are dropped.
                msg.getData().putString(AppConstants.LOGIN_ERROR, message);
                handler.sendMessage(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    static class LoginRequest extends BaseRequest {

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
