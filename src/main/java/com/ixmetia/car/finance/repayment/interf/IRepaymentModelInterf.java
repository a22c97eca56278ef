/*
 * Contract for loading the header data of a loan's repayment page through a RequestCallback.
 */
package com.ixmetia.car.finance.repayment.interf;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;

public interface IRepaymentModelInterf {

    void initRepayHead(Context context, String loanNo, RequestCallback requestCallback);
}
