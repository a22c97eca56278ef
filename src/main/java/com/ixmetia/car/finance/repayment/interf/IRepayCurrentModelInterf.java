/*
 * Contract for loading a loan's current repayment data, with the result returned through a
 * RequestCallback.
 */
package com.ixmetia.car.finance.repayment.interf;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;

public interface IRepayCurrentModelInterf {
    void getCurrentRepay(Context context, String loanNo, RequestCallback requestCallback);
}
