/*
 * Builds the two SP requests and sends each through SignedRequestUtil.sendSigned under the same
 * service code. The two are told apart only by serviceType: spCheck for the check and spSubmit for
 * the intent. Both stamp source IXMETIA. A JSONException is printed and the request still goes
 * out.
 */
package com.ixmetia.car.finance.checkloan.loanmoneyamount.model;

import android.content.Context;

import com.ixmetia.car.finance.checkloan.loanmoneyamount.interf.ISpModel;
import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.utils.SignedRequestUtil;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SpModel implements ISpModel {
    @Override
    public void spCheck(Context context, String userId, String mobile, String spId, String mechantId, RequestCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            // The spNo field is filled from the mechantId argument, and the body carries userId,
            // spNo, serviceType and source.
            json.put("spNo", mechantId);
            json.put("serviceType", "spCheck");
            json.put("source", "IXMETIA");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SignedRequestUtil.sendSigned(context, json, "CONSUMER_SP_SERVICE_CODE", callback);
    }

    @Override
    public void spIntent(Context context, String userId, String mobile, String city, RequestCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("mobile", mobile);
            // city is URL-encoded before it is put, while userId and mobile go in as given.
            json.put("city", URLEncoder.encode(city));
            json.put("serviceType", "spSubmit");
            json.put("source", "IXMETIA");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SignedRequestUtil.sendSigned(context, json, "CONSUMER_SP_SERVICE_CODE", callback);
    }
}
