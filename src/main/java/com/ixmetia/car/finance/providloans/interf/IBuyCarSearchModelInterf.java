package com.ixmetia.car.finance.providloans.interf;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;

import org.json.JSONObject;

/**
 * Search operations for the buy-car screen. Both report their outcome through the callback rather
 * than a return value.
 */
public interface IBuyCarSearchModelInterf {

    void searchCar(Context context, String content, int pages, RequestCallback callback);

    /**
     * The user id, mobile and loan number are passed along with the JSON body. The result comes
     * back only through callback.
     */
    void checkSubmit(Context context, String userId,String mobile,String loanNo,JSONObject jsonObject, RequestCallback callback);
}
