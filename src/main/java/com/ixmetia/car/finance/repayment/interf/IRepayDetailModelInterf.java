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

    /**
     * One page of pageSize plans from cPage (1 on); queryType "0" asks for all of them.
     */
    void getRepayPage(Context context, String userId, int cPage, int queryType, String loanNo,
                      RequestCallback requestCallback);
}
