package com.ixmetia.car.finance.repayment.interf;

import com.ixmetia.car.finance.baseinterface.BaseFinanceViewInterface;

/**
 * View side of the repayment detail screen, driven by its presenter.
 */
public interface IRepayDetailViewInterf extends BaseFinanceViewInterface{
    /**
     * Called after the backing list changed so the view can refresh.
     */
    void notifyDataAndChange();
}
