/*
 * Shows the result of a credit check, picked by a status string passed in the launching Intent
 * together with a loan limit and an approval period. onCreate binds the views, creates the
 * presenter and reads the extras, then initView reveals one set of result panels and setListener
 * sends the clicks to onClick. Success shows the limit and an apply-loan form, wait shows a
 * waiting panel, and failed shows a failure panel with a reapply form; any other status closes the
 * screen. onClick dials the contact number, opens the loan calculator, or passes the typed input
 * to the presenter.
 */
package com.ixmetia.car.finance.credit.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmetia.car.R;
import com.ixmetia.car.activitys.BaseFragmentActivity;
import com.ixmetia.car.finance.credit.interf.ICreditResultView;
import com.ixmetia.car.finance.credit.presenter.CreditResultPresenter;
import com.ixmetia.car.utils.UserInfoUtils;

/**
 * <p>
 * description：征信结果页面
 * </p>
 */

public class CreditResultActivity extends BaseFragmentActivity implements View.OnClickListener,ICreditResultView {

    @BindView(R.id.tv_comm_title)
    TextView tvCommTitle;
    @BindView(R.id.tv_comm_right)
    TextView tvCommRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_credit_limit_money)
    TextView tvCreditLimitMoney;
    @BindView(R.id.tv_credit_limit_time)
    TextView tvCreditLimitTime;
    @BindView(R.id.et_applyloan_money)
    EditText etApplyloanMoney;
    @BindView(R.id.bt_credit_result_applyloan)
    TextView btCreditResultApplyloan;
    @BindView(R.id.et_reapply_sp)
    EditText etReapplySp;
    @BindView(R.id.bt_credit_result_reapply)
    TextView btCreditResultReapply;

    @BindView(R.id.tv_credit_result_describe)
    TextView tvCreditResultDescribe;
    @BindView(R.id.tv_credit_result_contact)
    TextView tvCreditResultContact;
    @BindView(R.id.tv_credit_result_common_question)
    TextView tvCreditResultCommonQuestion;
    @BindView(R.id.item_credit_wait)
    View itemCreditWait;
    @BindView(R.id.item_credit_failed)
    View itemCreditFailed;
    @BindView(R.id.item_credit_success)
    View itemCreditSuccess;
    @BindView(R.id.item_credit_applyloan)
    View itemCreditApplyloan;
    @BindView(R.id.item_credit_reapply)
    View itemCreditReapply;

    private CreditResultPresenter resultPresenter;
    /**
     * Status codes that initView compares with the credit_status extra; a value matching none of
     * these three finishes the activity.
     */
    public static final String CREDIT_SUCCESS = "1";
    public static final String CREDIT_WAIT = "2";
    public static final String CREDIT_FAILED = "4";

    // intent 传参 征信结果
    private String credit_status;
    // 可贷额度
    private String loan_limit;
    // 审批时效
    private String date_limit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up each
        // annotated id in the content view.
        setContentView(R.layout.activity_credit_result);
        ButterKnife.bind(this);
        // The activity is passed twice, once as the context and once as the ICreditResultView the
        // presenter reports back to.
        resultPresenter = new CreditResultPresenter(this, this);
        // The extras are read before initView, which switches on credit_status and shows
        // loan_limit and date_limit.
        credit_status = getIntent().getStringExtra("credit_status");
        loan_limit = getIntent().getStringExtra("credit_loan_limit");
        date_limit = getIntent().getStringExtra("credit_date_limit");
        initView();
        setListener();
    }

    /**
     * 初始化view
     */
    private void initView() {
        tvCommTitle.setText(getString(com.ixmetia.car.R.string.finance_base_title));
        ivTitleRight.setImageResource(com.ixmetia.car.R.drawable.img_credit_calculator);
        // The number is formatted into the contact string resource; onClick dials the same number
        // string.
        String contactText = String.format(getString(com.ixmetia.car.R.string.credit_result_contact), "0000-00000000");
        tvCreditResultContact.setText(contactText);
        // The switch compares string contents, so an extra of "4" selects CREDIT_FAILED and makes
        // the failure and reapply panels visible.
        switch (credit_status) {
            case CREDIT_SUCCESS:
                tvCreditLimitMoney.setText(loan_limit);
                // date_limit is inserted into the time-limit string resource; loan_limit is shown
                // unformatted on the line above.
                String timeLimitText = String.format(getResources().getString(com.ixmetia.car.R.string.credit_result_time_limit), date_limit);
                tvCreditLimitTime.setText(timeLimitText);
                itemCreditSuccess.setVisibility(View.VISIBLE);
                itemCreditApplyloan.setVisibility(View.VISIBLE);
                break;
            case CREDIT_WAIT:
                itemCreditWait.setVisibility(View.VISIBLE);
                break;
            case CREDIT_FAILED:
                itemCreditFailed.setVisibility(View.VISIBLE);
                itemCreditReapply.setVisibility(View.VISIBLE);
                break;
            default:
                // An unrecognised status closes the screen. initView still returns normally, so
                // setListener runs afterwards.
                finish();
                break;

        }
    }

    /**
     * The apply-loan, reapply, contact and calculator views get this activity as their click listener here.
     */
    private void setListener() {
        btCreditResultApplyloan.setOnClickListener(this);
        btCreditResultReapply.setOnClickListener(this);
        tvCreditResultContact.setOnClickListener(this);
        ivTitleRight.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_credit_result_contact:
                //联系客服
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-00000000"));
                // The dial Intent opens the phone app with the number filled in; the user still
                // has to place the call.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.iv_title_right:
                //计算器
                startActivity(new Intent(this, CreditLoanCalculatorActivity.class));
                break;
            case R.id.bt_credit_result_applyloan:
                // 马上申请
                if(resultPresenter.isNotGreater(etApplyloanMoney.getText().toString().trim(),loan_limit)){
                    // cancel is reached only when the presenter's isNotGreater check of the
                    // trimmed typed amount against loan_limit returns true.
                    resultPresenter.cancel();
                }
                break;
            case R.id.bt_credit_result_reapply:
                // 重新申请
                if (resultPresenter.isNotNull(etReapplySp.getText().toString().trim())) {
                    // The trimmed reapply text is sent with the current user id, and only after
                    // the presenter's isNotNull check accepts it.
                    resultPresenter.queryResult(UserInfoUtils.getUserId(), etReapplySp.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void showResultProgress() {
        showProgress();
    }

    @Override
    public void showResultProgress(int msgId) {
        // The message id is resolved to a string here, so callers pass a resource id rather than
        // text.
        showProgress(getString(msgId));
    }

    @Override
    public void dismissResultProgress() {
    }
}
