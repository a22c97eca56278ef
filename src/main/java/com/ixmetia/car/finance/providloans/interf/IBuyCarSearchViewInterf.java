/*
 * Declares view hooks for loading and error display, reading the edit text, two display toggles
 * and a positioned popup.
 */
package com.ixmetia.car.finance.providloans.interf;

public interface IBuyCarSearchViewInterf {

    void showLoading();

    void hideLoading();

    void showError(String msg);

    String getEditText();

    void showHasCheShang();

    void showNoCheShange();

    void showPopupPosition(int position);
}
