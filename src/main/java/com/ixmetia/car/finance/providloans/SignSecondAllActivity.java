/*
 * Shows the summary list for the document steps and lets the user submit them. SignSecondPresenter
 * does the loading and the upload, while this activity supplies the views and the loading, hiding
 * and error callbacks that ISignAllSecondViewInterf requires.
 */
package com.ixmetia.car.finance.providloans;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.CarSignedBinding;
import com.ixmetia.car.finance.appmanage.BaseFActivity;
import com.ixmetia.car.finance.providloans.interf.ISignAllSecondViewInterf;
import com.ixmetia.car.finance.providloans.presenter.SignSecondPresenter;

public class SignSecondAllActivity extends BaseFActivity implements ISignAllSecondViewInterf {
    @Override
    protected void initView(Bundle savedInstanceState) {
        activityCarinfoSignedBinding = DataBindingUtil.setContentView(this, R.layout.activity_carinfo_signed);
        // The presenter is created here, before onResume first uses it with the binding's list.
        signAllSecondPresent = new SignSecondPresenter(this, this);
        setTitle("购车资料");
    }


    @Override
    protected void initData() {
        activityCarinfoSignedBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signAllSecondPresent.uploadAndFinish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the activity resumes, so the list is refreshed whenever the
        // user comes back to this screen.
        signAllSecondPresent.loadStatusList( activityCarinfoSignedBinding.signedList);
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

    private SignSecondPresenter signAllSecondPresent;
    private CarSignedBinding activityCarinfoSignedBinding;
}
