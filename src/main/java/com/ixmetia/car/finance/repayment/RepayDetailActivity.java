/*
 * Shows a loan's remaining principal, interest and their sum, followed by a paged pull-to-refresh
 * list of repayment plans that RepayDetailPresenter loads into the list view. The presenter
 * reports back through the view interface, and the activity keeps what it reports in fields: the
 * payable total, the plans to pay, the page count, and when to end a refresh or redraw rows.
 * Paging uses index and allPages, so pull-up stops once the requested page passes the reported
 * count. The repay button hands the plans, total and loan info to RepaySelectActivity. initData
 * depends on the binding and presenter that initView creates.
 */
package com.ixmetia.car.finance.repayment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.ActivityRepayDetailBinding;
import com.ixmetia.car.finance.appmanage.BaseFActivity;
import com.ixmetia.car.finance.bean.RepayInfo;
import com.ixmetia.car.finance.bean.RepayListItemBean;
import com.ixmetia.car.finance.repayment.presenter.RepayDetailPresenter;
import com.ixmetia.car.finance.repayment.interf.IRepayDetailViewInterf;
import com.ixmetia.car.finance.utils.MoneyUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

public class RepayDetailActivity extends BaseFActivity implements IRepayDetailViewInterf {

    ActivityRepayDetailBinding activityRepayDetailBinding;
    private RepayDetailPresenter repayDetailPresent;
    /**
     * When true, a pull-up goes back to page 1 instead of moving to the next page.
     */
    private boolean isRefresh = false;//是否是刷新
    /**
     * Last page number requested; it starts at 1 because initData and pull-down both load page 1.
     */
    private int index = 1;
    private RepayInfo repayInfo;
    /**
     * Total to pay; it stays "0.00" until the presenter calls setAllMoney, and it is forwarded
     * unchanged to the payment screen.
     */
    private String allMoney = "0.00";
    /**
     * Plans supplied by the presenter through setListPlanIds; null until then.
     */
    private ArrayList<RepayListItemBean.PlansBean> planIds;
    /**
     * Static handle so RepaySelectActivity can finish this screen after payment; it is set in
     * initView and cleared when that instance is destroyed.
     */
    public static RepayDetailActivity instance = null;
    private ListView listView;
    /**
     * Page count from setAllSize; pull-up never requests a page above it.
     */
    private int allPages = 1;


    @Override
    protected void initView(Bundle savedInstanceState) {
        activityRepayDetailBinding = DataBindingUtil.setContentView(this, R.layout.activity_repay_detail);
        repayDetailPresent = new RepayDetailPresenter(this, this);
        instance = this;
        setTitle("还款计划");
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        if (getIntent().getExtras() != null) {
            // The loan info is read only when extras exist; the total text is principal plus
            // interest, summed with MoneyUtils.add.
            repayInfo = getIntent().getParcelableExtra("repayInfo");
            activityRepayDetailBinding.tvRemainingPrincipal.setText(repayInfo.getRemainingPrincipal() + "");
            activityRepayDetailBinding.tvRemainingInterest.setText(repayInfo.getRemainingInterest() + "");
            activityRepayDetailBinding.tvRemainingTotal.setText(MoneyUtils.add(repayInfo.getRemainingPrincipal(), repayInfo.getRemainingInterest()) + "");
        }
        listView = activityRepayDetailBinding.refreshListView.getRefreshableView();
        // Initial load of page 1; every paging call also passes 0 as the third argument and the
        // loan number as a string.
        repayDetailPresent.loadPlans(getUid(), 1, 0, repayInfo.getLoanNo() + "",listView);
        // BOTH enables pull-down (reload page 1) and pull-up (next page).
        activityRepayDetailBinding.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        activityRepayDetailBinding.btnRepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // If no plans have arrived yet, the extra is left out, and the next screen reads
                // null and skips its per-plan totals.
                if (planIds != null)
                intent.putParcelableArrayListExtra("planIds", planIds);
                intent.putExtra("allMoney", allMoney);
                intent.putExtra("repayInfo", repayInfo);
                intent.setClass(RepayDetailActivity.this, RepaySelectActivity.class);
                startActivity(intent);
            }
        });
        setListener();
    }

    public void setListener() {
        activityRepayDetailBinding.refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新，请求第一页
                repayDetailPresent.loadPlans(getUid(), 1, 0, repayInfo.getLoanNo() + "",listView);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //刷新后页码重置为1，否则加载下一页
                if (isRefresh) {
                    index = 1;
                } else {
                    // With allPages 3, successive pulls request pages 2 and 3; the next pull sets
                    // index to 4, which is above 3, so it shows the last-page toast.
                    index = index + 1;

                }
                if (index > allPages) {
                    showToast("已经是最后一页");
                    // No request is made on this branch, so the spinner must be stopped here or
                    // the pull-up indicator keeps spinning.
                    activityRepayDetailBinding.refreshListView.onRefreshComplete();
                } else
                    repayDetailPresent.loadMorePlans(getUid(), index, 0, repayInfo.getLoanNo() + "",listView);
            }
        });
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

    @Override
    public void setAllMoney(String allMoney) {
        this.allMoney = allMoney;
        activityRepayDetailBinding.tvAllMoney.setText(allMoney);
    }

    @Override
    public void setListPlanIds(ArrayList<RepayListItemBean.PlansBean> planIds) {
        this.planIds = planIds;
    }

    @Override
    public void refreshFinish() {
        activityRepayDetailBinding.refreshListView.onRefreshComplete();
    }


    @Override
    public void setAllSize(int allSize) {
        this.allPages = allSize;
    }


    @Override
    public void notifyDataAndChange() {
        // Redraws the visible rows after the presenter has changed the adapter's data.
        listView.invalidateViews();
    }
}
