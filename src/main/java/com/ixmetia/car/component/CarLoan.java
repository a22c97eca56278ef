/*
 * Shows a tappable loan banner on the car detail page. A tap logs analytics, then posts
 * TYPE_APPLY_CREDIT on the bus for a logged-in user or opens login for anyone else. When a
 * TYPE_CREDIT_RESULT message reaches onEvent, the CreditBean it carries, together with the model's
 * half price URL and name, goes to CreditFlowHelper, which picks the next screen.
 */
package com.ixmetia.car.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmetia.car.EventMessage;
import com.ixmetia.car.MvvmActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.cardetail.HalfPriceModel;
import com.ixmetia.car.finance.bean.CreditBean;
import com.ixmetia.car.finance.launch.CreditFlowHelper;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;

public class CarLoan extends BaseComponent<HalfPriceModel, CarLoan.CarLoanView> {

    public CarLoan(MvvmActivity activity) {
        // The view is built in code, so no layout resource is inflated.
        super(activity, new CarLoanView(activity));
    }

    @Override
    protected void render(CarLoanView loanView, HalfPriceModel model) {
        loanView.setText(model.halfPriceHighlight);
        loanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEventWithCurView("APP_CarDetail_click_loan");
                AnalyticsUtils.trackEventWithCurView("APP_Cardetail_consult", "贷款");
                AnalyticsUtils.onEventWithCurView("APP_FINANCE_MIAOMIAO_ENTER_CAR_DETAIL");
                if (App.isLogin()) {
                    // The component only posts the request here; the follow-up happens in onEvent
                    // when the result message arrives.
                    eventBus.post(EventMessage.obtain(EventMessage.TYPE_APPLY_CREDIT));
                } else {
                    UrlRouter.openUrl(activity, UrlConfig.getLoginUrl());
                }
            }
        });
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        switch (eventMessage.what){
            case EventMessage.TYPE_CREDIT_RESULT:
                // The payload is cast without a check, so a TYPE_CREDIT_RESULT message must carry
                // a CreditBean. The URL and name are read from the model set by the latest
                // bindData.
                CreditBean creditBean = (CreditBean) eventMessage.obj;
                CreditFlowHelper creditFlowHelper = new CreditFlowHelper();
                creditFlowHelper.routeByCreditStatus(getActivity(), creditBean,
                        model.halfPriceUrl, model.halfPriceName, true, null);
                break;
        }
    }

    public static class CarLoanView extends TextView{

        /**
         * In the layout editor ScreenUtil is not called; fixed pixel values of twice the dp
         * numbers are used instead.
         */
        private int dp12 = isInEditMode() ? 24 : ScreenUtil.dp2px(12);
        private int dp8 = isInEditMode()? 16:ScreenUtil.dp2px(8);
        private int dp40 = isInEditMode()? 80:ScreenUtil.dp2px(40);
        /**
         * Field initializers run before the constructor body, so init sees these sizes already
         * set. The result is a full-width row 40dp high.
         */
        private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp40);

        public CarLoanView(Context context) {
            super(context);
            init();
        }


        public CarLoanView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        /**
         * Both constructors call this. It applies 12dp of side padding and a red arrow at the
         * right end, 8dp from the text, with 14dp text in the theme red, centered vertically.
         */
        private void init(){
            setLayoutParams(layoutParams);
            setPadding(dp12, 0, dp12, 0);
            setBackgroundResource(R.drawable.detail_loan_bg);

            setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.detail_red_right_arrow, 0);
            setCompoundDrawablePadding(dp8);
            setGravity(Gravity.CENTER_VERTICAL);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            setTextColor(getResources().getColor(R.color.theme_red));
        }
    }
}
