/*
 * View contract for the repayment-mode page, which opens either a result screen or a waiting
 * dialog for a business number.
 */
package com.ixmetia.car.finance.repayment.interf;

import com.ixmetia.car.finance.baseinterface.BaseFinanceViewInterface;

public interface IRepayModeViewInterf extends BaseFinanceViewInterface {
    void startResultActivity(String businessNo);

    void startRepayWaitDialog(String businessNo);
}
