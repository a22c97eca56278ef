package com.ixmetia.car.finance.engine.callback;

/**
 * Callback of the repayment selection model calls: the response body as text in onResponse,
 * failures in onError.
 */
public abstract class EngineCallback extends ResponseCallback {
}
