/*
 * Welcome page of the credit flow. After binding the views it sets the title and sends clicks on
 * the detail image and the apply button to onClick. The image opens the information page in a
 * finance web view; the button moves on to SpActivity and closes this page.
 */
package com.ixmetia.car.finance.credit.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmetia.car.R;
import com.ixmetia.car.activitys.BaseFragmentActivity;
import com.ixmetia.car.finance.appmanage.LoanConfig;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.SpActivity;
import com.ixmetia.car.finance.webview.BaseWebFinanceActivity;
import com.ixmetia.car.widget.icontextview.IconTextView;

/**
 * <p>
 * description： 征信登陆欢迎页面
 * </p>
 */

public class CreditWelcomActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.tv_comm_back)
    IconTextView tvCommBack;
    @BindView(R.id.tv_comm_title)
    TextView tvCommTitle;
    @BindView(R.id.tv_comm_right)
    TextView tvCommRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.iv_credit_welcome_detail)
    ImageView ivCreditWelcomeDetail;
    @BindView(R.id.bt_credit_welcome_apply)
    Button btCreditWelcomeApply;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_welcome);
        // Binding must follow setContentView so the annotated views exist when they are looked up.
        ButterKnife.bind(this);
        initView();
    }


    /**
     * 初始化 view
     */
    private void initView() {
        tvCommTitle.setText(getString(R.string.finance_base_title));
        ivCreditWelcomeDetail.setOnClickListener(this);
        btCreditWelcomeApply.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_credit_welcome_detail:
                // 进入H5 页面
                BaseWebFinanceActivity.launch(this, LoanConfig.INFO_PAGE_URL,  getString(R.string.finance_base_title));
                // The web page is opened over this screen, which stays in the back stack.
                break;
            case R.id.bt_credit_welcome_apply:
                // 进入申请页面
                startActivity(new Intent(this, SpActivity.class));
                // Finishing after the start means pressing back from SpActivity does not return to
                // this welcome page.
                finish();
                break;
        }
    }
}
