/*
 * Wires RepayModeActivity's annotated fields and click handler to views in its layout, and undoes
 * that wiring on unbind. The constructor looks up each required id under source, casts the view to
 * the field's type and assigns it to the target. The title-right image and the repay button also
 * get a listener that forwards to target.onClick(v). References to those two views are kept here
 * so unbind can detach their listeners after the target's fields are cleared.
 */
package com.ixmetia.car.finance.repayment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetia.car.R;

public class RepayModeActivity_ViewBinding<T extends RepayModeActivity> implements Unbinder {
    protected T target;

    private View ivTitleRightView;

    private View repayModeRepayButtonView;

    @UiThread
    public RepayModeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type. The quoted text
        // names the field in that error.
        target.tvCommTitle = Utils.findRequiredViewAsType(source, R.id.tv_comm_title, "field 'tvCommTitle'", TextView.class);
        target.tvCommRight = Utils.findRequiredViewAsType(source, R.id.tv_comm_right, "field 'tvCommRight'", TextView.class);
        // The same View is stored both in the target field and here, so unbind can still reach it
        // after the field is nulled.
        View view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
        target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        ivTitleRightView = view;
        // DebouncingOnClickListener filters rapid repeat clicks. Both views route to the single
        // onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.repayModePeriodsText = Utils.findRequiredViewAsType(source, R.id.repay_mode_periods_text, "field 'repayModePeriodsText'", TextView.class);
        target.repayModeTimeText = Utils.findRequiredViewAsType(source, R.id.repay_mode_time_text, "field 'repayModeTimeText'", TextView.class);
        target.repayModeAllText = Utils.findRequiredViewAsType(source, R.id.repay_mode_all_text, "field 'repayModeAllText'", TextView.class);
        target.repayModeTipsLayout = Utils.findRequiredViewAsType(source, R.id.repay_mode_tips_layout, "field 'repayModeTipsLayout'", FrameLayout.class);
        target.repayModeRecyclerView = Utils.findRequiredViewAsType(source, R.id.repay_mode_recycler_view, "field 'repayModeRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.repay_mode_repay_button, "field 'repayModeRepayButton' and method 'onClick'");
        target.repayModeRepayButton = Utils.castView(view, R.id.repay_mode_repay_button, "field 'repayModeRepayButton'", Button.class);
        repayModeRepayButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one ends by setting target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCommTitle = null;
        target.tvCommRight = null;
        target.ivTitleRight = null;
        target.repayModePeriodsText = null;
        target.repayModeTimeText = null;
        target.repayModeAllText = null;
        target.repayModeTipsLayout = null;
        target.repayModeRecyclerView = null;
        target.repayModeRepayButton = null;

        // Each listener captures the target, so removing the listeners releases the activity from
        // these views.
        ivTitleRightView.setOnClickListener(null);
        ivTitleRightView = null;
        repayModeRepayButtonView.setOnClickListener(null);
        repayModeRepayButtonView = null;

        this.target = null;
    }
}
