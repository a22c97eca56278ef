/*
 * Lets the user apply for a refund of the order passed in the intent extra "order". It shows the
 * order summary, keeps the label of the chosen reason radio button as the cause, and enables
 * submit once a reason is chosen. Submit logs the reason and sends order id, cause and the full
 * order amount to the presenter. On success the application form is hidden and the result section
 * shown.
 */
package com.ixmetia.car.certorders;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmetia.car.MvpActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.model.dto.CertOrderDetail;
import com.ixmetia.car.utils.AnalyticsUtils;

/**
 * <p/>
 * 申请退款
 */
public class RefundActivity extends MvpActivity<RefundPresenter>
        implements View.OnClickListener, RefundContract.View {

    private RelativeLayout rlApply;
    private LinearLayout llSubmit;
    private Button btSubmit;
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvShopName;
    private TextView tvShopAddress;
    private RadioGroup rgCause;
    private LinearLayout llResult;

    private CertOrderDetail certOrderDetail;
    private String cause;

    @Override
    public int layoutId() {
        return R.layout.activity_refund;
    }

    @Override
    public RefundPresenter getViewModel() {
        return new RefundPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the serialized detail there is nothing to show, so the screen toasts and closes;
        // the return skips the view setup on a finishing activity.
        certOrderDetail = (CertOrderDetail) getIntent().getSerializableExtra("order");
        if (certOrderDetail == null) {
            showToast("数据异常");
            finish();
            return;
        }
        setTitle("申请退款");

        rlApply = (RelativeLayout) findViewById(R.id.rl_apply); // 申请退款页面
        llSubmit = (LinearLayout) findViewById(R.id.ll_submit);
        btSubmit = (Button) findViewById(R.id.bt_submit);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        tvShopAddress = (TextView) findViewById(R.id.tv_shop_address);
        rgCause = (RadioGroup) findViewById(R.id.rg_cause);
        llResult = (LinearLayout) findViewById(R.id.ll_result);

        btSubmit.setOnClickListener(this);
        tvTitle.setText(certOrderDetail.goods_name);
        tvPrice.setText("￥" + certOrderDetail.order_amount);
        tvShopName.setText(certOrderDetail.shop_name);
        tvShopAddress.setText(certOrderDetail.address);

        rgCause.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Matches the checked id against the seven known reason buttons and takes that
                // button's label as the cause; an id not in radioIds leaves cause unchanged.
                for (int j : radioIds) {
                    if (rgCause.getCheckedRadioButtonId() == j) {
                        RadioButton rb = (RadioButton) findViewById(j);
                        cause = rb.getText().toString();
                    }
                }
                // Any change in the reason group enables submit.
                btSubmit.setEnabled(true);
            }
        });
    }

    /**
     * The seven reason buttons of rgCause; as a field initializer it is set when the activity is
     * constructed, before onCreate registers the listener that reads it.
     */
    private int[] radioIds = {R.id.radio_1, R.id.radio_2, R.id.radio_3, R.id.radio_4, R.id.radio_5, R.id.radio_6, R.id.radio_7};

    @Override
    public void onApplySucceed() {
        rlApply.setVisibility(View.GONE);
        llResult.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // The reason is logged to analytics before the request; the whole order_amount is
                // asked back and no remark is sent.
                AnalyticsUtils.trackEventWithCurView("APP_Service_jiance_refund_reseaon", cause);
                AnalyticsUtils.onEventWithCurView("APP_Service_jiance_applyrefund");
                viewModel.refund(certOrderDetail.order_id, cause, certOrderDetail.order_amount, null);
                break;
            default:
                break;
        }
    }
}
