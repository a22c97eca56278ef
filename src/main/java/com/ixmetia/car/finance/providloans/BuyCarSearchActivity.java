/*
 * A screen that searches with one of two search types, lets the user pick the type from a popup,
 * and submits the stored loan for checking. The activity only gathers input and switches views.
 * BuyCarSearchPresenter, given this activity as its view, does the searching, the popup and the
 * submit, and answers through the IBuyCarSearchViewInterf methods below. The click listeners set
 * in initData use the binding and presenter that initView creates, so initView must already have
 * run.
 */
package com.ixmetia.car.finance.providloans;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.ActivityBuyCarBinding;
import com.ixmetia.car.finance.appmanage.BaseFActivity;
import com.ixmetia.car.finance.appmanage.LoanParams;
import com.ixmetia.car.finance.providloans.interf.IBuyCarSearchViewInterf;
import com.ixmetia.car.finance.providloans.presenter.BuyCarSearchPresenter;
import com.ixmetia.car.utils.FileInfoStore;
import com.ta.utdid2.android.utils.StringUtils;

import java.net.URLEncoder;

public class BuyCarSearchActivity extends BaseFActivity implements IBuyCarSearchViewInterf {
    ActivityBuyCarBinding activityBuyCarBinding;
    private boolean isShow = false;
    /**
     * Created once in initView with this activity passed as both context and view; every button
     * handler below hands its work to it.
     */
    private BuyCarSearchPresenter buyCarSearchPresent;

    @Override
    protected void initView(Bundle savedInstanceState) {
        activityBuyCarBinding = DataBindingUtil.setContentView(this, R.layout.activity_buy_car);
        buyCarSearchPresent = new BuyCarSearchPresenter(this, this);
        setTitle("\u8d2d\u8f66\u8d44\u6599");
    }

    @Override
    protected void initData() {
        // Empty input stops at a toast. Otherwise the label in searchTypeText picks the type code.
        // Any label other than the one showPopupPosition sets for row 1 falls through to type 1,
        // including whatever the layout shows before a row is chosen.
        activityBuyCarBinding.searchButton.setOnClickListener(v -> {
            if (StringUtils.isEmpty(activityBuyCarBinding.carInfoInput.getText().toString())) {
                showToast("\u8bf7\u8f93\u5165\u8f66\u5546\u4fe1\u606f");
            } else if (activityBuyCarBinding.searchTypeText.getText().toString().equals("\u7535\u8bdd")) {
                // 2: 按电话搜索
                buyCarSearchPresent.searchCars(2, activityBuyCarBinding.resultList);
            } else {
                // 1: 按车商名称搜索
                buyCarSearchPresent.searchCars(1, activityBuyCarBinding.resultList);
            }

        });
        activityBuyCarBinding.submitButton.setOnClickListener(v -> {
            // The loan number is read from FileInfoStore at click time, so it is whatever an
            // earlier screen last stored under LoanParams.LOAN_NO_KEY.
            buyCarSearchPresent.submitCheck(getUid(), getMobile(), FileInfoStore.getInstance(this).getString(LoanParams.LOAN_NO_KEY));
        });
        activityBuyCarBinding.typeSelector.setOnClickListener(v -> {
            buyCarSearchPresent.showPopup(activityBuyCarBinding.typeSelector);
        });
        activityBuyCarBinding.clearButton.setOnClickListener(v -> {
            activityBuyCarBinding.carInfoInput.setText("");
            activityBuyCarBinding.carInfoInput.setHint("\u8bf7\u8f93\u5165\u4fe1\u606f");
        });
    }

    /**
     * These view callbacks route presenter events to BaseFActivity's progress dialog and toast
     * helpers.
     */
    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public String getEditText() {
        return activityBuyCarBinding.searchTypeText.getText().equals("\u7535\u8bdd") ? activityBuyCarBinding.carInfoInput.getText().toString() :
                URLEncoder.encode(activityBuyCarBinding.carInfoInput.getText().toString());
    }

    /**
     * Turns a popup row into the search-type label. Row 0 gives the label the search button treats
     * as type 1 and row 1 the label it treats as type 2. Any other position leaves the label
     * unchanged.
     */
    @Override
    public void showPopupPosition(int position) {
        switch (position) {
            case 0:
                activityBuyCarBinding.searchTypeText.setText("\u8f66\u5546\u540d\u79f0");
                break;

            case 1:
                activityBuyCarBinding.searchTypeText.setText("\u7535\u8bdd");
                break;
        }
    }

    /**
     * Shows the empty-result view, and showHasCheShang hides it again. The empty view stays as it
     * was until one of the two is called.
     */
    @Override
    public void showNoCheShange() {
        activityBuyCarBinding.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHasCheShang() {
        activityBuyCarBinding.emptyView.setVisibility(View.GONE);
    }
}
