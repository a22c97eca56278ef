/*
 * Declares the view callbacks a status screen gives its presenter: loading on and off, an error
 * message, and a StatusBean to show.
 */
package com.ixmetia.car.finance.financestart.interf;

import com.ixmetia.car.finance.bean.StatusBean;

public interface IFStartViewInterf {
    public void showLoading();

    public void HideLoading();

    public void showError(String errorMsg);

    public void showStatus(StatusBean statusBean);
}
