/*
 * Runs the SP check and SP intent flows by calling SpModel and mapping each reply onto ISpView.
 * Each request shows the SP progress first and hides it in both callbacks. A passed check hands
 * off to SpSuperRealPresenter to start SP authorization. A successful intent shows the SP dialog.
 * Failures show the server's error message when it is non-empty and a fixed string resource
 * otherwise.
 */
package com.ixmetia.car.finance.checkloan.loanmoneyamount.presenter;

import android.app.Activity;

import com.ixmetia.car.R;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.model.SpModel;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.interf.ISpModel;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.interf.ISpView;
import com.ixmetia.car.finance.credit.presenter.SpSuperRealPresenter;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.utils.JsonUtils;

import okhttp3.Call;

public class SpPresenter {
    /**
     * The check passes only when the result string equals this exactly; equals on the constant
     * also copes with a null result.
     */
    public static final String SUCCESS_VALUE = "Y";
    private ISpView view;
    private ISpModel model;
    private Activity activity;

    public SpPresenter(Activity activity, ISpView view) {
        this.view = view;
        model = new SpModel();
        this.activity = activity;
    }

    public void checkSp(String userId, String mobile, String spId, String merchant_id) {
        // A null or empty merchant_id sends no request and only shows the credit_sp_check prompt.
        if (merchant_id != null && merchant_id.length() != 0) {
            view.showSpProgress();
            model.spCheck(activity, userId, mobile, spId, merchant_id, new ResponseCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    view.hideSpProgress();
                    view.showSpToast(e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    view.hideSpProgress();
                    BaseBean baseBean = JsonUtils.parseObject(response, BaseBean.class);
                    if (baseBean != null && baseBean.isIs_success()) {
                        // A successful reply can still refuse: any result other than Y falls to
                        // the error message, or credit_sp_commit_error when that message is null
                        // or empty.
                        if (SUCCESS_VALUE.equals(baseBean.getResult())) {
                            new SpSuperRealPresenter(view, activity).startSpAuth(activity);
                        } else if (baseBean.getError_message() != null && baseBean.getError_message().length() > 0) {
                            view.showSpToast(baseBean.getError_message());
                        } else {
                            view.showSpToast(activity.getString(R.string.credit_sp_commit_error));
                        }
                    } else {
                        // Covers both an unparsable reply and is_success false, using the same
                        // fallback string as a refused check.
                        if (baseBean != null && baseBean.getError_message() != null && baseBean.getError_message().length() > 0) {
                            view.showSpToast(baseBean.getError_message());
                        } else {
                            view.showSpToast(activity.getString(R.string.credit_sp_commit_error));
                        }
                    }
                }
            });
        } else {
            view.showSpToast(activity.getString(R.string.credit_sp_check));
        }
    }

    public void submitSp(String userId, String mobile, String city) {
        view.showSpProgress();
        model.spIntent(activity, userId, mobile, city, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideSpProgress();
                view.showSpToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                view.hideSpProgress();
                BaseBean baseBean = JsonUtils.parseObject(response, BaseBean.class);
                // Unlike checkSp, success here needs no particular result value.
                if (baseBean != null && baseBean.isIs_success()) {
                    view.showSpDialog();
                } else {
                    if (baseBean != null && baseBean.getError_message() != null && baseBean.getError_message().length() > 0) {
                        view.showSpToast(baseBean.getError_message());
                    } else {
                        // The intent flow falls back to finance_net_error rather than the commit
                        // error string.
                        view.showSpToast(activity.getString(R.string.finance_net_error));
                    }
                }
            }
        });
    }
}
