/*
 * A summary screen for the signing data. It reloads a status list into signedList each time it
 * resumes and submits the stored loan number through SignFirstPresenter when the submit button is
 * pressed. The presenter is created in initData and used in onResume, so initData must run before
 * the first onResume or the reload finds no presenter.
 */
package com.ixmetia.car.finance.providloans;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.CarSignedBinding;
import com.ixmetia.car.finance.appmanage.BaseFActivity;
import com.ixmetia.car.finance.appmanage.LoanParams;
import com.ixmetia.car.finance.providloans.adapter.StatusAdapter;
import com.ixmetia.car.finance.providloans.interf.ISignAllViewInterf;
import com.ixmetia.car.finance.providloans.presenter.SignFirstPresenter;
import com.ixmetia.car.utils.FileInfoStore;

public class SignAllActivity extends BaseFActivity implements ISignAllViewInterf {


    private CarSignedBinding activityCarinfoSignedBinding;
    private StatusAdapter statusAdapter;
    SignFirstPresenter signAllPresent;

    @Override
    protected void initView(Bundle savedInstanceState) {
        activityCarinfoSignedBinding = DataBindingUtil.setContentView(this, R.layout.activity_carinfo_signed);
    }

    @Override
    protected void initData() {
        signAllPresent = new SignFirstPresenter(this, this);
        activityCarinfoSignedBinding.submitButton.setOnClickListener(v -> {
            // The "" + prefix turns a missing stored loan number into the string "null" instead of
            // passing null to the presenter.
            signAllPresent.submit(getUid(), getMobile(), "" + FileInfoStore.getInstance(SignAllActivity.this).getString(LoanParams.LOAN_NO_KEY));
        });
        setTitle("\u8f66\u8f86\u8d44\u6599");

    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means returning to this screen from another one refreshes the
        // list.
        signAllPresent.loadStatusList(activityCarinfoSignedBinding.signedList);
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
        // The "" + prefix makes a null message show as the text "null" instead of passing null to
        // the toast helper.
        showToast("" + error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
