/*
 * Builds the loan status query and sends it as a signed request. The raw response goes to
 * FStartPresenter's callback. Only initStatus sends anything; getStatus has an empty body.
 */
package com.ixmetia.car.finance.financestart.model;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.financestart.interf.IFStartModelInterf;
import com.ixmetia.car.finance.utils.SignedRequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FStartModel implements IFStartModelInterf {
    @Override
    public void initStatus(Context context, String uid, RequestCallback requestCallback) {
        // The serviceType value "queryStatus" selects the status query under the given service
        // code.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("source", "IXMETIA");
            jsonObject.put("serviceType", "queryStatus");
            jsonObject.put("userId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SignedRequestUtil.sendSigned(context, jsonObject, "CONSUMER_LOAN_QUERY_CODE", requestCallback);
    }

    @Override
    public void getStatus(Context context, String uid, String serviceType, RequestCallback requestCallback) {
    }
}
