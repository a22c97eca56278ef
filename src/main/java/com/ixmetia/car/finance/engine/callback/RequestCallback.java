package com.ixmetia.car.finance.engine.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of a RequestEngine call. parseResponse runs on the network thread; onSuccess and
 * onFailure run on the main thread.
 */
public abstract class RequestCallback {

    /**
     * Turns the response into the result handed to onSuccess. Runs on the network thread.
     */
    public abstract Object parseResponse(Response response, int requestType) throws Exception;

    public abstract void onSuccess(Object result, int requestType);

    public abstract void onFailure(Call call, Exception e, int requestType);
}
