package com.ixmetia.car.finance.checkloan.loanmoneyamount.interf;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * Model for the loan amount screen; results arrive through the callback, not a return value.
 * LoanMoneyAmountModel sends CalculateMoney's isPartTime as productId.
 */
public interface ILoanMoneyAmountModeInterf {

    public void ListLoadMoreData(JSONObject json, String addressd, ResponseCallback responseCallback);

    /**
     * 提交车辆信息
     * @param context
     * @param userId
     * @param mobile
     * @param loanPrice
     * @param carModel
     * @param kilometers
     * @param city
     * @param years
     * @param evaluation
     * @param callback
     */
    public void CheckToSave(Context context, String userId, String mobile, String loanPrice, String carModel,
                            int kilometers, String city, String years, String evaluation, RequestCallback callback);

    /**
     * 还款计划计算
     * @param context
     * @param isPartTime
     * @param loanAmount
     * @param callback
     */
    public void CalculateMoney(Context context, int isPartTime, double loanAmount,final RequestCallback callback);
}
