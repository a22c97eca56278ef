/*
 * View contract for the current-repayment page, with one hook called when its data changes.
 */
package com.ixmetia.car.finance.repayment.interf;

import com.ixmetia.car.finance.baseinterface.BaseFinanceViewInterface;

public interface IRepayCurrentViewInterf extends BaseFinanceViewInterface {
    void notifyDateSetChanged();
}
