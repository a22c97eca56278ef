package com.ixmetia.car.finance.utils;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.FinanceCallback;

import org.json.JSONObject;

/**
 * Sends one signed finance request (see SignedRequestUtil) for the service code.
 */
public class FinanceRequestUtils {

    public static void request(Context context, JSONObject data, String service, FinanceCallback callback) {
        SignedRequestUtil.sendSigned(context, data, service, callback);
    }
}
