/*
 * Empty fragment that adds only a no-argument constructor to BaseFragment.
 */
package com.ixmetia.car.finance.providloans.fragments.signfrist;

import com.ixmetia.car.fragments.BaseFragment;

public class SignedCulFragment extends BaseFragment {

    public SignedCulFragment() {

    }
}
