/*
 * Contract with two calls: getRepayOrder takes the order as a JSON object and has no callback,
 * while getRemainMoney returns its result through a ResponseCallback.
 */
package com.ixmetia.car.finance.repayment.interf;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.ResponseCallback;

import org.json.JSONObject;

public interface IRepayRemainModelInterf {
    void getRepayOrder(Context context, JSONObject jsonObject);

    void getRemainMoney(Context context, ResponseCallback responseCallback);
}
