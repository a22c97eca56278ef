/*
 * Binds RepayResultActivity's title bar, result image, texts and result button. Clicks on the
 * title-right text and the result button are forwarded to the activity's onClick(View). Each
 * lookup fails if the id is missing or has another type. The two clickable views are kept here so
 * unbind can remove their listeners after nulling every target field; target is cleared last, so a
 * repeated unbind throws.
 */
package com.ixmetia.car.finance.repayment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetia.car.R;

public class RepayResultActivity_ViewBinding<T extends RepayResultActivity> implements Unbinder {
    protected T target;

    private View tvCommRightView;

    private View repayResultButtonView;

    @UiThread
    public RepayResultActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvCommTitle = Utils.findRequiredViewAsType(source, R.id.tv_comm_title, "field 'tvCommTitle'", TextView.class);
        // Here tv_comm_right is the clickable title view, whereas RepayModeActivity's binding
        // makes iv_title_right clickable.
        View view = Utils.findRequiredView(source, R.id.tv_comm_right, "field 'tvCommRight' and method 'onClick'");
        target.tvCommRight = Utils.castView(view, R.id.tv_comm_right, "field 'tvCommRight'", TextView.class);
        tvCommRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.repayResultImage = Utils.findRequiredViewAsType(source, R.id.repay_result_image, "field 'repayResultImage'", ImageView.class);
        target.repayResultTitle = Utils.findRequiredViewAsType(source, R.id.repay_result_title, "field 'repayResultTitle'", TextView.class);
        target.repayResultText = Utils.findRequiredViewAsType(source, R.id.repay_result_text, "field 'repayResultText'", TextView.class);
        // The shared view variable is reused for the second clickable view, after its first value
        // has been saved in tvCommRightView.
        view = Utils.findRequiredView(source, R.id.repay_result_button, "field 'repayResultButton' and method 'onClick'");
        target.repayResultButton = Utils.castView(view, R.id.repay_result_button, "field 'repayResultButton'", Button.class);
        repayResultButtonView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCommTitle = null;
        target.tvCommRight = null;
        target.ivTitleRight = null;
        target.repayResultImage = null;
        target.repayResultTitle = null;
        target.repayResultText = null;
        target.repayResultButton = null;

        // Listeners are removed through the saved views, because the target's fields were nulled
        // just above.
        tvCommRightView.setOnClickListener(null);
        tvCommRightView = null;
        repayResultButtonView.setOnClickListener(null);
        repayResultButtonView = null;

        this.target = null;
    }
}
