/*
 * Builds the request body for the finance-intent check and sends it as a signed request. The
 * callback is passed through unchanged, so FinanceIntentPresenter's handler receives the raw
 * response.
 */
package com.ixmetia.car.finance.financeintent.model;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.financeintent.Interf.IFinanceIntentModel;
import com.ixmetia.car.finance.utils.SignedRequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：金融创单逻辑
 */
public class FinanceIntentModel implements IFinanceIntentModel {

    @Override
    public void intentFinance(Context context, String userId, RequestCallback requestCallback) {

        JSONObject jsonObject = new JSONObject();
        // If a JSONException occurs, it is only printed, so the request is still sent with
        // whichever fields were already added.
        try {
            jsonObject.put("verison", "2.0");
            jsonObject.put("source", "IXMETIA");
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SignedRequestUtil.sendSigned(context, jsonObject, "CONSUMER_CREDIT_APPPLY_STATUS_LIMIT_SERVICE_CODE", requestCallback);
    }
}
