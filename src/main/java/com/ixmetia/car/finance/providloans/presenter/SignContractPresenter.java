/*
 * Signs a loan contract: it disables the sign button, shows loading, asks the model to sign for
 * the user and loan, and on success opens FStartActivity. Each failure path, whether a network
 * error, a server-reported failure or an unparseable response, hides loading, shows an error and
 * restores the button's enabled state and background. The button stays disabled only while a
 * request is pending or after success.
 */
package com.ixmetia.car.finance.providloans.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ixmetia.car.R;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.financestart.FStartActivity;
import com.ixmetia.car.finance.providloans.interf.ISignContractModelInterf;
import com.ixmetia.car.finance.providloans.interf.ISignContractViewInterf;
import com.ixmetia.car.finance.providloans.sign.SignContractModel;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.ixmetia.car.utils.Logger;

import okhttp3.Call;

public class SignContractPresenter {

    private ISignContractViewInterf view;

    private Activity activity;

    private ISignContractModelInterf model;

    public SignContractPresenter(ISignContractViewInterf view, Activity activity) {
        this.view = view;
        this.activity = activity;
        this.model = new SignContractModel();
    }

    public void signContract(String userId, String loanNo) {
        // disable the button while the request is running
        activity.findViewById(R.id.check_contract_btn).setEnabled(false);
        // The background swap goes with the disabled state; every failure path below restores both
        // together.
        activity.findViewById(R.id.check_contract_btn).setBackgroundResource(R.drawable.unsign_btn_bg);

        view.showLoading();
        // The callbacks run after the request ends, so the button state set above holds for the
        // whole request.
        model.SignContract(activity, userId, loanNo, new ResponseCallback() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                view.hideLoading();
                view.showError("" + e.toString());
                activity.findViewById(R.id.check_contract_btn).setEnabled(true);
                // Restored on network failure so the user can try again.
                activity.findViewById(R.id.check_contract_btn).setBackgroundResource(R.drawable.sign_btn_bg);
            }

            @Override
            public void onResponse(String response, int id) {
                view.hideLoading();
                Logger.verbose("contract", "" + response);
                BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                if (baseBean != null) {
                    if (baseBean.isIs_success()) {
                        Intent intent = new Intent();
                        intent.setClass(activity, FStartActivity.class);
                        // On success the button stays disabled and this activity is not finished.
                        activity.startActivity(intent);
                    } else {
                        view.showError("" + baseBean.getError_message());
                        activity.findViewById(R.id.check_contract_btn).setEnabled(true);
                        activity.findViewById(R.id.check_contract_btn).setBackgroundResource(R.drawable.sign_btn_bg);
                    }
                } else {
                    // A null parse result counts as failure and also re-enables the button.
                    view.showError("数据解析错误");
                    activity.findViewById(R.id.check_contract_btn).setEnabled(true);
                    activity.findViewById(R.id.check_contract_btn).setBackgroundResource(R.drawable.sign_btn_bg);
                }
            }
        });
    }

}
