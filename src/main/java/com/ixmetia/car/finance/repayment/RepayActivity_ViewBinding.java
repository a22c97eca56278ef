/*
 * Wires the RepayActivity view fields and the click handler for the right title button. The
 * constructor looks up each required view in source, and ButterKnife's required lookups throw if
 * an id is absent or has the wrong type. A debounced listener forwards clicks to target.onClick.
 * unbind clears every field, detaches that listener and forgets the target, so a second unbind
 * throws IllegalStateException.
 */
package com.ixmetia.car.finance.repayment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetia.car.R;

public class RepayActivity_ViewBinding<T extends RepayActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable view is kept so unbind can remove its listener after the target's fields are
     * cleared.
     */
    private View commRightView;

    @UiThread
    public RepayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvCommTitle = Utils.findRequiredViewAsType(source, R.id.tv_comm_title, "field 'tvCommTitle'", TextView.class);
        View view;
        // The description string only appears in the error thrown when the view is missing or has
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.tv_comm_right, "field 'tvCommRight' and method 'onClick'");
        target.tvCommRight = Utils.castView(view, R.id.tv_comm_right, "field 'tvCommRight'", TextView.class);
        commRightView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before handing the view to
        // target.onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.repayCarTypeText = Utils.findRequiredViewAsType(source, R.id.repay_car_type_text, "field 'repayCarTypeText'", TextView.class);
        target.repayBuyCarDateText = Utils.findRequiredViewAsType(source, R.id.repay_buy_car_date_text, "field 'repayBuyCarDateText'", TextView.class);
        target.repayCarInfoLayout = Utils.findRequiredViewAsType(source, R.id.repay_car_info_layout, "field 'repayCarInfoLayout'", RelativeLayout.class);
        target.repayTabLayout = Utils.findRequiredViewAsType(source, R.id.repay_tab_layout, "field 'repayTabLayout'", TabLayout.class);
        target.repayViewPager = Utils.findRequiredViewAsType(source, R.id.repay_view_pager, "field 'repayViewPager'", ViewPager.class);
        target.repayCarDateMonthText = Utils.findRequiredViewAsType(source, R.id.repay_car_date_month_text, "field 'repayCarDateMonthText'", TextView.class);
        target.repayPeriodsRepaidText = Utils.findRequiredViewAsType(source, R.id.repay_periods_repaid_text, "field 'repayPeriodsRepaidText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so repeated calls fail fast instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCommTitle = null;
        target.tvCommRight = null;
        target.ivTitleRight = null;
        target.repayCarTypeText = null;
        target.repayBuyCarDateText = null;
        target.repayCarInfoLayout = null;
        target.repayTabLayout = null;
        target.repayViewPager = null;
        target.repayCarDateMonthText = null;
        target.repayPeriodsRepaidText = null;

        // Removing the listener drops its reference to the target, so a click after unbind cannot
        // reach the activity.
        commRightView.setOnClickListener(null);
        commRightView = null;

        this.target = null;
    }
}
