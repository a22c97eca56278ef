/*
 * Loads the user's loan status for FStartActivity and turns the server reply into view calls.
 * loadStatus shows loading, asks FStartModel for the status and hides loading before handling
 * either outcome. A body that cannot be parsed reports a network error, and a failed result
 * reports the server's message. A successful result is parsed into StatusBean and passed to
 * showStatus.
 */
package com.ixmetia.car.finance.financestart.presenter;

import android.app.Activity;
import android.widget.ImageButton;

import com.ixmetia.car.R;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.bean.StatusBean;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.financestart.interf.IFStartModelInterf;
import com.ixmetia.car.finance.financestart.interf.IFStartViewInterf;
import com.ixmetia.car.finance.financestart.model.FStartModel;
import com.ixmetia.car.finance.utils.JsonUtils;

import okhttp3.Call;

import yxl.finance.log.FinanceLogger;

public class FStartPresenter {

    private IFStartModelInterf model;
    private IFStartViewInterf view;
    private Activity activity;

    /**
     * The parameter order is view first, then activity. FStartActivity passes itself for both.
     */
    public FStartPresenter(IFStartViewInterf viewInterf, Activity activity) {
        this.view = viewInterf;
        model = new FStartModel();
        this.activity = activity;
    }

    public void loadStatus(String uid, final ImageButton button) {
        view.showLoading();
        model.initStatus(activity, uid, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.HideLoading();
                view.showError("" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                view.HideLoading();
                FinanceLogger.log("status", "" + response);
                BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                // A null BaseBean means the body could not be parsed, so the localized network
                // error string is shown.
                if (baseBean == null) {
                    view.showError(activity.getString(R.string.finance_net_error));
                    return;
                }
                if (baseBean.isIs_success()) {
                    // A success with an empty or null result returns silently. showStatus is not
                    // called, so the loan button keeps its previous listener.
                    if (baseBean.getResult() == null || baseBean.getResult().length() == 0) {
                        return;
                    }
                    StatusBean statusBean = JsonUtils.fromJson(baseBean.getResult(), StatusBean.class);
                    if (statusBean != null) {
                        view.showStatus(statusBean);
                    }
                } else {
                    // Concatenating with "" guarantees a non-null String even when the server
                    // omits error_message.
                    view.showError("" + baseBean.getError_message());
                }

            }
        });

    }

    public void release() {

    }
}
