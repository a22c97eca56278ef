/*
 * Pairs a support-library fragment with the tag it is known by.
 */
package com.ixmetia.car.finance.repayment.tab;

import android.support.v4.app.Fragment;

public class RepayFragmentInfo
{
    public Fragment fragment;
    public String   tag;

    public RepayFragmentInfo(Fragment fragment, String tag)
    {
        this.fragment = fragment;
        this.tag = tag;
    }
}
