/*
 * Contract for submitting a loan repayment: plan ids, repayment numbers, amount and date go in as
 * strings, and the result comes back through a RequestCallback.
 */
package com.ixmetia.car.finance.repayment.interf;

import android.content.Context;

import com.ixmetia.car.finance.engine.callback.RequestCallback;

public interface IRepayModeModelInterf {
    void createRepayInfo(Context context, String loanNo, String planIds, String repayNos, String repayMoney, String repayDate, RequestCallback requestCallback);
}
