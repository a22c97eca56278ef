/*
 * Lets the user enter a loan amount, capped by a stored price, and sends it through
 * LoanMoneyAmountPresenter. initView binds the layout and adds a header holding the amount field
 * and calculate button to the pull-to-refresh list. initData creates the presenter, gives it the
 * list, and then wires the buttons. Through the view interface, the presenter reads the typed
 * amount with getLoanAmount and drives the loading dialog and error toasts.
 */
package com.ixmetia.car.finance.checkloan.loanmoneyamount;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.ActivityLoanMoneyAmountBinding;
import com.ixmetia.car.databinding.HeadLoadMoneyMutiCalBinding;
import com.ixmetia.car.finance.appmanage.BaseFActivity;
import com.ixmetia.car.finance.callback.CalculateMoneyCallback;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.interf.ILoanMoneyAmountViewInterf;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.presenter.LoanMoneyAmountPresenter;
import com.ixmetia.car.utils.FileInfoStore;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ta.utdid2.android.utils.StringUtils;

import yxl.finance.log.FinanceLogger;

public class LoanMoneyAmountActivity extends BaseFActivity implements ILoanMoneyAmountViewInterf {
    private ActivityLoanMoneyAmountBinding activityLoanMoneyAmountBinding;
    private ListView mutiGiveMoneys;
    private HeadLoadMoneyMutiCalBinding headLoadMoneyMutiCalBinding;

    private LoanMoneyAmountPresenter loanMoneyAmountPresenter;
    private LoanMoneyMutiAdapter loanMoneyMutiAdapter;

    private String baseCarInfo;

    /**
     * Filled from the stored "price" value in setListener. The confirm button rejects any parsed
     * amount above it.
     */
    private double tempPrice = 0;// 用于控制借款最大值
    /**
     * Keeps the last value that parsed; input that is not a number is rejected before any
     * comparison.
     */
    private double inputPrice = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        activityLoanMoneyAmountBinding = DataBindingUtil.setContentView(this, R.layout.activity_loan_money_amount);
        setTitle(getResources().getString(R.string.finance_loan_money_amount));

        // BOTH allows pulling down from the top and pulling up from the bottom.
        activityLoanMoneyAmountBinding.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        mutiGiveMoneys = activityLoanMoneyAmountBinding.refreshListView.getRefreshableView();
        // The header is added here, before initData gives the list to the presenter.
        View head = LayoutInflater.from(this).inflate(R.layout.head_load_money_muti_cal, null, false);
        headLoadMoneyMutiCalBinding = (HeadLoadMoneyMutiCalBinding) DataBindingUtil.bind(head);
        mutiGiveMoneys.addHeaderView(head);



    }

    @Override
    protected void initData() {
        // The activity is passed both as Context and as the view interface the presenter calls
        // back.
        loanMoneyAmountPresenter = new LoanMoneyAmountPresenter(this, this);

        ListView listView = activityLoanMoneyAmountBinding.refreshListView.getRefreshableView();
        loanMoneyAmountPresenter.setupListView(listView);

        setListener();



    }

    private void setListener() {
        // Pre-fills the field with the cap as a double string. For example, a stored "80000" shows
        // as "80000.0".
        tempPrice = Double.valueOf(FileInfoStore.getInstance(this).getValue("price"));
        FinanceLogger.verbose("temprice", "" + tempPrice);
        headLoadMoneyMutiCalBinding.amountInput.setText(String.valueOf(tempPrice));

        headLoadMoneyMutiCalBinding.calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(headLoadMoneyMutiCalBinding.amountInput.getText().toString())) {
                    showToast("请输入金额");
                } else {
                    // Only an empty field is refused here. Any non-empty text goes to the
                    // presenter with argument 1.
                    loanMoneyAmountPresenter.calculateMoney(1);
                }
            }
        });

        activityLoanMoneyAmountBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any text that does not parse, empty text included, shows the prompt and
                    // returns, leaving inputPrice unchanged.
                    inputPrice = Double.valueOf(headLoadMoneyMutiCalBinding.amountInput.getText().toString());
                } catch (Exception e) {
                    showToast("请输入金额");
                    return;
                }

                if (StringUtils.isEmpty(headLoadMoneyMutiCalBinding.amountInput.getText().toString())) {
                    showToast("请输入金额");
                } else if (inputPrice > tempPrice) {
                    showToast("您的贷款金额最高不超过" + tempPrice + "元,请重新输入！");
                } else {
                    // Sends the raw field text rather than the parsed number, fixed literal values
                    // for the remaining details, and the cap as a string.
                    loanMoneyAmountPresenter.checkToSave(getUid(), getMobile(), headLoadMoneyMutiCalBinding.amountInput.getText()
                            .toString(), "暂无", 0, "暂无-暂无", "0000/00/00", String.valueOf(tempPrice));
                }
            }
        });

    }

    @Override
    public void loadAnswerList(CalculateMoneyCallback callback) {

    }

    @Override
    public String getLoanAmount() {
        // Returns the text as typed, with no parsing or trimming.
        return "" + headLoadMoneyMutiCalBinding.amountInput.getText().toString();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void showFailed(String msg) {
        // msg + "" turns a null message into the text "null" rather than passing null on.
        showToast(msg + "");
    }



}
