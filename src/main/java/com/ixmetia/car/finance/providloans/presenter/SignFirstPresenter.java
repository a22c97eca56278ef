/*
 * Runs first-stage signing. submit shows loading and uploads images through the model, and only
 * after the upload succeeds does it send the loan info check. If that check succeeds, it closes
 * SignFirstActivity through its static instance if set, opens SignFirstStatusActivity and finishes
 * the current activity. loadStatusList builds the status rows from the model and binds them to
 * StatusAdapter; refreshAdapter redraws them and needs loadStatusList to have run first.
 */
package com.ixmetia.car.finance.providloans.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.bean.UploadPath;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.providloans.SignFirstActivity;
import com.ixmetia.car.finance.providloans.SignFirstStatusActivity;
import com.ixmetia.car.finance.providloans.adapter.StatusAdapter;
import com.ixmetia.car.finance.providloans.adapter.item.StatusItem;
import com.ixmetia.car.finance.providloans.interf.ISignAllViewInterf;
import com.ixmetia.car.finance.providloans.interf.ISignFirstAllInterf;
import com.ixmetia.car.finance.providloans.sign.SignFirstAllModel;
import com.ixmetia.car.finance.utils.FileUploadUtils;
import com.ixmetia.car.finance.utils.JsonUtils;

import java.util.List;

import okhttp3.Call;

public class SignFirstPresenter {

    private ISignAllViewInterf view;

    private Activity activity;

    private ISignFirstAllInterf model;

    private List<StatusItem> statusList;

    private StatusAdapter adapter;

    private List<UploadPath> uploadPaths;


    public SignFirstPresenter(ISignAllViewInterf view, Activity activity) {
        this.view = view;
        this.activity = activity;
        this.model = new SignFirstAllModel();
    }

    /**
     * Loading is shown once here and hidden by whichever callback ends the chain.
     */
    public void submit(final String userId, final String mobile, final String loanNo) {
        view.showLoading();
        uploadImages(userId, mobile, loanNo);
    }

    /**
     * Calling this directly shows no loading indicator, though both end paths still hide it.
     */
    public void uploadImages(final String userId, final String mobile, final String loanNo) {

        model.UploadImage(activity, new FileUploadUtils.UploadListener() {
            @Override
            public void UploadSuccess() {
                // The info check is chained onto the upload's success, so in this flow it is sent
                // only after the images are uploaded.
                checkLoadInfo(activity, userId, mobile, loanNo);
            }

            @Override
            public void UploadFail(String e) {
                view.hideLoading();
                view.showError("" + e);
            }
        });
    }

    public void loadStatusList(ListView listView) {
        // The model decides the rows; the list instance is handed to the adapter as is.
        statusList = model.getListStatus(activity);
        adapter = new StatusAdapter(activity, statusList);
        listView.setAdapter(adapter);
        // Notifies right after binding, which makes refreshAdapter safe to call from now on.
        refreshAdapter();
    }

    public void checkLoadInfo(Context context, String userId, String mobile, String loanNo) {

        model.CheckLoadInfo(context, userId, mobile, loanNo, new ResponseCallback() {
            @Override
            public void onFailure(Call call, final Exception e, final int id) {
                view.hideLoading();
                view.showError("" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                view.hideLoading();
                BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                // If the response cannot be parsed, loading is hidden and no message is shown.
                if (baseBean != null) {
                    if (baseBean.isIs_success()) {
                        // The static instance is closed only when set, so this works whether or
                        // not that screen is still open.
                        if (SignFirstActivity.intance != null)
                            SignFirstActivity.intance.finish();
                        Intent intent = new Intent();
                        intent.setClass(activity, SignFirstStatusActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        view.showError("" + baseBean.getError_message());
                    }
                }
            }
        });
    }

    public void refreshAdapter() {
        // Requires loadStatusList to have run, since adapter is null before that.
        adapter.notifyDataSetChanged();
    }
}
