/*
 * View contract for the result page, told whether a reminder succeeded or failed.
 */
package com.ixmetia.car.finance.repayment.interf;

import com.ixmetia.car.finance.baseinterface.BaseFinanceViewInterface;

public interface IRepayResultViewInterf extends BaseFinanceViewInterface {
    void onSuccessRemind();
    void onFailRemind();
}
