/*
 * A failed-check screen whose single button sends the user back to LoanMoneyAmountActivity to go
 * through the loan amount step again.
 */
package com.ixmetia.car.finance.providloans;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.CheckFailBinding;
import com.ixmetia.car.finance.appmanage.BaseFActivity;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.LoanMoneyAmountActivity;

/*
 *  页面名称: 审核失败页面 CheckFailActivity
 */
public class CheckFailActivity extends BaseFActivity {

    private CheckFailBinding activityCheckFailLayoutBinding;

    @Override
    protected void initView(Bundle savedInstanceState) {
        activityCheckFailLayoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_check_fail_layout);
        setTitle("\u5ba1\u6838\u5931\u8d25");
        activityCheckFailLayoutBinding.checkAgainButton.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(CheckFailActivity.this, LoanMoneyAmountActivity.class);
            startActivity(intent);
            // finish() after startActivity takes this screen off the back stack, so pressing back
            // from the amount screen does not return here.
            finish();
        });
    }

    @Override
    protected void initData() {

    }
}
