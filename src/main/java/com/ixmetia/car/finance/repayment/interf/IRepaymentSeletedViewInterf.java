/*
 * View callbacks for the loading state, error text, the zfbPay and PayFinish steps, and a channel
 * string.
 */
package com.ixmetia.car.finance.repayment.interf;

public interface IRepaymentSeletedViewInterf {
    void showLoading();
    void hideLoading();
    void showError(String msg);
    void zfbPay();
    void PayFinish();
    void showChannel(String channel);
}
