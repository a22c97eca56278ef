/*
 * Sends the e-sign request for a loan, with the order number going out as loanNo under
 * CONSUMER_LOAN_APPLY_CODE.
 */
package com.ixmetia.car.finance.providloans.sign;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.providloans.interf.ISignContractModelInterf;
import com.ixmetia.car.finance.utils.SignedRequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SignContractModel implements ISignContractModelInterf {
    @Override
    public void SignContract(Context context, String userId, String orderNum, RequestCallback callback) {

        JSONObject postObject = new JSONObject();
        try {
            postObject.put("source", "IXMETIA");
            postObject.put("serviceType", "eSign");
            postObject.put("userId", userId);
            postObject.put("loanNo", orderNum);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the timeout variant with 120000L rather than plain sendSigned, and runs even after
        // a JSONException, with a partly built body.
        SignedRequestUtil.sendSignedWithTimeout(context, postObject, "CONSUMER_LOAN_APPLY_CODE", callback, 120000L);
    }
}
