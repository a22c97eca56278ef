package com.ixmetia.car.finance.repayment.interf;

import com.ixmetia.car.finance.bean.RepayListItemBean;

import java.util.ArrayList;

import com.ixmetia.car.finance.baseinterface.BaseFinanceViewInterface;

/**
 * View side of the repayment detail screen, driven by its presenter.
 */
public interface IRepayDetailViewInterf extends BaseFinanceViewInterface{
    /**
     * Called after the backing list changed so the view can refresh.
     */
    void notifyDataAndChange();

    /*
     * The older plan screen (RepayDetailActivity) pages through the plans and lets the user pick
     * the ones to pay; the presenter tells it the pick's total and the page count.
     */
    default void showError(String message) {
    }

    default void setAllMoney(String allMoney) {
    }

    default void setListPlanIds(ArrayList<RepayListItemBean.PlansBean> planIds) {
    }

    default void refreshFinish() {
    }

    default void setAllSize(int allSize) {
    }
}
