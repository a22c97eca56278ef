/*
 * Declares a single no-argument, no-result callback named OpenCameraTakePic.
 */
package com.ixmetia.car.finance.providloans.fragments.Interf;

public interface LoanFragmentInf {

    void OpenCameraTakePic();
}
