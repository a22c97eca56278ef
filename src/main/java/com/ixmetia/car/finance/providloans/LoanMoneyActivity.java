package com.ixmetia.car.finance.providloans;

import android.os.Bundle;

import com.ixmetia.car.finance.appmanage.BaseFActivity;

/**
 * Placeholder screen with no view or data set up.
 */
public class LoanMoneyActivity extends BaseFActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }
}
