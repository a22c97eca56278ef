/*
 * Sends service requests to the configured service URL with a signature. The caller's JSON becomes
 * the data field of an envelope that also names the service. That envelope is serialized once,
 * signed with the timestamp and a configured key, and posted with timestamp, sign and body as
 * parameters. The variants differ only in the request builder and the timeout passed through.
 */
package com.ixmetia.car.finance.utils;

import android.content.Context;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixmetia.car.finance.appmanage.LoanConfig;
import com.ixmetia.car.finance.engine.RequestEngine;
import com.ixmetia.car.finance.engine.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import yxl.finance.log.FinanceLogger;

/**
 * 带签名的请求工具
 */
public class SignedRequestUtil {

    public static void sendSigned(Context context, JSONObject jsonObject, String service,
                                                 RequestCallback requestCallback) {
        // Uses 10000 as the connect, read and write timeout.
        sendSignedWithTimeout(context, jsonObject, service, requestCallback, 10000);
    }

    /**
     * 带超时的加签请求
     * @param socketTimeout 超时时间
     */
    public static void sendSignedWithTimeout(Context context, JSONObject jsonObject, String service,
                                                 RequestCallback requestCallback, long socketTimeout) {
        // A JSONException while building the envelope is only printed, so no request is sent and
        // the callback is never called.
        JSONObject newJsonObTrue = new JSONObject();
        try {
            newJsonObTrue.put("data", jsonObject);
            newJsonObTrue.put("service", service);

            String body = newJsonObTrue instanceof JSONObject ?
                    JSONObjectInstrumentation.toString(newJsonObTrue) : newJsonObTrue.toString();
            String timestamp = System.currentTimeMillis() + "";
            // The signature is the MD5 of body, key and timestamp joined by "&". The exact body
            // string signed here is the one sent as a parameter, so it must not be rebuilt between
            // signing and sending.
            String sign = CommonUtils.toMd5(body + "&" + LoanConfig.SIGN_KEY + "&" + timestamp);
            FinanceLogger.log("signed",
                    body + "&***&" + timestamp);
            FinanceLogger.log("body", body);
            FinanceLogger.log("timestamp", timestamp);
            FinanceLogger.log("sign", sign);
            FinanceLogger.log("url", LoanConfig.SERVICE_URL + timestamp + "&" + sign + "&" + body);
            // Connect, read and write timeouts all take the same caller-supplied value.
            RequestEngine.post()
                    .addHeader("application/json", "").url(LoanConfig.SERVICE_URL)
                    .addParam("timestamp", timestamp + "").addParam("sign", sign).addParam("body", body)
                    .tag(context).build()
                    .connTimeOut(socketTimeout)
                    .readTimeOut(socketTimeout)
                    .writeTimeOut(socketTimeout)
                    .execute(requestCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendSignedWithTimeoutAlt(Context context, JSONObject jsonObject, String service,
                                             RequestCallback requestCallback, long httpTimeout) {
        JSONObject newJsonObTrue = new JSONObject();
        try {
            newJsonObTrue.put("data", jsonObject);
            newJsonObTrue.put("service", service);

            String body = newJsonObTrue instanceof JSONObject ?
                    JSONObjectInstrumentation.toString(newJsonObTrue) : newJsonObTrue.toString();
            String timestamp = System.currentTimeMillis() + "";
            String sign = CommonUtils.toMd5(body + "&" + LoanConfig.SIGN_KEY + "&" + timestamp);
            FinanceLogger.log("signed",
                    body + "&***&" + timestamp);
            FinanceLogger.log("body", body);
            FinanceLogger.log("timestamp", timestamp);
            FinanceLogger.log("sign", sign);
            FinanceLogger.log("url", LoanConfig.SERVICE_URL + timestamp + "&" + sign + "&" + body);
            // Same steps as sendSignedWithTimeout, except that the request is built with postForm
            // instead of post.
            RequestEngine.postForm().addHeader("application/json", "").url(LoanConfig.SERVICE_URL)
                    .addParam("timestamp", timestamp + "").addParam("sign", sign).addParam("body", body)
                    .tag(context).build().connTimeOut(httpTimeout)
                    .readTimeOut(httpTimeout)
                    .writeTimeOut(httpTimeout)
                    .execute(requestCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendSignedShortTimeout(Context context, JSONObject jsonObject, String service,
                                                  RequestCallback requestCallback) {
        // Passes 1 * 1000 as the timeout to the postForm variant, a much shorter limit than
        // sendSigned uses.
        sendSignedWithTimeoutAlt(context, jsonObject, service, requestCallback, 1 * 1000);
    }
}
