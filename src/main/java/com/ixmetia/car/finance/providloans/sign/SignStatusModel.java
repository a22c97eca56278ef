/*
 * Implements the status interface with refreshStatus and initStatus both empty, so calling either
 * does nothing.
 */
package com.ixmetia.car.finance.providloans.sign;

import com.ixmetia.car.finance.providloans.interf.ISignAllFirstStatusModelInterf;

public class SignStatusModel implements ISignAllFirstStatusModelInterf {
    @Override
    public void refreshStatus() {

    }

    @Override
    public void initStatus() {

    }

}
