/*
 * View callbacks that the finance-intent presenter drives during its request.
 */
package com.ixmetia.car.finance.financeintent.Interf;

/**
 * 功能描述：金融创单View接口
 */
public interface IFinanceIntentView {

    void showLoading();

    void hideLoading();

    void showError(String message);
}
