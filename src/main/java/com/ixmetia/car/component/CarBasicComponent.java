/*
 * Fills the car-detail summary block from a CarDetailSummaryModel: the title, an optional
 * promotion, the price texts, and two optional link rows that open CommonWebActivity pages. render
 * binds the views into fields and captures the model in each click handler, so every handler acts
 * on the data of the render that set it. The price-drop reminder asks a logged-in user to confirm,
 * then posts a reminder event on the inherited event bus; guests are sent to the login URL
 * instead.
 */
package com.ixmetia.car.component;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixmetia.car.EventMessage;
import com.ixmetia.car.MvvmActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.cardetail.CarDetailSummaryModel;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.widget.CustomDialogWithBuilder;
import com.ixmetia.car.widget.LineItem;
import com.ixmetia.chemaosdk.widget.iconfont.IconTextView;

public class CarBasicComponent extends BaseComponent<CarDetailSummaryModel, View> {
    /**
     * These view references are looked up again on every render call with findViewById, and they
     * stay null until the first render.
     */
    private IconTextView titleView;
    private IconTextView promotionView;
    private IconTextView priceView;
    private TextView newPriceView;
    private TextView discountView;
    private LineItem loanItem;
    private LineItem serviceItem;

    public CarBasicComponent(MvvmActivity activity) {
        super(activity, R.layout.component_car_basic);
    }

    @Override
    protected void render(View view, final CarDetailSummaryModel model) {
        titleView = (IconTextView) view.findViewById(R.id.tv_title);
        promotionView = (IconTextView) view.findViewById(R.id.tv_promotion);
        priceView = (IconTextView) view.findViewById(R.id.tv_price);
        newPriceView = (TextView) view.findViewById(R.id.tv_price_new);
        discountView = (TextView) view.findViewById(R.id.tv_discount);
        loanItem = (LineItem) view.findViewById(R.id.line_loan);
        serviceItem = (LineItem) view.findViewById(R.id.line_service);

        titleView.setText(model.title);
        // A null or empty promotionText hides the view. Both branches set visibility explicitly,
        // so the result depends only on the current model and not on any earlier state.
        if (TextUtils.isEmpty(model.promotionText)) {
            promotionView.setVisibility(View.GONE);
        } else {
            promotionView.setVisibility(View.VISIBLE);
            promotionView.setText(model.promotionText);
        }
        priceView.setText(model.halfPriceText);
        newPriceView.setText(model.priceSummary);

        // The loan row appears only when halfPriceDesc has text. Its click opens halfPriceUrl with
        // the title halfPriceName, and neither value is checked here.
        if (TextUtils.isEmpty(model.halfPriceDesc)) {
            loanItem.setVisibility(View.GONE);
        } else {
            loanItem.setVisibility(View.VISIBLE);
            loanItem.setTitle(model.halfPriceDesc);
            loanItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonWebActivity.launch(activity, model.halfPriceUrl, model.halfPriceName);
                }
            });
        }

        // The service row follows the same rule as the loan row, keyed on serviceDesc, but its
        // click is also logged as CarDetail_Service before the web page opens.
        if (TextUtils.isEmpty(model.serviceDesc)) {
            serviceItem.setVisibility(View.GONE);
        } else {
            serviceItem.setVisibility(View.VISIBLE);
            serviceItem.setTitle(model.serviceDesc);
            serviceItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtils.onEventWithCurView("CarDetail_Service");
                    CommonWebActivity.launch(activity, model.serviceUrl, model.serviceName);
                }
            });
        }

        //降价提醒
        discountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEventWithCurView("APP_CarDetail_click_remind");
                // Guests never see the confirmation dialog. After logging in they must tap again,
                // because nothing here resumes the request.
                if (App.isLogin()) {
                    showPriceDropDialog();
                } else {
                    UrlRouter.openUrl(activity, UrlConfig.getLoginUrl());
                }
            }
        });
    }

    private void showPriceDropDialog() {
        // Only the positive button acts: it posts a TYPE_PRICE_DROP_REMINDER message, so the
        // actual reminder is left to whatever subscribes to that event. The cancel button is given
        // no listener.
        new CustomDialogWithBuilder.Builder(context).setTitle("降价提醒")
                .setMessage("车主降价后，我们会在第一时间通知您")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        eventBus.post(EventMessage.obtain(EventMessage.TYPE_PRICE_DROP_REMINDER));
                    }
                })
                .create().show();
    }
}
