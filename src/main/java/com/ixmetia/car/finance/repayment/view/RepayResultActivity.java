/*
 * Shows the outcome of a repayment and, after a current-period success, lets the user add a
 * calendar reminder for the next due date. onCreate reads the reminder year, month, day and count
 * extras; init then picks the icon, title and text from the result key: success_current,
 * success_all or fail. Clicking the reminder button disables it, builds a CalendarEvent through
 * RepayResultPresenter and asks the presenter to add it. onSuccessRemind and onFailRemind are the
 * view callbacks that complete that exchange.
 */
package com.ixmetia.car.finance.repayment.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmetia.car.R;
import com.ixmetia.car.activitys.BaseFragmentActivity;
import com.ixmetia.car.finance.repayment.tab.CalendarEvent;
import com.ixmetia.car.finance.repayment.presenter.RepayResultPresenter;
import com.ixmetia.car.finance.repayment.interf.IRepayResultViewInterf;
import com.ixmetia.car.finance.utils.SpUtil;

/**
 * 还款完成界面
 */
public class RepayResultActivity extends BaseFragmentActivity implements IRepayResultViewInterf {

    /**
     * Result keys and reminder extras filled by RepayModeActivity and RepayWaitActivity before
     * they start this screen. REPAY_REMIND_KEY names a stored boolean read through SpUtil.
     */
    public static final String REPAY_RESULT_KEY = "repayResultKey";
    public static final String REPAY_RESULT_REMIND_YEAR_KEY = "year";
    public static final String REPAY_RESULT_REMIND_MONTH_KEY = "month";
    public static final String REPAY_RESULT_REMIND_DAY_KEY = "day";
    public static final String REPAY_RESULT_REMIND_COUNT_KEY = "count";
    public static final String REPAY_RESULT_SUCCESS_CURRENT = "success_current";
    public static final String REPAY_RESULT_SUCCESS_ALL = "success_all";
    public static final String REPAY_RESULT_FAIL = "fail";
    public static final String REPAY_REMIND_KEY = "repay_remind";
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
    @BindView(R.id.repay_result_button)
    Button repayResultButton;

    private RepayResultPresenter mRepayResultPresenter;
    /**
     * Reminder values are kept as strings. They are null unless the caller took the current-period
     * path.
     */
    private String mYear;
    private String mMonth;
    private String mDay;
    private String mCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repay_result);
        ButterKnife.bind(this);
        // Registered with the application context before init calls SpUtil.getBoolean.
        SpUtil.register(this.getApplicationContext());
        setTitle(R.string.repay_result_title);
        mYear = getIntent().getStringExtra(REPAY_RESULT_REMIND_YEAR_KEY);
        mMonth = getIntent().getStringExtra(REPAY_RESULT_REMIND_MONTH_KEY);
        mDay = getIntent().getStringExtra(REPAY_RESULT_REMIND_DAY_KEY);
        mCount = getIntent().getStringExtra(REPAY_RESULT_REMIND_COUNT_KEY);
        init();
    }

    private void init() {
        String repayResultKey = getIntent().getStringExtra(REPAY_RESULT_KEY);
        // A null or unrecognised key matches no branch and leaves the layout's own image and
        // texts.
        if (REPAY_RESULT_SUCCESS_CURRENT.equals(repayResultKey)) {
            repayResultImage.setImageResource(R.drawable.icon_liveness_success);
            repayResultTitle.setText(R.string.repay_result_success_current_title);
            // mMonth is parsed and turned back into a string, which drops any leading zero ("04"
            // shows as 4). A null or non-numeric month throws NumberFormatException here.
            String res = String.format(getString(R.string.repay_result_success_current_text), String.valueOf(Integer.parseInt(mMonth)), mDay);
            repayResultText.setText(res);
            // The reminder button is made visible only while the stored flag is false; otherwise
            // it keeps its layout visibility.
            if (!SpUtil.getBoolean(REPAY_REMIND_KEY, false)) {
                repayResultButton.setVisibility(View.VISIBLE);
                repayResultButton.setText(R.string.repay_result_success_current_button);
            }
        } else if (REPAY_RESULT_SUCCESS_ALL.equals(repayResultKey)) {
            repayResultImage.setImageResource(R.drawable.icon_liveness_success);
            repayResultTitle.setText(R.string.repay_result_success_all_title);
            repayResultText.setText(R.string.repay_result_success_all_text);
        } else if (REPAY_RESULT_FAIL.equals(repayResultKey)) {
            repayResultImage.setImageResource(R.drawable.icon_liveness_failed);
            repayResultTitle.setText(R.string.repay_result_fail_title);
            repayResultText.setText(R.string.repay_result_fail_text);
        }
        // The presenter is created last in init, so it exists before any click can reach onClick.
        mRepayResultPresenter = new RepayResultPresenter(this);
    }

    @OnClick({R.id.repay_result_button, R.id.tv_comm_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.repay_result_button:
                // Disabling the button first stops a second reminder being added while one is in
                // progress. onFailRemind re-enables it; onSuccessRemind leaves it disabled.
                repayResultButton.setClickable(false);
                CalendarEvent calendarEvent = mRepayResultPresenter.buildReminderEvent(this, mYear, mMonth, mDay, mCount);
                mRepayResultPresenter.addCalendarReminder(this, calendarEvent);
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
    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessRemind() {
        // After success the button stays unclickable; only its label and background change.
        repayResultButton.setText(R.string.repay_result_success_remind_button);
        repayResultButton.setBackgroundResource(R.drawable.finance_shape_gray_repay_result_success);
    }

    @Override
    public void onFailRemind() {
        repayResultButton.setClickable(true);
    }
}
