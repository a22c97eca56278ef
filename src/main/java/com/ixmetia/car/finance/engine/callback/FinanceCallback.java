package com.ixmetia.car.finance.engine.callback;

/**
 * Callback of FinanceRequestUtils.request: the response body as text in onResponse, failures in
 * onError.
 */
public abstract class FinanceCallback extends ResponseCallback {
}
