/*
 * Shows the payment-method screen for a loan repayment and submits the repayment. onCreate reads
 * the loan's RepayInfo, plan ids, full-payoff flag and due date from the launching intent. init
 * then reads the period numbers and amount, fills the summary texts and builds a one-item payment
 * list. The repay button passes these values to RepayModePresenter.createRepay.
 * startRepayWaitDialog and startResultActivity are the view-interface callbacks: the first checks
 * the order status by order number, and the second works out the next reminder and opens
 * RepayResultActivity.
 */
package com.ixmetia.car.finance.repayment.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmetia.car.R;
import com.ixmetia.car.activitys.BaseFragmentActivity;
import com.ixmetia.car.finance.bean.RepayInfo;
import com.ixmetia.car.finance.repayment.event.BooleanHolder;
import com.ixmetia.car.finance.repayment.adapter.RepayModeAdapter;
import com.ixmetia.car.finance.repayment.presenter.RepayModePresenter;
import com.ixmetia.car.finance.repayment.interf.IRepayModeViewInterf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 还款选择支付方式界面
 */
public class RepayModeActivity extends BaseFragmentActivity implements IRepayModeViewInterf {

    /**
     * Intent extra keys for callers. REPAY_INFO carries a Parcelable RepayInfo and REPAY_ALL a
     * boolean; the others are strings. REPAY_MONEY is shown as-is and also sent as the amount, so
     * callers format it beforehand.
     */
    public static final String REPAY_INFO = "loanNo";
    public static final String PLAN_IDS = "planIds";
    public static final String REPAY_NOS = "repayNos";
    public static final String REPAY_ALL = "repayAll";
    public static final String REPAY_DATE = "repayDate";
    public static final String REPAY_MONEY = "repayMoney";

    @BindView(R.id.tv_comm_title)
    TextView tvCommTitle;
    @BindView(R.id.tv_comm_right)
    TextView tvCommRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;

    @BindView(R.id.repay_mode_periods_text)
    TextView repayModePeriodsText;
    @BindView(R.id.repay_mode_time_text)
    TextView repayModeTimeText;
    @BindView(R.id.repay_mode_all_text)
    TextView repayModeAllText;
    @BindView(R.id.repay_mode_tips_layout)
    FrameLayout repayModeTipsLayout;
    @BindView(R.id.repay_mode_recycler_view)
    RecyclerView repayModeRecyclerView;
    @BindView(R.id.repay_mode_repay_button)
    Button repayModeRepayButton;

    private RepayModePresenter mRepayModePresenter;

    /**
     * State copied from the intent in onCreate, with mMoney filled in init. mDueDate is read only
     * on the per-period path in startResultActivity.
     */
    private RepayInfo mRepayInfo;
    private String mPlanIds;
    private boolean mRepayAll;
    private String mMoney;
    private String mDueDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repay_mode_layout);
        setTitle(R.string.repay_mode_title);
        ButterKnife.bind(this);

        // getParcelableExtra returns null when the extra is absent. The click handler and
        // startResultActivity both dereference mRepayInfo, so callers must supply it.
        mRepayInfo = getIntent().getParcelableExtra(REPAY_INFO);
        mPlanIds = getIntent().getStringExtra(PLAN_IDS);
        // Defaults to false, so a caller that omits REPAY_ALL gets the per-period flow.
        mRepayAll = getIntent().getBooleanExtra(REPAY_ALL, false);
        mDueDate = getIntent().getStringExtra(REPAY_DATE);
        mRepayModePresenter = new RepayModePresenter(this, this);
        init();
    }

    private void init() {
        // Only one payment option is listed, and the adapter receives this list as its data.
        List<String> mData = new ArrayList<>();
        mData.add("aliPay");
        final RepayModeAdapter adapter = new RepayModeAdapter(this, mData);
        repayModeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        repayModeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        repayModeRecyclerView.setAdapter(adapter);
        // Adds the same bottom gap under every item. The size is read from resources on each call.
        repayModeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.finance_repay_mode_fragment_padding_bottom));
            }
        });

        // When paying everything, a fixed string replaces the period list, so REPAY_NOS may be
        // absent; RepayRemainFragment does not send it.
        String repayNos = getIntent().getStringExtra(REPAY_NOS);
        if (mRepayAll) {
            repayModePeriodsText.setText(R.string.repay_mode_remain_all);
        } else {
            repayModePeriodsText.setText(repayNos);
        }
        // The amount text is displayed unchanged and later passed unchanged to createRepay.
        mMoney = getIntent().getStringExtra(REPAY_MONEY);
        repayModeAllText.setText(mMoney);
        //根据手机的设置改变时间的格式，12和24
        if (is24HourFormat()) {
            // HH gives hours 0 to 23, while hh gives 1 to 12 with no AM/PM marker. The time shown
            // is taken once, when the screen is built.
            repayModeTimeText.setText(DateFormat.format("yyyy.MM.dd HH:mm:ss", System.currentTimeMillis()));
        } else {
            repayModeTimeText.setText(DateFormat.format("yyyy.MM.dd hh:mm:ss", System.currentTimeMillis()));
        }
    }

    /**
     * 判断手机是否是24小时制，用户设置的
     */
    public boolean is24HourFormat() {
        // The system TIME_12_24 setting may be null, which is treated as 12-hour. Only the exact
        // value "24" counts as 24-hour.
        String strTimeFormat = android.provider.Settings.System.getString(getContentResolver(),
                android.provider.Settings.System.TIME_12_24);
        return strTimeFormat == null ? false : (strTimeFormat.equals("24") ? true : false);
    }

    @OnClick({R.id.repay_mode_repay_button, R.id.iv_title_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.repay_mode_repay_button:
                // The mode sent to the presenter is "1" for a full payoff and "0" for a
                // single-period payment.
                String repaymentMode;
                if (mRepayAll) {
                    repaymentMode = "1";
                } else {
                    repaymentMode = "0";
                }
                // mPlanIds is null when the screen is launched from RepayRemainFragment, which
                // sends no PLAN_IDS.
                mRepayModePresenter.createRepay(this, mRepayInfo.getLoanNo(), mPlanIds, "0", repaymentMode, mMoney);
                break;
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void startRepayWaitDialog(String orderNo) {
        // Progress is shown first, so it is visible while the presenter checks the order.
        showLoading();
        mRepayModePresenter.checkRepayStatus(this, orderNo);
    }

    @Override
    public void startResultActivity(String orderNo) {
        // The order number goes under RepayWaitActivity's ORDER_NO key.
        Intent intent = new Intent(this, RepayResultActivity.class);
        intent.putExtra(RepayWaitActivity.ORDER_NO, orderNo);
        // Posts a true BooleanHolder on the default EventBus before this screen closes.
        EventBus.getDefault().post(new BooleanHolder(true));

        // The current-period result applies only when this is not a full payoff and the loan is
        // not on its last period. With 12 periods and 3 paid, 3 != 11, so the reminder branch
        // runs. With 11 paid, this payment is the last one and success_all is sent.
        if (mRepayInfo.getPaymentedPeriods() != mRepayInfo.getTotalPeriods() - 1 && !mRepayAll) {
            // split takes a regex, so the dot must be escaped. The date needs at least two parts
            // or the indexing below throws.
            String[] nextDueDate = mDueDate.split("\\.");
            // The due month counts from 1, but it is passed where GregorianCalendar expects a
            // month counting from 0, so it already points one month ahead. Adding a month and
            // reading Calendar.MONTH (counted from 0) gives the month after the due month, counted
            // from 1. For example, a second part of 12 rolls to index 0 of the next year; after
            // the add it is index 1, so the year rises by one and the month becomes "1".
            GregorianCalendar calendar = new GregorianCalendar(Integer.valueOf(nextDueDate[0]), Integer.valueOf(nextDueDate[1]), 1);
            calendar.add(GregorianCalendar.MONTH, 1);
            intent.putExtra(RepayResultActivity.REPAY_RESULT_REMIND_YEAR_KEY, String.valueOf(calendar.get(Calendar.YEAR)));
            intent.putExtra(RepayResultActivity.REPAY_RESULT_REMIND_MONTH_KEY, String.valueOf(calendar.get(Calendar.MONTH)));
            // The reminder day comes from getRepayDate, not from the date string. The calendar's
            // day is fixed at 1, so the month add never spills past a month end.
            intent.putExtra(RepayResultActivity.REPAY_RESULT_REMIND_DAY_KEY, String.valueOf(mRepayInfo.getRepayDate()));
            // Periods left after this one: with 12 total and 3 paid before, 12 - 3 - 1 = 8.
            intent.putExtra(RepayResultActivity.REPAY_RESULT_REMIND_COUNT_KEY, String.valueOf(mRepayInfo.getTotalPeriods() - mRepayInfo.getPaymentedPeriods() - 1));
            intent.putExtra(RepayResultActivity.REPAY_RESULT_KEY, "success_current");
        } else {
            intent.putExtra(RepayResultActivity.REPAY_RESULT_KEY, "success_all");
        }
        // This screen is finished before the result screen starts, so going back from the result
        // does not return here.
        finish();
        startActivity(intent);
    }
}
