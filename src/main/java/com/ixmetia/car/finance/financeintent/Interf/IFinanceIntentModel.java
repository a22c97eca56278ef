/*
 * Model contract for the finance-intent check: it sends the request and reports the result through
 * the callback.
 */
package com.ixmetia.car.finance.financeintent.Interf;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;

/**
 * 功能描述：金融创单model接口，负责创单调用
 */
public interface IFinanceIntentModel {
    void intentFinance(Context context, String userId, RequestCallback requestCallback);
}
