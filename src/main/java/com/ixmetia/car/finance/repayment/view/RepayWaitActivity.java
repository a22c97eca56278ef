/*
 * Shows a waiting screen with a countdown while a repayment order's status is checked, then hands
 * off to RepayResultActivity. onCreate passes the ORDER_NO extra to RepayWaitPresenter, starts a
 * countdown from "5" and starts the status check. refreshText and startResultActivity are the view
 * callbacks for each countdown tick and for the hand-off. The hand-off forwards the result key and
 * reminder extras this screen was started with.
 */
package com.ixmetia.car.finance.repayment.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmetia.car.R;
import com.ixmetia.car.activitys.BaseFragmentActivity;
import com.ixmetia.car.finance.repayment.presenter.RepayWaitPresenter;
import com.ixmetia.car.finance.repayment.interf.IRepayWaitView;

/**
 * 还款中界面
 */
public class RepayWaitActivity extends BaseFragmentActivity implements IRepayWaitView {

    /**
     * RepayModeActivity also uses this key for the order number on the intent it sends to
     * RepayResultActivity.
     */
    public static final String ORDER_NO = "orderNo";
    @BindView(R.id.tv_comm_title)
    TextView tvCommTitle;
    @BindView(R.id.tv_comm_right)
    TextView tvCommRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.repay_result_image)
    ImageView repayResultImage;
    @BindView(R.id.repay_result_title)
    TextView repayResultTitle;
    @BindView(R.id.repay_result_text)
    TextView repayResultText;

    private RepayWaitPresenter mRepayWaitPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repay_wait);
        ButterKnife.bind(this);
        setTitle(R.string.repay_result_title);
        // Reuses the result layout's ids, with the title set to the waiting text.
        repayResultTitle.setText(R.string.repay_wait_title);

        mRepayWaitPresenter = new RepayWaitPresenter(this, this, getIntent().getStringExtra(ORDER_NO));
        mRepayWaitPresenter.showCountdown("5");
        mRepayWaitPresenter.checkOrderStatus(this);
    }

    @Override
    public void refreshText(String time) {
        // The countdown value is inserted into the repay_wait_text format string.
        String res = String.format(getString(R.string.repay_wait_text), time);
        repayResultText.setText(res);
    }

    @Override
    public void startResultActivity() {
        Intent intent = new Intent(this, RepayResultActivity.class);
        String repayResultKey = getIntent().getStringExtra(RepayResultActivity.REPAY_RESULT_KEY);
        // A success_all result is forwarded alone, since the result screen reads no reminder data
        // for it. Any other key, including null, is copied along with year, month, day and count.
        if (RepayResultActivity.REPAY_RESULT_SUCCESS_ALL.equals(repayResultKey)) {
            intent.putExtra(RepayResultActivity.REPAY_RESULT_KEY, RepayResultActivity.REPAY_RESULT_SUCCESS_ALL);
        } else {
            intent.putExtra(RepayResultActivity.REPAY_RESULT_REMIND_YEAR_KEY, getIntent().getStringExtra(RepayResultActivity.REPAY_RESULT_REMIND_YEAR_KEY));
            intent.putExtra(RepayResultActivity.REPAY_RESULT_REMIND_MONTH_KEY, getIntent().getStringExtra(RepayResultActivity.REPAY_RESULT_REMIND_MONTH_KEY));
            intent.putExtra(RepayResultActivity.REPAY_RESULT_REMIND_DAY_KEY, getIntent().getStringExtra(RepayResultActivity.REPAY_RESULT_REMIND_DAY_KEY));
            intent.putExtra(RepayResultActivity.REPAY_RESULT_REMIND_COUNT_KEY, getIntent().getStringExtra(RepayResultActivity.REPAY_RESULT_REMIND_COUNT_KEY));
            intent.putExtra(RepayResultActivity.REPAY_RESULT_KEY, repayResultKey);
        }
        // This screen is finished before the result screen starts, so back navigation skips the
        // wait screen.
        finish();
        startActivity(intent);
    }
}
