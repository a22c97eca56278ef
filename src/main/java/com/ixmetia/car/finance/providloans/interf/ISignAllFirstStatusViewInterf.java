/*
 * Declares loading, hide-loading and error-message hooks for an implementing view.
 */
package com.ixmetia.car.finance.providloans.interf;

public interface ISignAllFirstStatusViewInterf {
    void showLoading();

    void hideLoading();

    void showError(String msg);

}
