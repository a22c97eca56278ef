package com.ixmetia.car.finance.repayment.interf;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;

/**
 * Contract for loading the repayment detail data of one loan.
 */
public interface IRepayDetailModelInterf {
    /**
     * Results arrive through requestCallback, not as a return value.
     */
    void getRepay(Context context, String loanNo, RequestCallback requestCallback);
}
