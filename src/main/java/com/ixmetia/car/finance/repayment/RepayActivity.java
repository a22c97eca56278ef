/*
 * Shows a loan repayment header and three tabbed fragments fed by a RepaymentPresenter. onCreate
 * binds the views, loads the format strings, then asks the presenter for the header using the
 * current user id. The results come back through the IRepaymentViewInterf methods setHead,
 * addFragment and refreshFragment. setHead fills in the header and keeps the loan number and
 * e-sign account, which the right title button later packs into a ContractBean for
 * BuyCarContractListActivity. A BooleanHolder event whose flag is true triggers another header
 * load, this time with the boolean argument false.
 */
package com.ixmetia.car.finance.repayment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmetia.car.R;
import com.ixmetia.car.activitys.BaseFragmentActivity;
import com.ixmetia.car.finance.bean.CreditBean;
import com.ixmetia.car.finance.bean.RepayInfo;
import com.ixmetia.car.finance.contract.BuyCarContractListActivity;
import com.ixmetia.car.finance.contract.model.ContractBean;
import com.ixmetia.car.finance.repayment.adapter.RepayAdapter;
import com.ixmetia.car.finance.repayment.event.BooleanHolder;
import com.ixmetia.car.finance.repayment.interf.IRepaymentViewInterf;
import com.ixmetia.car.finance.repayment.presenter.RepaymentPresenter;
import com.ixmetia.car.finance.repayment.tab.RepayFragmentInfo;
import com.ixmetia.car.finance.repayment.view.RepayCurrentFragment;
import com.ixmetia.car.finance.repayment.view.RepayDetailFragment;
import com.ixmetia.car.finance.repayment.view.RepayRemainFragment;
import com.ixmetia.car.utils.UserInfoUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepayActivity extends BaseFragmentActivity implements IRepaymentViewInterf {


    /**
     * These fields are package-visible so RepayActivity_ViewBinding can assign them.
     * ButterKnife.bind in onCreate fills every one of them before initView touches tvCommTitle.
     */
    @BindView(R.id.tv_comm_title)
    TextView tvCommTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_comm_right)
    TextView tvCommRight;

    @BindView(R.id.repay_car_type_text)
    TextView repayCarTypeText;
    @BindView(R.id.repay_buy_car_date_text)
    TextView repayBuyCarDateText;
    @BindView(R.id.repay_car_info_layout)
    RelativeLayout repayCarInfoLayout;
    @BindView(R.id.repay_tab_layout)
    TabLayout repayTabLayout;
    @BindView(R.id.repay_view_pager)
    ViewPager repayViewPager;
    @BindView(R.id.repay_car_date_month_text)
    TextView repayCarDateMonthText;
    @BindView(R.id.repay_periods_repaid_text)
    TextView repayPeriodsRepaidText;

    private CreditBean creditBean;

    /**
     * The fragments stay null until addFragment creates them, and refreshFragment dereferences all
     * three.
     */
    private RepayCurrentFragment mRepayCurrentFragment;
    private RepayDetailFragment mRepayDetailFragment;
    private RepayRemainFragment mReayRemainFragment;
    private RepaymentPresenter repayPresent;

    private String eSignAccount;   //用来处理电子合同的跳转
    /**
     * setHead assigns this field and eSignAccount, and onClick copies both into the ContractBean;
     * before the first setHead call both are null.
     */
    private String loanNo;
    /**
     * These three format strings are loaded in initView, which onCreate runs before initData. That
     * order ensures they are set before any header callback passes them to String.format, which
     * throws on a null format.
     */
    private String mRepayBuyDateFormat;
    private String mRepayRepayDateFormat;
    private String mRepayPeriodssRepaidFormat;

    /**
     * The presenter is built with this activity in both argument positions, and the first load
     * passes true. The credit extra is read only after that request has been issued.
     */
    private void initData() {
        repayPresent = new RepaymentPresenter(this, this);
        repayPresent.loadRepayHead(UserInfoUtils.getUserId(), this, true);
        creditBean = getIntent().getParcelableExtra("credit");
    }

    private void initView() {
        tvCommTitle.setText(R.string.repay_view_title);
        mRepayBuyDateFormat = getString(R.string.repay_view_buy_date_text);
        mRepayRepayDateFormat = getString(R.string.repay_view_date_month_text);
        mRepayPeriodssRepaidFormat = getString(R.string.repay_view_periods_repaid_text);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    /**
     * An account id that is null or empty hides the right title button, so the contract list
     * cannot be opened for that loan.
     */
    @Override
    public void setHead(RepayInfo info) {
        loanNo = info.getLoanNo();
        eSignAccount = info.getAccountId();
        if (TextUtils.isEmpty(eSignAccount)) {
            tvCommRight.setVisibility(View.GONE);
        } else {
            tvCommRight.setText(R.string.repay_view_right_title);
            tvCommRight.setVisibility(View.VISIBLE);
        }
        repayCarTypeText.setText(info.getCarInfo());
        repayBuyCarDateText.setText(String.format(mRepayBuyDateFormat, info.getBuyerTime()));
        repayCarDateMonthText.setText(String.format(mRepayRepayDateFormat, info.getRepayDate()));
        // Paid and total periods are joined into one argument. For example, 3 paid of 12 gives
        // "3/12", which is substituted into the periods format string.
        repayPeriodsRepaidText.setText(String.format(mRepayPeriodssRepaidFormat, info.getPaymentedPeriods() + "/" + info.getTotalPeriods()));
    }

    /**
     * Every call builds a new adapter and three new fragments, all seeded with the same info, in
     * tab order current, detail, remaining. With three pages, an offscreen limit of 2 keeps every
     * other page alive from any position. The tabs are then built from the pager.
     */
    @Override
    public void addFragment(RepayInfo info) {
        RepayAdapter mRepayRepayAdapter = new RepayAdapter(getSupportFragmentManager());
        mRepayCurrentFragment = new RepayCurrentFragment();
        mRepayDetailFragment = new RepayDetailFragment();
        mReayRemainFragment = new RepayRemainFragment();
        mRepayCurrentFragment.setRepayInfo(info);
        mRepayDetailFragment.setRepayInfo(info);
        mReayRemainFragment.setRepayInfo(info);
        mRepayRepayAdapter.addFragment(new RepayFragmentInfo(mRepayCurrentFragment, getString(R.string.repay_view_current_fragment_title)));
        mRepayRepayAdapter.addFragment(new RepayFragmentInfo(mRepayDetailFragment, getString(R.string.repay_view_detail_fragment_title)));
        mRepayRepayAdapter.addFragment(new RepayFragmentInfo(mReayRemainFragment, getString(R.string.repay_view_all_fragment_title)));
        repayViewPager.setAdapter(mRepayRepayAdapter);
        repayViewPager.setOffscreenPageLimit(2);  //缓存数
        repayTabLayout.setupWithViewPager(repayViewPager);
    }

    /**
     * This only updates the existing fragments and throws a NullPointerException if addFragment
     * has not run yet.
     */
    @Override
    public void refreshFragment(RepayInfo repayInfo) {
        mRepayCurrentFragment.setRepayInfo(repayInfo);
        mRepayDetailFragment.setRepayInfo(repayInfo);
        mReayRemainFragment.setRepayInfo(repayInfo);
    }

    /**
     * setContentView must come before bind so the views exist, and initView must come before
     * initData so the format strings are ready for setHead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.repay_view_title);
        setContentView(R.layout.activity_repay_layout);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick(R.id.tv_comm_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comm_right:  //查看相应的合同
                ContractBean contractBean = new ContractBean();
                contractBean.setBizNo(loanNo);
                contractBean.seteSignAccount(eSignAccount);
                Intent intent = new Intent(this, BuyCarContractListActivity.class); //跳转到合同列表界面
                intent.putExtra("contractBean", contractBean);
                startActivity(intent);
                break;
        }
    }

    /**
     * The event is delivered on the main thread, so the reload and its view updates start there.
     * An event with a false flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSyncEvent(BooleanHolder booleanHolder) {
        if (booleanHolder.flag) {
            repayPresent.loadRepayHead(UserInfoUtils.getUserId(), this, false);
        }
    }

}
