/*
 * Offers a subscription to cars like this one: tapping the subscribe row logs the tap and opens a
 * DialogSubscribe filled with the model's filter condition.
 */
package com.ixmetia.car.component;

import android.os.Bundle;
import android.view.View;

import com.ixmetia.car.MvvmActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.cardetail.TradeFilterViewModel;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.widget.DialogSubscribe;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

public class CarSubscribeComponent extends BaseComponent<TradeFilterViewModel, View> {

    public CarSubscribeComponent(MvvmActivity activity) {
        super(activity, R.layout.component_car_subscribe);
    }

    @Override
    public void render(View view, final TradeFilterViewModel model) {
        view.findViewById(R.id.ll_subscribe_familiar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEventWithCurView("APP_CarDetail_sub");

                // A null filterCondition shows a failure toast instead of opening the dialog.
                if (model.filterCondition == null) {
                    ToastUtil.showShortToast("获取订阅条件失败");
                } else {
                    showSubscribeDialog();
                }
            }
        });
    }

    /**
     * This method is public, so it can be called outside the click path. It reads the inherited
     * model field rather than the render argument, passes the condition serialized under
     * ARG_filtrateCondition, and sets ARG_showCarCount to true.
     */
    public void showSubscribeDialog() {
        DialogSubscribe dialog = new DialogSubscribe();
        dialog.setStyle(1, R.style.dialog_subscribe);
        Bundle arg = new Bundle();
        arg.putSerializable("ARG_filtrateCondition", model.filterCondition);
        arg.putBoolean("ARG_showCarCount", true);
        dialog.setArguments(arg);
        dialog.show(activity.getFragmentManager(), "DialogSubscribe");
    }
}
