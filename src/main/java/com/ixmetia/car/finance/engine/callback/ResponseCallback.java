package com.ixmetia.car.finance.engine.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Hands the response body to onResponse as text. Failures go to onError, which does nothing
 * unless overridden.
 */
public abstract class ResponseCallback extends RequestCallback {

    @Override
    public Object parseResponse(Response response, int requestType) throws Exception {
        return response.body().string();
    }

    @Override
    public void onSuccess(Object result, int requestType) {
        onResponse((String) result, requestType);
    }

    @Override
    public void onFailure(Call call, Exception e, int requestType) {
        onError(call, e, requestType);
    }

    public abstract void onResponse(String response, int requestType);

    public void onError(Call call, Exception e, int requestType) {
    }
}
