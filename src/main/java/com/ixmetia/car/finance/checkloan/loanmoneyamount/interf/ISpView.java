/*
 * Screen callbacks that let SpPresenter toggle progress and show toasts or the SP dialog.
 */
package com.ixmetia.car.finance.checkloan.loanmoneyamount.interf;

public interface ISpView {
    public void showSpProgress();
    public void hideSpProgress();

    public void showSpDialog();

    public void showSpToast(String msg);
    public void showSpToast(int msgId);

    public void onResult();
}
