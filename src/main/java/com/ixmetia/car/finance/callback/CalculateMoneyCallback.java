/*
 * Funnels the shared response-parsing step into a typed hook, so subclasses turn a Response into a
 * CalculateMoney.
 */
package com.ixmetia.car.finance.callback;

import com.ixmetia.car.finance.bean.CalculateMoney;
import com.ixmetia.car.finance.engine.callback.RequestCallback;

import okhttp3.Response;

public abstract class CalculateMoneyCallback extends RequestCallback {


    @Override
    public Object parseResponse(Response response, int requestType) throws Exception {

        // Passes the request type through unchanged.
        return parseCalculateMoney(response, requestType);

    }

    public CalculateMoney parseCalculateMoney(Response response, int requestType) throws Exception {

        return null;

    }


}
