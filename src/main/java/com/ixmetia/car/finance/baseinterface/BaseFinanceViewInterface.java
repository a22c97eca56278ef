/*
 * Callbacks a screen implements so callers can show or hide progress and short messages.
 */
package com.ixmetia.car.finance.baseinterface;

public interface BaseFinanceViewInterface {
    public void showLoading();
    public void hideLoading();
    public void showToast(String content);
}
