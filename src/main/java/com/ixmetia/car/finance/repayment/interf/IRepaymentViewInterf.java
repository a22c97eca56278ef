/*
 * View contract for the repayment page: each call receives a RepayInfo, which fills the header or
 * adds or refreshes the fragment.
 */
package com.ixmetia.car.finance.repayment.interf;

import com.ixmetia.car.finance.baseinterface.BaseFinanceViewInterface;
import com.ixmetia.car.finance.bean.RepayInfo;

public interface IRepaymentViewInterf extends BaseFinanceViewInterface {
    void setHead(RepayInfo repayModel);

    void addFragment(RepayInfo repayModel);

    void refreshFragment(RepayInfo repayModel);
}
