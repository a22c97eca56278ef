/*
 * Builds JSON request bodies for the loan amount screen and hands each to
 * SignedRequestUtil.sendSigned with a service code, so the caller's callback receives the server
 * reply. CheckToSave sends vehicle details under serviceType carInfo with APPLY_SERVICE_CODE.
 * CalculateMoney sends a repayment simulation under serviceType simulator with
 * REPAYMENT_SERVICE_CODE. ListLoadMoreData does nothing.
 */
package com.ixmetia.car.finance.checkloan.loanmoneyamount.model;

import android.content.Context;

import com.ixmetia.car.finance.appmanage.LoanConfig;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.interf.ILoanMoneyAmountModeInterf;
import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.utils.SignedRequestUtil;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanMoneyAmountModel implements ILoanMoneyAmountModeInterf {

    @Override
    public void ListLoadMoreData(JSONObject json, String url, ResponseCallback responseCallback) {

    }

    @Override
    public void CheckToSave(Context context, String userId, String mobile, String loanPrice, String carModel, int kilometers, String city, String years, String evaluation, RequestCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("source", "IXMETIA");
            json.put("serviceType", "carInfo");
            json.put("userId",userId);
            json.put("mobile",mobile);
            json.put("loanPrice",loanPrice);
            // Only carModel and city are URL-encoded, so any non-ASCII text in them travels
            // percent-escaped; the other strings go in as given.
            json.put("carModel", URLEncoder.encode(carModel));
            json.put("kilometers", kilometers);
            json.put("city",URLEncoder.encode(city));
            json.put("years",years);
            json.put("evaluation",evaluation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put fails, the exception is only printed and the request is still sent with the
        // fields added so far.
        SignedRequestUtil.sendSigned(context, json, LoanConfig.APPLY_SERVICE_CODE, callback);
    }

    @Override
    public void CalculateMoney(Context context, int productId, double loanAmount,final RequestCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("source", "IXMETIA");
            json.put("serviceType", "simulator");
            // The int received as the second argument goes out under the productId key.
            json.put("productId", productId);
            json.put("loanAmount", loanAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SignedRequestUtil.sendSigned(context, json, LoanConfig.REPAYMENT_SERVICE_CODE,callback);
    }
}
