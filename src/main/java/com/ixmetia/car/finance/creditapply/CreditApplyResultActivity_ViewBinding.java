/*
 * Binds CreditApplyResultActivity's annotated view fields to views found by id in a source view,
 * and clears them again. The constructor looks up each required view, casts it to the field's type
 * and stores it on the target. unbind nulls every field and then the stored target.
 */
package com.ixmetia.car.finance.creditapply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmetia.car.R;
import com.ixmetia.car.widget.icontextview.IconTextView;

public class CreditApplyResultActivity_ViewBinding<T extends CreditApplyResultActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already released.
     */
    protected T target;

    @UiThread
    public CreditApplyResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the view to exist; the quoted field description goes into the error
        // raised when the view is missing or of the wrong type.
        target.tvCommBack = Utils.findRequiredViewAsType(source, R.id.tv_comm_back, "field 'tvCommBack'", IconTextView.class);
        target.tvCommTitle = Utils.findRequiredViewAsType(source, R.id.tv_comm_title, "field 'tvCommTitle'", TextView.class);
        target.tvCommRight = Utils.findRequiredViewAsType(source, R.id.tv_comm_right, "field 'tvCommRight'", TextView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.btCommitResultBack = Utils.findRequiredViewAsType(source, R.id.bt_commit_result_back, "field 'btCommitResultBack'", Button.class);
        target.llCommitSuccess = Utils.findRequiredViewAsType(source, R.id.ll_commit_success, "field 'llCommitSuccess'", LinearLayout.class);
        target.btApplyResultBack = Utils.findRequiredViewAsType(source, R.id.bt_apply_result_back, "field 'btApplyResultBack'", Button.class);
        target.llCheckFailed = Utils.findRequiredViewAsType(source, R.id.ll_check_failed, "field 'llCheckFailed'", LinearLayout.class);
        target.btWaitContract = Utils.findRequiredViewAsType(source, R.id.bt_wait_contract, "field 'btWaitContract'", Button.class);
        target.llWaitContract = Utils.findRequiredViewAsType(source, R.id.ll_wait_contract, "field 'llWaitContract'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCommBack = null;
        target.tvCommTitle = null;
        target.tvCommRight = null;
        target.ivTitleRight = null;
        target.btCommitResultBack = null;
        target.llCommitSuccess = null;
        target.btApplyResultBack = null;
        target.llCheckFailed = null;
        target.btWaitContract = null;
        target.llWaitContract = null;

        // Dropping the reference releases the activity from this binding and makes later unbind
        // calls fail.
        this.target = null;
    }
}
