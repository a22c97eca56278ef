/*
 * Runs second-stage signing. uploadAndFinish uploads images through SignSecondModel; on success it
 * closes SignSecondActivity through its static instance if set, opens BuyCarSearchActivity and
 * finishes the current activity, and on failure it hides loading and shows the message.
 * loadStatusList and refreshAdapter work as in the first stage, but with SecondStatusAdapter.
 */
package com.ixmetia.car.finance.providloans.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ixmetia.car.finance.bean.UploadPath;
import com.ixmetia.car.finance.providloans.BuyCarSearchActivity;
import com.ixmetia.car.finance.providloans.SignSecondActivity;
import com.ixmetia.car.finance.providloans.adapter.SecondStatusAdapter;
import com.ixmetia.car.finance.providloans.adapter.item.StatusItem;
import com.ixmetia.car.finance.providloans.interf.ISignAllSecondViewInterf;
import com.ixmetia.car.finance.providloans.interf.ISignVllSeoncdModelInterf;
import com.ixmetia.car.finance.providloans.sign.SignSecondModel;
import com.ixmetia.car.finance.utils.FileUploadUtils;

import java.util.List;

public class SignSecondPresenter {

    private ISignAllSecondViewInterf view;

    private Activity activity;

    private ISignVllSeoncdModelInterf model;

    private List<StatusItem> statusList;

    private SecondStatusAdapter adapter;

    private List<UploadPath> uploadPaths;


    public SignSecondPresenter(ISignAllSecondViewInterf view, Activity activity) {
        this.view = view;
        this.activity = activity;
        this.model = new SignSecondModel();
    }

    /**
     * Unlike the first stage, a successful upload moves on directly, with no further server
     * request.
     */
    public void uploadAndFinish() {
        view.showLoading();

        model.UploadImage(activity, new FileUploadUtils.UploadListener() {
            @Override
            public void UploadSuccess() {
                if (SignSecondActivity.instance != null) {
                    // Closed only when the static instance is set, so a missing screen is
                    // tolerated.
                    SignSecondActivity.instance.finish();
                }
                view.hideLoading();
                Intent intent = new Intent();
                intent.setClass(activity, BuyCarSearchActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }

            @Override
            public void UploadFail(String e) {
                view.hideLoading();
                view.showError("" + e);
            }
        });
    }


    public void loadStatusList(ListView listView) {
        // The model supplies the rows, and the list is passed to the adapter without a copy.
        statusList = model.getListStatus(activity);
        adapter = new SecondStatusAdapter(activity, statusList);
        listView.setAdapter(adapter);
        refreshAdapter();
    }

    /**
     * Requires loadStatusList to have run first, because adapter is null until then.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

}
