/*
 * Binds RepayRemainFragment's amount text and pay button to views under the fragment's root, and
 * routes button clicks to the fragment's no-argument onClick. The constructor fails if either id
 * is missing or has the wrong type. unbind nulls both fields, removes the button's listener and
 * clears the target, so calling it a second time throws.
 */
package com.ixmetia.car.finance.repayment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetia.car.R;

public class RepayRemainFragment_ViewBinding<T extends RepayRemainFragment> implements Unbinder {
    protected T target;

    private View repayRemainButtonView;

    @UiThread
    public RepayRemainFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.repayRemainRemainText = Utils.findRequiredViewAsType(source, R.id.repay_remain_remain_text, "field 'repayRemainRemainText'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.repay_remain_button, "field 'repayRemainButton' and method 'onClick'");
        target.repayRemainButton = Utils.castView(view, R.id.repay_remain_button, "field 'repayRemainButton'", Button.class);
        repayRemainButtonView = view;
        // The listener calls onClick() without the view, which matches the fragment's
        // parameterless handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.repayRemainRemainText = null;
        target.repayRemainButton = null;

        repayRemainButtonView.setOnClickListener(null);
        repayRemainButtonView = null;

        this.target = null;
    }
}
