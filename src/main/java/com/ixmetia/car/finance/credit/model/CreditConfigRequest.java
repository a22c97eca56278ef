/*
 * Builds a JSON body holding the serviceType and source keys and sends it signed through
 * SignedRequestUtil under the CONSUMER_SP_SERVICE_CODE field; the reply goes straight to the
 * caller's callback.
 */
package com.ixmetia.car.finance.credit.model;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.utils.SignedRequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditConfigRequest {
    private static final String SERVICE_TYPE_KEY = "serviceType";
    private static final String SOURCE_KEY = "source";
    private static final String USER_ID_KEY = "userId";
    private static final String MOBILE_KEY = "mobile";

    private static final String SOURCE_NAME = "IXMETIA";
    private static final String SERVICE_CODE_FIELD = "CONSUMER_SP_SERVICE_CODE";

    public void fetchConfig(Context context, RequestCallback reqCallback) {

        JSONObject requestJson = new JSONObject();

        try {
            requestJson.put(SERVICE_TYPE_KEY, "");
            requestJson.put(SOURCE_KEY, SOURCE_NAME);

        } catch (JSONException e) {

            // A failed put only prints the trace, and the request below is still sent with
            // whatever keys were added.
            e.printStackTrace();

        }
        SignedRequestUtil.sendSigned(context,requestJson, SERVICE_CODE_FIELD, reqCallback);


    }
}
