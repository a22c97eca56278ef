/*
 * Screen contract for LoanMoneyAmountPresenter, which reads the typed loan amount through
 * getLoanAmount and reports progress and failures back.
 */
package com.ixmetia.car.finance.checkloan.loanmoneyamount.interf;

import com.ixmetia.car.finance.callback.CalculateMoneyCallback;

public interface ILoanMoneyAmountViewInterf {

    public void loadAnswerList(CalculateMoneyCallback callback);

    public void showLoading();

    public void hideLoading();

    public void showFailed(String string);

    public String getLoanAmount();

}
