/*
 * View contract for the waiting screen: toast, text refresh, result screen, finish.
 */
package com.ixmetia.car.finance.repayment.interf;

public interface IRepayWaitView {
    void showToast(String msg);

    void startResultActivity();
    void refreshText(String text);
    void finish();
}
