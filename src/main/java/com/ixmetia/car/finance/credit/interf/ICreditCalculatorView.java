/*
 * Callbacks a calculator screen implements: progress with an optional message id, dismissal,
 * toasts, and showing loaded CreditInfo.
 */
package com.ixmetia.car.finance.credit.interf;

import com.ixmetia.car.finance.credit.model.CreditInfo;

public interface ICreditCalculatorView {

    void showCalProgress();

    void showCalProgress(int msgId);

    void dismissProgress();

    void initData(CreditInfo info);

    void showCalToast(String msg);
}
