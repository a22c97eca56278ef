/*
 * Screen that shows loan calculator data. onCreate binds the views, builds a CalculatorPresenter
 * with this activity and asks it to load data. The ICreditCalculatorView callbacks forward
 * progress and toasts to the base activity and fill three text views from a CreditInfo.
 */
package com.ixmetia.car.finance.credit.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmetia.car.R;
import com.ixmetia.car.activitys.BaseFragmentActivity;
import com.ixmetia.car.finance.credit.model.CreditInfo;
import com.ixmetia.car.finance.credit.presenter.CalculatorPresenter;
import com.ixmetia.car.finance.credit.interf.ICreditCalculatorView;

public class CreditLoanCalculatorActivity extends BaseFragmentActivity implements ICreditCalculatorView {

    @BindView(R.id.tv_comm_title)
    TextView tvCommTitle;
    @BindView(R.id.tv_comm_right)
    TextView tvCommRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_calculator_rate)
    TextView tvCalculatorRate;
    @BindView(R.id.tv_calculator_time)
    TextView tvCalculatorTime;
    @BindView(R.id.tv_calculator_repay_type)
    TextView tvCalculatorRepayType;
    @BindView(R.id.tv_calculator_month_repay)
    TextView tvCalculatorMonthRepay;
    @BindView(R.id.et_calculator_money)
    EditText etCalculatorMoney;
    @BindView(R.id.tv_calculator_unit)
    TextView tvCalculatorUnit;
    @BindView(R.id.tv_calculator_unit1)
    TextView tvCalculatorUnit1;

    private CalculatorPresenter calculatorPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_calculator);
        // Binding must come before the presenter and initView, because the annotated fields stay
        // null until it runs.
        ButterKnife.bind(this);
        // The activity is passed as both constructor arguments.
        calculatorPresenter = new CalculatorPresenter(this, this);
        initView();
    }

    private void initView() {
        tvCommTitle.setText(getString(R.string.credit_calculator_title));
        // Loading starts only after the views are bound and the title is set, so any view callback
        // it triggers finds the fields ready.
        calculatorPresenter.loadCalculatorData();

        etCalculatorMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only when focus leaves the field. Text such as "", "abc" or 3000000000
                // (beyond int range) makes parseInt throw NumberFormatException, which is caught
                // below.
                if (!hasFocus) {
                    try {
                        Integer.parseInt(etCalculatorMoney.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        // an empty or non-numeric amount is left as typed
                    }
                }
            }
        });

    }

    @Override
    public void showCalProgress() {
        showProgress();
    }

    @Override
    public void showCalProgress(int msgId) {
        showProgress(getString(msgId));
    }

    @Override
    public void dismissProgress() {
        dismiss();
    }

    @Override
    public void initData(CreditInfo info) {
        // CreditInfo's limit, status and message fill the rate, time and repayment-type views
        // respectively; a null info here throws NullPointerException.
        tvCalculatorRate.setText(info.getLimit());
        tvCalculatorTime.setText(info.getStatus());
        tvCalculatorRepayType.setText(info.getMessage());
    }

    @Override
    public void showCalToast(String msg) {
        showToast(msg);
    }

}
