/*
 * Fills the car archive section from a CarBasicInfo. render finds the row views, copies the
 * model's text fields into them, and wires taps to a parameter explanation dialog, a parameter web
 * page, an area chooser and a 4S record query. The transfer city text view is kept in a field so
 * that the EventBus handler can replace its text after render, when a TYPE_TRANSFER_CITY_TEXT
 * message arrives. The parameter actions and the 4S row are active only when their model URLs are
 * non-empty.
 */
package com.ixmetia.car.component;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixmetia.car.EventMessage;
import com.ixmetia.car.MvvmActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.AreaActivity;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.cardetail.CarBasicInfo;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.widget.DialogBottom;
import com.ixmetia.car.widget.LineItem;
import com.ixmetia.chemaosdk.toolbox.LogUtil;
import com.ixmetia.chemaosdk.widget.iconfont.IconHtml;

import org.greenrobot.eventbus.Subscribe;

public class ArchivesComponent extends BaseComponent<CarBasicInfo, View>{

    /**
     * Set in render and read by onEvent, so onEvent depends on render having run at least once.
     */
    private TextView transferCityView;

    public ArchivesComponent(MvvmActivity activity) {
        super(activity, R.layout.component_car_archives);
    }

    @Override
    protected void render(View view, final CarBasicInfo model) {
        TextView kmView = (TextView) view.findViewById(R.id.tv_km);
        TextView registerDateView = (TextView) view.findViewById(R.id.tv_register_date);
        TextView gearboxView = (TextView) view.findViewById(R.id.tv_gearbox_emission);
        TextView effluentView = (TextView) view.findViewById(R.id.tv_effluent);
        TextView sailDateView = (TextView) view.findViewById(R.id.tv_sail_date);
        TextView cityView = (TextView) view.findViewById(R.id.tv_city);
        transferCityView = (TextView) view.findViewById(R.id.tv_transfer_city);
        final LineItem titleItem = (LineItem) view.findViewById(R.id.line_title);
        final LineItem line4s = (LineItem) view.findViewById(R.id.line_4s);

        // TextUtils.isEmpty treats null as empty. In that case the title's right button is cleared
        // and no listeners are attached, so neither the explanation dialog nor the parameter page
        // can be opened.
        if (TextUtils.isEmpty(model.moreParameterUrl)) {
            titleItem.setRightButton("");
        } else {
            LogUtil.log("setOnRightButtonClickListener");
            titleItem.setOnTitleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看基本参数说明
                    DialogBottom dialogBottom = new DialogBottom();
                    Bundle bundle = new Bundle();
                    // The dialog text comes from a string resource and is passed to the dialog as
                    // its "content" argument.
                    bundle.putString("content", ScreenUtil.getContext().getString(R.string.tip_param));
                    dialogBottom.setArguments(bundle);
                    dialogBottom.show(activity.getFragmentManager(), "dialogBottom");
                }
            });

            titleItem.setOnRightButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.log("onRightButtonClick");
                    // The page is opened with the model's configText passed alongside the URL.
                    CommonWebActivity.launch(activity, model.moreParameterUrl, model.configText);
                }
            });
        }

        kmView.setText(model.mileageText);
        registerDateView.setText(model.firstRegText);
        gearboxView.setText(model.gearboxEmissionText);
        effluentView.setText(model.paifangText);
        sailDateView.setText(model.listedTimeText);
        cityView.setText(model.regAreaShi);
        transferCityView.setText(model.transferText);

        // Tapping this row logs an analytics event, then launches AreaActivity tagged with
        // TYPE_TRANSFER_CITY_CHOSEN through its EventBus-based launcher, with false as the third
        // argument.
        view.findViewById(R.id.ll_effluent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEventWithCurView("APP_CarDetail_city");
                AreaActivity.launchForEventBus(activity, EventMessage.TYPE_TRANSFER_CITY_CHOSEN, false);
            }
        });

        // The 4S row is hidden when serviceUrl is empty. Otherwise a tap by a logged-in user logs
        // the car id and opens the service page with the model's title, and a logged-out user is
        // sent to the login URL instead.
        if (TextUtils.isEmpty(model.serviceUrl)) {
            line4s.setVisibility(View.GONE);
        } else {
            line4s.setVisibility(View.VISIBLE);
            line4s.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (App.isLogin()) {
                        AnalyticsUtils.trackEventWithCurView("Cardetail_4SQuery", model.carId);
                        CommonWebActivity.launch(activity, model.serviceUrl, model.serviceTitle, "查询记录");
                    } else {
                        UrlRouter.openUrl(activity, UrlConfig.getLoginUrl());
                    }
                }
            });
        }
    }

    @Override
    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // Only TYPE_TRANSFER_CITY_TEXT is handled, and other message types have no effect. The
        // payload's toString is parsed as HTML by IconHtml, so any markup in it is rendered.
        switch (eventMessage.what){
            case EventMessage.TYPE_TRANSFER_CITY_TEXT:
                //过户城市
                transferCityView.setText(IconHtml.fromHtml(eventMessage.obj.toString()));
                break;
        }
    }
}
