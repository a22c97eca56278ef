/*
 * Declares two parameterless status operations that return nothing and take no callback.
 */
package com.ixmetia.car.finance.providloans.interf;

public interface ISignAllFirstStatusModelInterf {

    void refreshStatus();

    void initStatus();

}
