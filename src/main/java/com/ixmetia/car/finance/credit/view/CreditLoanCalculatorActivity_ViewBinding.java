/*
 * Binds ten views of the calculator screen into fields of a CreditLoanCalculatorActivity and
 * clears them again in unbind. It installs no listeners, so the constructor only looks up views
 * and unbind only nulls the fields and the target.
 */
package com.ixmetia.car.finance.credit.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmetia.car.R;

/**
 * Generic in T so subclasses of the activity can share this binding.
 */
public class CreditLoanCalculatorActivity_ViewBinding<T extends CreditLoanCalculatorActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CreditLoanCalculatorActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvCommTitle = Utils.findRequiredViewAsType(source, R.id.tv_comm_title, "field 'tvCommTitle'", TextView.class);
        target.tvCommRight = Utils.findRequiredViewAsType(source, R.id.tv_comm_right, "field 'tvCommRight'", TextView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.tvCalculatorRate = Utils.findRequiredViewAsType(source, R.id.tv_calculator_rate, "field 'tvCalculatorRate'", TextView.class);
        target.tvCalculatorTime = Utils.findRequiredViewAsType(source, R.id.tv_calculator_time, "field 'tvCalculatorTime'", TextView.class);
        target.tvCalculatorRepayType = Utils.findRequiredViewAsType(source, R.id.tv_calculator_repay_type, "field 'tvCalculatorRepayType'", TextView.class);
        target.tvCalculatorMonthRepay = Utils.findRequiredViewAsType(source, R.id.tv_calculator_month_repay, "field 'tvCalculatorMonthRepay'", TextView.class);
        target.etCalculatorMoney = Utils.findRequiredViewAsType(source, R.id.et_calculator_money, "field 'etCalculatorMoney'", EditText.class);
        target.tvCalculatorUnit = Utils.findRequiredViewAsType(source, R.id.tv_calculator_unit, "field 'tvCalculatorUnit'", TextView.class);
        target.tvCalculatorUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_calculator_unit1, "field 'tvCalculatorUnit1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, the activity's view fields are null, so code that reads them, such as the
        // focus listener reading etCalculatorMoney, would throw if it ran after unbind.
        target.tvCommTitle = null;
        target.tvCommRight = null;
        target.ivTitleRight = null;
        target.tvCalculatorRate = null;
        target.tvCalculatorTime = null;
        target.tvCalculatorRepayType = null;
        target.tvCalculatorMonthRepay = null;
        target.etCalculatorMoney = null;
        target.tvCalculatorUnit = null;
        target.tvCalculatorUnit1 = null;

        // Cleared last, so the guard above trips only after a complete unbind.
        this.target = null;
    }
}
