/*
 * Progress show and dismiss callbacks for the credit result screen.
 */
package com.ixmetia.car.finance.credit.interf;

public interface ICreditResultView {

    void showResultProgress();

    void showResultProgress(int msgId);

    void dismissResultProgress();
}
