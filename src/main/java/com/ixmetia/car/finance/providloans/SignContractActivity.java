/*
 * A contract-signing screen. An agreement toggle gates the sign button, and three buttons open the
 * loan, service and GPS contract pages in ContractWebActivity. Signing passes the user id and the
 * loan number stored under LoanParams.LOAN_NO_KEY to SignContractPresenter, which reports back
 * through the loading and error callbacks. The accepted flag starts true, and initData sets the
 * matching check image and button look so the view and the flag agree from the start.
 */
package com.ixmetia.car.finance.providloans;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.ActivitySignContractBinding;
import com.ixmetia.car.finance.appmanage.BaseFActivity;
import com.ixmetia.car.finance.appmanage.LoanParams;
import com.ixmetia.car.finance.providloans.interf.ISignContractViewInterf;
import com.ixmetia.car.finance.providloans.presenter.SignContractPresenter;
import com.ixmetia.car.utils.FileInfoStore;

import yxl.finance.util.FinanceLogger;

/**
 * <p/>
 * 描述：合同签署
 */
public class SignContractActivity extends BaseFActivity implements ISignContractViewInterf {
    private ActivitySignContractBinding activitySignContractBinding;
    private SignContractPresenter signContractPresent;
    /**
     * Whether the agreement is accepted. The sign handler does nothing while it is false, on top
     * of the button being made unclickable.
     */
    private boolean isCheck = true;


    @Override
    protected void initView(Bundle savedInstanceState) {
        activitySignContractBinding = DataBindingUtil.setContentView(this, R.layout.activity_sign_contract);
        signContractPresent = new SignContractPresenter(this, this);
        setTitle(getResources().getString(R.string.finance_base_title));
        FinanceLogger.log("userid", "" + getUid());
    }

    @Override
    protected void initData() {
        // These three lines match isCheck starting as true. Changing one without the other puts
        // the checkbox look and the flag out of step.
        activitySignContractBinding.checkImage.setBackgroundResource(R.drawable.pay_checked);
        activitySignContractBinding.signButton.setClickable(true);
        activitySignContractBinding.signButton.setBackgroundResource(R.drawable.sign_btn_bg);
        activitySignContractBinding.signButton.setOnClickListener(v -> {
            // The flag is checked again here, so signing depends on isCheck and not only on
            // whether the button is clickable.
            if (isCheck) {
                signContractPresent.signContract(getUid(), FileInfoStore.getInstance(SignContractActivity.this).getString(LoanParams.LOAN_NO_KEY));
            }
        });

        activitySignContractBinding.agreementLayout.setOnClickListener(v -> {
            // Each tap flips the flag and sets the image, clickability and background to match it.
            // Two taps bring back the accepted state.
            if (isCheck) {
                activitySignContractBinding.checkImage.setBackgroundResource(R.drawable.item_unchecked);
                isCheck = false;
                activitySignContractBinding.signButton.setClickable(false);
                activitySignContractBinding.signButton.setBackgroundResource(R.drawable.unsign_btn_bg);
            } else {
                activitySignContractBinding.checkImage.setBackgroundResource(R.drawable.pay_checked);
                isCheck = true;
                activitySignContractBinding.signButton.setClickable(true);
                activitySignContractBinding.signButton.setBackgroundResource(R.drawable.sign_btn_bg);
            }
        });
        // Codes 0, 1 and 2 must match the branches in ContractWebActivity: 0 for the loan
        // contract, 1 for the service contract, 2 for the GPS contract.
        activitySignContractBinding.loanContractButton.setOnClickListener(v -> {
            intentContract(0);

        });
        activitySignContractBinding.gpsContractButton.setOnClickListener(v -> intentContract(2));
        activitySignContractBinding.serviceContractButton.setOnClickListener(v -> intentContract(1));
    }

    /**
     * Starts ContractWebActivity with the code as the contract_code extra. This activity is not
     * finished, so back returns here.
     */
    private void intentContract(int loan_contract_code) {
        Intent intent = new Intent();
        intent.setClass(SignContractActivity.this, ContractWebActivity.class);
        intent.putExtra("contract_code", loan_contract_code);
        startActivity(intent);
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
    public void showError(String error) {
        showToast(error);
    }
}
