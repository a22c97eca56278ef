/*
 * Renders two buttons, one to subscribe to similar cars and one for a price drop reminder.
 * Subscribing opens a dialog seeded with the model's trade filter. The price drop reminder
 * requires login, then shows a confirm dialog, and confirming posts TYPE_PRICE_DROP_REMINDER on
 * the bus.
 */
package com.ixmetia.car.component;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.ixmetia.car.EventMessage;
import com.ixmetia.car.MvvmActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.cardetail.TradeReminderViewModel;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.widget.CustomDialogWithBuilder;
import com.ixmetia.car.widget.DialogSubscribe;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

public class SubscribeComponent extends BaseComponent<TradeReminderViewModel, View> {

    public SubscribeComponent(MvvmActivity activity) {
        super(activity, R.layout.component_car_2button);
    }

    @Override
    public void render(View view, TradeReminderViewModel model) {
        view.findViewById(R.id.ll_subscribe_familiar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEventWithCurView("APP_CarDetail_sub");
                // When the filter is missing, a toast with the trade id is shown instead of the
                // dialog. This button does not check login.
                if (model.tradeFilter == null) {
                    ToastUtil.showShortToast("获取订阅条件失败" + model.tradeId);
                } else {
                    showSubscribeDialog();
                }
            }
        });

        view.findViewById(R.id.ll_notify_discount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEventWithCurView("APP_CarDetail_click_remind");
                if (App.isLogin()) {
                    showPriceDropDialog();
                } else {
                    UrlRouter.openUrl(activity, UrlConfig.getLoginUrl());
                }
            }
        });
    }

    /**
     * Reads the model field set by bindData, so a bind must come first. The filter goes into the
     * arguments as a Serializable, along with a true flag under "ARG_showCarCount".
     */
    public void showSubscribeDialog(){
        DialogSubscribe subscribeDialog = new DialogSubscribe();
        subscribeDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_subscribe);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_filtrateCondition", model.tradeFilter);
        bundle.putBoolean("ARG_showCarCount", true);
        subscribeDialog.setArguments(bundle);
        subscribeDialog.show(activity.getFragmentManager(), "DialogSubscribe");
    }

    /**
     * Cancel passes no listener. Confirm only posts TYPE_PRICE_DROP_REMINDER, leaving the actual
     * request to whatever subscribes to that message type.
     */
    public void showPriceDropDialog() {
        CustomDialogWithBuilder.Builder builder = new CustomDialogWithBuilder.Builder(context);
        builder.setTitle("降价提醒").setMessage("车主降价后，我们会在第一时间通知您").
                setNegativeButton("取消", null).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        eventBus.post(EventMessage.obtain(EventMessage.TYPE_PRICE_DROP_REMINDER));
                    }
                }).create().show();
    }
}
