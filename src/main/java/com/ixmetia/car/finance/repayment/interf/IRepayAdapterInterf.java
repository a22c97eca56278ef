/*
 * Callbacks that RepayDetailAdapter calls to open one plan's detail dialog and to pass on the
 * updated selection list.
 */
package com.ixmetia.car.finance.repayment.interf;

import com.ixmetia.car.finance.bean.RepayListItemBean;

import java.util.List;

public interface IRepayAdapterInterf {

    public void showDetailDialog(RepayListItemBean.PlansBean bean);

    public void setCheckListener(List<RepayListItemBean.PlansBean> list);
}
