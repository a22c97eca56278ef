/*
 * Holds a view, an activity and a SignStatusModel; refreshStatus passes straight through to the
 * model, and the shown methods never use the stored view or activity.
 */
package com.ixmetia.car.finance.providloans.presenter;

import android.app.Activity;

import com.ixmetia.car.finance.providloans.interf.ISignAllFirstStatusModelInterf;
import com.ixmetia.car.finance.providloans.interf.ISignAllFirstStatusViewInterf;
import com.ixmetia.car.finance.providloans.sign.SignStatusModel;

public class SignAllFirstStatusPresenter {

    private ISignAllFirstStatusViewInterf view;

    private ISignAllFirstStatusModelInterf model;

    private Activity activity;

    public SignAllFirstStatusPresenter(ISignAllFirstStatusViewInterf view, Activity activity) {
        this.view = view;
        this.model = new SignStatusModel();
        this.activity = activity;
    }

    /**
     * Delegates with no arguments and no callback, so nothing is reported back to the view.
     */
    public void refreshStatus() {
        model.refreshStatus();
    }



}
