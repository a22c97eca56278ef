package com.ixmetia.car.finance.credit.model;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.utils.SignedRequestUtil;
import com.ixmetia.car.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the real-name face check parameters of the logged-in user; the result is
 * a SuperRealBean {userId, authKey, notifyUrl}.
 */
public class SuperRealRequest {
    private static final String SERVICE_CODE = "SUPER_REAL_SERVICE_CODE";

    public void request(Context context, RequestCallback callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("source", "IXMETIA");
            requestJson.put("userId", UserInfoUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SignedRequestUtil.sendSigned(context, requestJson, SERVICE_CODE, callback);
    }
}
