package com.ixmetia.car.utils;

import android.app.Activity;

import com.ixmetia.car.bean.IMAccount;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.model.api.ImApi;
import com.ixmetia.car.openim.IMManager;
import com.ixmetia.car.sys.App;
import com.ixmetia.chemaosdk.fapi.FapiCallback;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

/**
 * Online consultation: opens the customer-service chat (OpenIM) for the given user. The user's IM
 * account (IM_USER) gives the service group; autoMessage, when not empty, is sent into the chat.
 * Without a logged-in user the login page opens instead.
 */
public class ConsultUtils {

    private static final String APP_NAME = "chemaoapp";

    private ConsultUtils() {
    }

    public static void startConsult(final Activity activity, User user, final String autoMessage) {
        if (user == null || user.getId() == null) {
            UrlRouter.openUrl(activity, UrlConfig.getLoginUrl());
            return;
        }
        ImApi.getImAccount(user.getId(), App.deviceId, 0, APP_NAME, new FapiCallback<IMAccount>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(IMAccount account) {
                if (account == null || IMManager.getInstance().getImKit() == null || activity.isFinishing()) {
                    ToastUtil.showShortToast("客服打了个盹，请稍后再试");
                    return;
                }
                IMManager.openServiceChat(activity, account, autoMessage);
            }

            @Override
            public void onFailure(String code, String message, Exception e) {
                ToastUtil.showShortToast("客服打了个盹，请稍后再试");
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
