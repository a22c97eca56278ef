/*
 * Shows one certificate order, identified by the orderid query parameter of the launching URI,
 * with actions that depend on its code status. onResume loads the detail through the view model
 * each time the screen shows, or shows the no-data state when there is no id. The presenter calls
 * showOrder, which sets status text, tip, refund section and buttons and stores the detail for the
 * click handler. The two buttons change meaning with the status: phone booking and refund for
 * unused orders, report and customer service for used ones. The refund screen is opened through
 * the router with the whole detail in a bundle.
 */
package com.ixmetia.car.certorders;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.car.MvpActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.model.dto.CertOrderDetail;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.DeviceUtils;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

/**
 * <p/>
 * 证书订单详情
 */
public class OrderDetailActivity extends MvpActivity<OrderDetailContract.ViewModel>
        implements View.OnClickListener, OrderDetailContract.View {

    /**
     * Query parameter of the launching URI that carries the order id.
     */
    private static final String Query_Key_OrderId = "orderid";

    private LinearLayout llOrder;
    private LinearLayout llRefund;
    private TextView tvStatus;
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvShopName;
    private TextView tvShopAddress;
    private TextView tvNumber;
    private TextView tvTime;
    private TextView tvCode;
    private TextView tvTip;
    private TextView tvRefundPrice;
    private TextView tvRefundAccount;
    private TextView tvRefundStatus;
    private TextView tvRefundCause;
    private LinearLayout llButtons;
    private Button btTop;
    private Button btBottom;
    private TextView tvNoData;

    private String orderId;
    private CertOrderDetail certOrderDetail;

    @Override
    public int layoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public OrderDetailContract.ViewModel getViewModel() {
        return new OrderDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a data URI orderId stays null, which onResume treats the same as an empty id.
        if (getIntent().getData() != null) {
            orderId = getIntent().getData().getQueryParameter(Query_Key_OrderId);
        }

        setTitle("订单详情");
        llOrder = (LinearLayout) findViewById(R.id.ll_order);
        llRefund = (LinearLayout) findViewById(R.id.ll_refund);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        tvShopAddress = (TextView) findViewById(R.id.tv_shop_address);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvRefundPrice = (TextView) findViewById(R.id.tv_refund_price);
        tvRefundAccount = (TextView) findViewById(R.id.tv_refund_account);
        tvRefundStatus = (TextView) findViewById(R.id.tv_refund_status);
        tvRefundCause = (TextView) findViewById(R.id.tv_refund_cause);
        llButtons = (LinearLayout) findViewById(R.id.ll_buttons);
        btTop = (Button) findViewById(R.id.bt_top);
        btBottom = (Button) findViewById(R.id.bt_bottom);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the order, so coming back from the refund screen shows its new
        // status.
        if (TextUtils.isEmpty(orderId)) {
            noData();
        } else {
            AnalyticsUtils.onEventWithCurView("APP_User_order_jiancedetail");
            viewModel.loadOrder(UserInfoUtils.getUid(), orderId);
        }
    }

    @Override
    public void showOrder(CertOrderDetail certOrderDetail) {
        // Kept for onClick, which reads the status, phone number, report URL and the whole detail;
        // the button listeners are attached only at the end of this method, so clicks arrive after
        // this field is set.
        this.certOrderDetail = certOrderDetail;
        // Status 1, unused: normal code colour, no refund section, buttons for phone booking and
        // refund, and a tip built from the validity.
        switch (certOrderDetail.code_status) {
            case "1":
                tvCode.setTextColor(getResources().getColor(R.color.text_333333));
                llRefund.setVisibility(View.GONE);
                tvStatus.setTextColor(context.getResources().getColor(R.color.text_green));
                tvStatus.setText("待使用");
                btTop.setBackgroundResource(R.drawable.red_rec_bg);
                btTop.setText("电话预约");
                btBottom.setTextColor(getResources().getColor(R.color.theme_red));
                btBottom.setText("退款");
                // The string resource is a format template and validity fills its placeholder.
                tvTip.setText(String.format(getResources().getString(R.string.icon_cert_tip), certOrderDetail.validity));
                llButtons.setVisibility(View.VISIBLE);

                break;

            // Statuses 2 and 3, used: code greyed and struck through, buttons for the report and
            // after-sale service, and a tip built from the use time.
            case "2":
            case "3":
                tvCode.setTextColor(getResources().getColor(R.color.text_999999));
                // setFlags replaces all paint flags, so anti-aliasing is set again together with
                // the strike-through.
                tvCode.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                llRefund.setVisibility(View.GONE);
                tvStatus.setTextColor(context.getResources().getColor(R.color.yellow_button));
                tvStatus.setText("已使用");
                btTop.setBackgroundResource(R.drawable.rec_yellow_dark);
                btTop.setText("检测报告");
                btBottom.setTextColor(getResources().getColor(R.color.yellow_button));
                btBottom.setText("售后客服");
                tvTip.setText(String.format(getResources().getString(R.string.icon_cert_use_time), certOrderDetail.use_time));
                llButtons.setVisibility(View.VISIBLE);
                break;

            // Status 4, refunding: code struck through, refund section shown, buttons hidden.
            case "4":
                tvCode.setTextColor(getResources().getColor(R.color.text_999999));
                tvCode.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                llRefund.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(context.getResources().getColor(R.color.theme_red));
                tvStatus.setText("退款中");
                llButtons.setVisibility(View.GONE);
                break;

            // Status 5, refunded: same layout as status 4 with a different status label.
            case "5":
                tvCode.setTextColor(getResources().getColor(R.color.text_999999));
                tvCode.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                llRefund.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(context.getResources().getColor(R.color.theme_red));
                tvStatus.setText("已退款");
                llButtons.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        tvTitle.setText(certOrderDetail.goods_name);
        tvPrice.setText("￥" + certOrderDetail.order_amount);
        tvShopName.setText(certOrderDetail.shop_name);
        tvShopAddress.setText(certOrderDetail.address);
        tvNumber.setText(certOrderDetail.order_sn);
        tvTime.setText(certOrderDetail.order_time);
        tvCode.setText(certOrderDetail.code);

        // Refund fields are filled for every status but can be seen only when the refund section
        // is visible, which is statuses 4 and 5; the refund status line shows refund_time.
        tvRefundPrice.setText("￥" + certOrderDetail.refund_amount);
        tvRefundAccount.setText(certOrderDetail.refund_account);
        tvRefundStatus.setText(certOrderDetail.refund_time);
        tvRefundCause.setText(certOrderDetail.refund_reason);

        btTop.setOnClickListener(this);
        btBottom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Top button: status 1 calls the consult number, 2 only toasts that the report is
            // being generated, 3 opens report_url in a web page, and any other status does
            // nothing.
            case R.id.bt_top:
                if ("1".equals(certOrderDetail.code_status)) {
                    AnalyticsUtils.onEventWithCurView("APP_User_order_jiancedetail_call");
                    DeviceUtils.callPhone(context, certOrderDetail.consult_tel);
                } else if ("2".equals(certOrderDetail.code_status)) {
                    ToastUtil.showShortToast("检测报告生成中");
                } else if ("3".equals(certOrderDetail.code_status)) {
                    AnalyticsUtils.onEventWithCurView("APP_User_order_jiancedetail_report");
                    CommonWebActivity.launch(context, certOrderDetail.report_url, "检测报告");
                }
                break;

            case R.id.bt_bottom:
                // Bottom button: status 1 opens the refund URL with the serialized detail under
                // the key "order", the same key RefundActivity reads; any other status calls the
                // consult number for after-sale service.
                if ("1".equals(certOrderDetail.code_status)) {
                    AnalyticsUtils.onEventWithCurView("APP_User_order_jiancedetail_refund");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", certOrderDetail);
                    UrlRouter.openUrlWithBundle(context, UrlConfig.getRefundUrl(), bundle);
                } else {
                    AnalyticsUtils.onEventWithCurView("APP_User_order_jiancedetail_cmservice");
                    DeviceUtils.callPhone(context, certOrderDetail.consult_tel);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void noData() {
        llOrder.setVisibility(View.GONE);
        llButtons.setVisibility(View.GONE);
        tvNoData.setVisibility(View.VISIBLE);
    }
}
