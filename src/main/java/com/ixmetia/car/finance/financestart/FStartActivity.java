/*
 * Loan start screen. It shows credit details passed in by FinanceIntentPresenter and routes the
 * loan and repayment buttons by the loan status fetched from the server. initView binds the layout
 * and reads the CreditBean extra. initData creates FStartPresenter, fills the credit panel and
 * wires the repayment button. Every onResume reloads the status through the presenter. The result
 * arrives in showStatus, which rebinds the loan button to the new status and enables or disables
 * the repayment button. The status is refreshed on every return to this screen, so both buttons
 * always reflect the latest server state.
 */
package com.ixmetia.car.finance.financestart;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.ActivityFinanceStartBinding;
import com.ixmetia.car.finance.appmanage.BaseFActivity;
import com.ixmetia.car.finance.appmanage.LoanParams;
import com.ixmetia.car.finance.bean.CreditBean;
import com.ixmetia.car.finance.bean.StatusBean;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.LoanMoneyAmountActivity;
import com.ixmetia.car.finance.contract.ContractActivity;
import com.ixmetia.car.finance.contract.model.ContractBean;
import com.ixmetia.car.finance.creditapply.CreditApplyResultActivity;
import com.ixmetia.car.finance.financestart.interf.IFStartViewInterf;
import com.ixmetia.car.finance.financestart.presenter.FStartPresenter;
import com.ixmetia.car.finance.providloans.CheckFailActivity;
import com.ixmetia.car.finance.providloans.SignFirstActivity;
import com.ixmetia.car.finance.providloans.SignFirstStatusActivity;
import com.ixmetia.car.finance.providloans.SignSecondActivity;
import com.ixmetia.car.finance.repayment.RepayActivity;
import com.ixmetia.car.utils.FileInfoStore;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.ta.utdid2.android.utils.StringUtils;

/**
 * 金融贷款开始页面
 */
public class FStartActivity extends BaseFActivity implements IFStartViewInterf {
    ActivityFinanceStartBinding activityFinanceStartBinding;
    private FStartPresenter fStartPresenter;
    /**
     * Stays null when the activity starts without extras. initData then keeps the credit panel
     * invisible.
     */
    private CreditBean creditBean;

    @Override
    protected void initView(Bundle bundle) {
        activityFinanceStartBinding = DataBindingUtil.setContentView(this, R.layout.activity_finance_start);
        setTitle(getResources().getString(R.string.finance_base_title));
        // Read as a Parcelable under "credit", which matches how FinanceIntentPresenter puts it.
        if (getIntent().getExtras() != null)
            creditBean = (CreditBean) getIntent().getExtras().getParcelable("credit");
    }

    @Override
    protected void initData() {
        fStartPresenter = new FStartPresenter(this, this);
        if (creditBean != null) {
            // The price is cached as a string under "price" in the shared store so that later
            // screens can read it.
            FileInfoStore.getInstance(this).put("price", "" + creditBean.getPrice());
            // showFlag "0" fills and shows the panel, and "1" hides it. INVISIBLE keeps its space
            // in the layout. For any other value, the layout's default visibility is left as is.
            if (creditBean.getShowFlag().equals("0")) {
                activityFinanceStartBinding.creditInfoLayout.setVisibility(View.VISIBLE);
                // The text is prefixed with "" so that setText receives a String rather than a
                // value it would treat as a resource id.
                activityFinanceStartBinding.overDateText.setText("" + creditBean.getOverDate());
                activityFinanceStartBinding.priceText.setText(creditBean.getPrice() + "元");
            }
            if (creditBean.getShowFlag().equals("1")) {
                activityFinanceStartBinding.creditInfoLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            activityFinanceStartBinding.creditInfoLayout.setVisibility(View.INVISIBLE);
        }

        // The loan button is not wired here. It gets its listener only after showStatus delivers a
        // non-empty status.
        setListener();
    }

    /**
     * 初始化事件，还款
     */
    private void setListener() {
        activityFinanceStartBinding.giveMoneyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(FStartActivity.this, RepayActivity.class);
                // The credit bean, possibly null, is forwarded unchanged to the repayment screen.
                intent.putExtra("credit", creditBean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        // Relies on initData having created fStartPresenter. Runs on every resume, so coming back
        // from a signing or repayment screen refreshes both buttons.
        fStartPresenter.loadStatus(getUid(), activityFinanceStartBinding.giveMoneyButton);
        super.onResume();
    }

    @Override
    public void showLoading() {
        // Delegates to the base activity's progress dialog, paired with dismiss in HideLoading.
        showProgress();
    }

    @Override
    public void HideLoading() {
        dismiss();
    }

    @Override
    public void showError(String message) {

    }

    /**
     * Called on each status refresh. It replaces the previous listener, so a click always routes
     * on the most recently loaded status.
     */
    private void loanMoneyListener(final StatusBean statusBean) {
        activityFinanceStartBinding.loanMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Logger.debug("status:" + statusBean.getStatus());
                // Status "0" asks for the loan amount. "1" and "2" open the first and second
                // signing steps. "3" opens the contract screen. "4" and "5" show the first signing
                // result. "6" shows the failure page. "7" reveals the approval panel in place. "8"
                // shows an audit toast. Any other value does nothing.
                switch (statusBean.getStatus()) {
                    case "0":
                        intent.setClass(FStartActivity.this, LoanMoneyAmountActivity.class);
                        startActivity(intent);
                        break;
                    case "1":
                        intent.setClass(FStartActivity.this, SignFirstActivity.class);
                        startActivity(intent);
                        break;
                    case "2":
                        intent.setClass(FStartActivity.this, SignSecondActivity.class);
                        startActivity(intent);
                        break;
                    case "3":
                        // Sets up a pre-sign contract request for the three consumer-loan
                        // contracts. The loan number and e-sign account come from the status
                        // response.
                        ContractBean contractBean = new ContractBean();
                        contractBean.setContractType("consumerLoan,consumerLoanService,consumerLoanGPS");
                        contractBean.setStep("beforeSign");
                        contractBean.setIntent("contractSign");
                        contractBean.setBizNo(statusBean.getLoanNo());
                        contractBean.seteSignAccount(statusBean.getAccountId());
                        intent.setClass(FStartActivity.this, ContractActivity.class);
                        intent.putExtra("contractBean", contractBean);
                        startActivity(intent);
                        break;
                    case "4":
                        intent.setClass(FStartActivity.this, SignFirstStatusActivity.class);
                        startActivity(intent);
                        break;
                    case "5":
                        intent.setClass(FStartActivity.this, SignFirstStatusActivity.class);
                        startActivity(intent);
                        break;
                    case "6":
                        intent.setClass(FStartActivity.this, CheckFailActivity.class);
                        startActivity(intent);
                        break;
                    case "7":
                        activityFinanceStartBinding.approvalLayout.setVisibility(View.VISIBLE);
                        break;
                    case "8":
                        ToastUtil.showShortToast(R.string.finance_audit_message);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void showStatus(StatusBean statusBean) {
        String status = statusBean.getStatus();
        // An empty or null status sends the user to the credit result list as status "2". finish()
        // removes this screen from the back stack.
        if (TextUtils.isEmpty(status)) {//status等于空，进入信审结果列表
            Intent intent = new Intent(FStartActivity.this, CreditApplyResultActivity.class);
            intent.putExtra("status", "2");
            startActivity(intent);
            finish();
        } else {
            // The loan number is cached only when present, so an empty value does not overwrite
            // one stored earlier.
            if (!StringUtils.isEmpty(statusBean.getLoanNo())) {
                FileInfoStore.getInstance(this).put(LoanParams.LOAN_NO_KEY, statusBean.getLoanNo());
            }
            loanMoneyListener(statusBean);
            switch (status) {
                case "0":
                case "1":
                case "2":
                case "3":
                case "4":
                case "5":
                    // Statuses "0" to "6" show the greyed-out image and block clicks on the
                    // repayment button.
                    activityFinanceStartBinding.giveMoneyButton.setImageResource(R.drawable.finance_give_money_not_click);
                    activityFinanceStartBinding.giveMoneyButton.setClickable(false);
                    break;
                case "6":
                    activityFinanceStartBinding.giveMoneyButton.setImageResource(R.drawable.finance_give_money_not_click);
                    activityFinanceStartBinding.giveMoneyButton.setClickable(false);
                    break;
                case "7":
                    // Only status "7" enables repayment. Any status not listed, such as "8",
                    // leaves the button as it was.
                    activityFinanceStartBinding.giveMoneyButton.setImageResource(R.drawable.finance_start_give_money_btn);
                    activityFinanceStartBinding.giveMoneyButton.setClickable(true);
                    break;
            }
        }
    }
}
