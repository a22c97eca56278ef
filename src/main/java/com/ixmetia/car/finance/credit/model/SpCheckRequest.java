/*
 * Sends an spCheck request. A JSON body with the service type, source, user id and spNo goes
 * signed through SignedRequestUtil under the consumer service code, and the reply is handed to the
 * caller's callback.
 */
package com.ixmetia.car.finance.credit.model;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.utils.SignedRequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SpCheckRequest {
    private static final String SERVICE_TYPE_KEY = "serviceType";
    private static final String SOURCE_KEY = "source";
    private static final String USER_ID_KEY = "userId";
    private static final String MOBILE_KEY = "mobile";
    private static final String CITY_KEY = "city";
    private static final String SP_NO_KEY = "spNo";
    private static final String SOURCE_NAME = "IXMETIA";
    private static final String SERVICE_CODE_FIELD = "CONSUMER_SP_SERVICE_CODE";

    public void requestSpCheck(Context context,String userId, String spNo, RequestCallback callback){
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put(SERVICE_TYPE_KEY, "spCheck");
            requestJson.put(SOURCE_KEY, SOURCE_NAME);
            // Android's JSONObject.put removes the key when the value is null, so a null userId or
            // spNo is simply left out of the body.
            requestJson.put(USER_ID_KEY, userId);
            requestJson.put(SP_NO_KEY, spNo);
        } catch (JSONException e) {
            // Errors here are only printed, and the request is still sent.
            e.printStackTrace();
        }
        SignedRequestUtil.sendSigned(context,requestJson, SERVICE_CODE_FIELD,
                callback);
    }

    public void release(){

    }
}
