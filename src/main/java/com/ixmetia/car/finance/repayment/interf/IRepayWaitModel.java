/*
 * Contract for checking a business number's status, with the answer returned through a
 * RequestCallback.
 */
package com.ixmetia.car.finance.repayment.interf;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;

public interface IRepayWaitModel {
    void checkStatus(Context context, String businessNo, RequestCallback requestCallback);
}
