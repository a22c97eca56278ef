/*
 * Confirms payment of the plans chosen on RepayDetailActivity, using the loan info, plans and
 * total passed in the intent. The header shows the summed principal, interest, penalty interest
 * and overdue penalty of the plans, plus the passed total. The presenter supplies the repayment
 * tips through showChannel. The pay button forwards the tips and total to submitPay only while the
 * check box is ticked. zfbPay joins the plan ids for the Alipay request. PayFinish closes the old
 * detail screen through its static handle and opens a fresh one.
 */
package com.ixmetia.car.finance.repayment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.ActivityRepaySelectedBinding;
import com.ixmetia.car.finance.appmanage.BaseFActivity;
import com.ixmetia.car.finance.bean.RepayInfo;
import com.ixmetia.car.finance.bean.RepayListItemBean;
import com.ixmetia.car.finance.bean.RepayTipsBean;
import com.ixmetia.car.finance.repayment.presenter.RepaySelectPresenter;
import com.ixmetia.car.finance.repayment.interf.IRepaymentSeletedViewInterf;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.ixmetia.car.finance.utils.MoneyUtils;

import java.util.ArrayList;

public class RepaySelectActivity extends BaseFActivity implements IRepaymentSeletedViewInterf {

    private RepaySelectPresenter repaySelectPresent;
    /**
     * Total received from the detail screen; the default only holds when the intent has no extras.
     */
    private String allMoney = "0.00";//总额
    /**
     * Set only by showChannel, so it stays null if pay is tapped before the tips have been parsed.
     */
    private String tips;
    private ArrayList<RepayListItemBean.PlansBean> planIds;//本次需要还款的计划
    private RepayInfo repayInfo;
    private ActivityRepaySelectedBinding activityRepaySelectedBinding;
    /**
     * Tracks the check image; it starts true to match the item_checked background set in initView.
     */
    private boolean isCheck = true;


    @Override
    protected void initView(Bundle savedInstanceState) {
        activityRepaySelectedBinding = DataBindingUtil.setContentView(this, R.layout.activity_repay_selected);
        activityRepaySelectedBinding.ivCheck.setBackgroundResource(R.drawable.item_checked);
        setTitle("还款计划");
    }

    @Override
    protected void initData() {
        // Created before loadChannel and the listeners, which both use it.
        repaySelectPresent = new RepaySelectPresenter(this, this);
        if (getIntent().getExtras() != null) {
            repayInfo = getIntent().getParcelableExtra("repayInfo");
            planIds = getIntent().getParcelableArrayListExtra("planIds");
            allMoney = getIntent().getStringExtra("allMoney");
        }
        // The tips come back through showChannel rather than as a return value.
        repaySelectPresent.loadChannel();
        initHead();
        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        activityRepaySelectedBinding.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and the image together so they stay in step.
                if (isCheck) {
                    activityRepaySelectedBinding.ivCheck.setBackgroundResource(R.drawable.item_unchecked);
                    isCheck = false;
                } else {
                    activityRepaySelectedBinding.ivCheck.setBackgroundResource(R.drawable.item_checked);
                    isCheck = true;
                }
            }
        });

        activityRepaySelectedBinding.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the box is unticked, a tap on pay does nothing.
                if (isCheck) {
                    repaySelectPresent.submitPay(tips,allMoney);
                }
            }
        });
    }


    /**
     * 设置head数据
     */
    private void initHead() {
        // Sums four amounts across the plans with MoneyUtils.add; for example, plans with
        // principal 100 and 50.5 give a principal of 150.5.
        double allPrinciple = 0.00, allInterest = 0.00, allPenaltyInterestPer = 0.00, allOverduePenaltyPer = 0.00;
        // With no plan list, the four per-plan fields keep their layout text, but the total lines
        // below are still filled.
        if (planIds != null) {
            for (int i = 0; i < planIds.size(); i++) {
                allPrinciple = MoneyUtils.add(allPrinciple, planIds.get(i).getRestorePrincipal());
                allInterest = MoneyUtils.add(allInterest, planIds.get(i).getRestoreInterest());
                allPenaltyInterestPer = MoneyUtils.add(allPenaltyInterestPer, planIds.get(i).getPenaltyInterest());
                allOverduePenaltyPer = MoneyUtils.add(allOverduePenaltyPer, planIds.get(i).getOverduePenalty());
            }
            activityRepaySelectedBinding.tvPenaltyInterest.setText("罚息(元)" + allPenaltyInterestPer);
            activityRepaySelectedBinding.tvOverduePenalty.setText("违约金(元)" + allOverduePenaltyPer);
            activityRepaySelectedBinding.tvPrincipal.setText(allPrinciple + "");
            activityRepaySelectedBinding.tvInterest.setText(allInterest + "");
        }
        // Shows the total received from the previous screen, not the sums computed above.
        activityRepaySelectedBinding.tvTotalRepay.setText("合计还款(元)：" + allMoney);
        activityRepaySelectedBinding.tvPayMoney.setText(allMoney);
    };

    public void pay() {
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
    public void showError(String errorMessage) {
        showToast(errorMessage + "");
    }

    /**
     * 显示渠道(解析还款提示)
     */
    @Override
    public void showChannel(String replaceChannel) {
        // If parsing yields null, tips keeps its previous value.
        RepayTipsBean channelBean = JsonUtils.fromJson(replaceChannel, RepayTipsBean.class);
        if (channelBean != null) {
            tips = channelBean.getTips();
        }
    }


    /**
     * 拼接还款计划id并发起支付宝支付
     */
    @Override
    public void zfbPay() {
        String memberIds = "";
        if (planIds != null) {
            for (int i = 0; i < planIds.size(); i++) {
                // Commas go between ids only; for ids 11, 12 and 13 the result is "11,12,13", and
                // a single plan gives just "11".
                if (i < planIds.size() - 1) {
                    memberIds=memberIds+planIds.get(i).getPlanId() + ",";
                } else {
                    memberIds=memberIds+planIds.get(i).getPlanId();
                }
            }
            // Sends the uid, the loan number as a string, the joined ids and a fixed "0"; with no
            // plan list, no payment request is made.
            repaySelectPresent.payByZfb(getUid(),repayInfo.getLoanNo()+"",memberIds,"0");
        }
    }

    @Override
    public void PayFinish() {
        // Finishes the existing detail screen, then starts a new one with the same loan info, so
        // the plans are loaded again.
        if (RepayDetailActivity.instance != null) {
            RepayDetailActivity.instance.finish();
        }
        Intent intent = new Intent();
        intent.setClass(RepaySelectActivity.this, RepayDetailActivity.class);
        intent.putExtra("repayInfo", repayInfo);
        startActivity(intent);
    }
}
