/*
 * Parses a repayment-list response into a RepayListItemBean and hands it to an overridable hook.
 * parseResponse reads and logs the body and converts it from JSON. onSuccess casts the parsed
 * object back and passes it, with the request type, to onRepayItemLoaded.
 */
package com.ixmetia.car.finance.callback;

import com.ixmetia.car.finance.bean.RepayListItemBean;
import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.utils.JsonUtils;

import okhttp3.Call;
import okhttp3.Response;

import yxl.finance.log.FinanceLogger;

public class RepayListCallback extends RequestCallback {


    @Override
    public void onSuccess(Object result, int requestType) {
        // Throws ClassCastException if result is not a RepayListItemBean.
        onRepayItemLoaded((RepayListItemBean) result, requestType);
    }

    @Override
    public void onFailure(Call call, Exception e, int requestType) {

    }

    @Override
    public Object parseResponse(Response response, int requestType) throws Exception {

        return parseRepayListItem(response, requestType);

    }

    public RepayListItemBean parseRepayListItem(Response response, int requestType) throws Exception {
        // the response body can be read only once
        String body = response.body().string();
        FinanceLogger.log("", body + "");
        return JsonUtils.fromJson(body, RepayListItemBean.class);

    }

    public void onRepayItemLoaded(RepayListItemBean result, int requestType) {

    }

}
