/*
 * Builds the JSON body of an instalment car-loan application from a LoanerBean and hands it to
 * SignedRequestUtil.sendSigned under a fixed service code, with the callback receiving the reply.
 * Free-text fields such as the name, bank names and address parts are URL-encoded, while ids, card
 * numbers and photo fields are put in as they are. Nothing is returned; the outcome arrives only
 * through the ResponseCallback.
 */
package com.ixmetia.car.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixmetia.car.bean.LoanerBean;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.utils.SignedRequestUtil;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 分期购车申请接口
 */
public class LoanApplyApi {
    private LoanApplyApi() {
    }

    public static void submitLoanApplication(Context context, LoanerBean loanerBean, String ip, ResponseCallback
            callback) {
        JSONObject requestBodyJson = new JSONObject();
        try {
            requestBodyJson.put("mobile", loanerBean.mobile);
            // URLEncoder.encode uses the platform default charset and turns spaces into '+'. A
            // null cardName throws NullPointerException, which the JSONException handler does not
            // catch.
            requestBodyJson.put("name", URLEncoder.encode(loanerBean.cardName));
            requestBodyJson.put("idCardNo", loanerBean.cardId);
            requestBodyJson.put("bankCardNos", loanerBean.debitCard);
            requestBodyJson.put("bankCardNames", URLEncoder.encode(loanerBean.debitBank));
            requestBodyJson.put("creditCardNos", loanerBean.creditCard);
            requestBodyJson.put("creditCardNames", URLEncoder.encode(loanerBean.creditBank));
            // creditInquiry and spNo are always empty strings, creditFlag is always "0", source is
            // "IXMETIA" and version is "2.0".
            requestBodyJson.put("creditInquiry", "");
            requestBodyJson.put("creditFlag", "0");
            requestBodyJson.put("userId", loanerBean.userId);
            requestBodyJson.put("cardImg1", loanerBean.cardImg1);
            requestBodyJson.put("cardImg2", loanerBean.cardImg2);
            requestBodyJson.put("cardImgPhoto", loanerBean.cardImgPhoto);
            requestBodyJson.put("photo1", loanerBean.photo1);
            requestBodyJson.put("photo2", loanerBean.photo2);
            requestBodyJson.put("photo3", loanerBean.photo3);
            requestBodyJson.put("photoBest", loanerBean.photoBest);
            // An empty or null optional field is put with a null value, which removes the key from
            // an org.json JSONObject, so the body omits it. For example, an empty address leaves
            // no address key, while "No.1 Road" is sent as "No.1+Road".
            if (TextUtils.isEmpty(loanerBean.address)) {
                requestBodyJson.put("address", null);
            } else {
                requestBodyJson.put("address", URLEncoder.encode(loanerBean.address));
            }
            if (TextUtils.isEmpty(loanerBean.department)) {
                requestBodyJson.put("department", null);
            } else {
                requestBodyJson.put("department", URLEncoder.encode(loanerBean.department));
            }
            if (TextUtils.isEmpty(loanerBean.nation)) {
                requestBodyJson.put("nation", null);
            } else {
                requestBodyJson.put("nation", URLEncoder.encode(loanerBean.nation));
            }
            if (TextUtils.isEmpty(loanerBean.term)) {
                requestBodyJson.put("term", null);
            } else {
                requestBodyJson.put("term", URLEncoder.encode(loanerBean.term));
            }
            requestBodyJson.put("agreement", loanerBean.agreement);
            requestBodyJson.put("photo_confidence", loanerBean.photo_confidence);
            requestBodyJson.put("live_confidence", loanerBean.live_confidence);
            // The IP address comes from the caller, not from loanerBean.
            requestBodyJson.put("ipAddress", ip);
            requestBodyJson.put("deviceId", loanerBean.deviceId);
            requestBodyJson.put("spNo", "");
            requestBodyJson.put("source", "IXMETIA");
            requestBodyJson.put("officialPartner", loanerBean.officialPartner);
            requestBodyJson.put("version", "2.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call is reached even after a caught JSONException; in that case the body holds only
        // the keys added before the failure.
        SignedRequestUtil.sendSigned(context, requestBodyJson,
                "CONSUMER_CREDIT_APPPLY_SERVICE_CODE", callback);
    }


}
