/*
 * Inflates the check-loan layout through data binding and does nothing more: no listeners are set
 * and initData is empty.
 */
package com.ixmetia.car.finance.providloans;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.CheckLoanBinding;
import com.ixmetia.car.finance.appmanage.BaseFActivity;

public class CheckResultActivity extends BaseFActivity {

    CheckLoanBinding activityCheckLoanBinding;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // CheckLoanBinding is the same binding type that ContractWebActivity uses for its web
        // page.
        activityCheckLoanBinding = DataBindingUtil.setContentView(this, R.layout.activity_check_loan);

    }

    @Override
    protected void initData() {

    }
}
