/*
 * Fills and clears the annotated view fields of CreditWelcomActivity. Each required lookup fails
 * with an error naming the field if the id is missing or the view has another type. unbind nulls
 * the target and its fields, and a second call throws.
 */
package com.ixmetia.car.finance.credit.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmetia.car.R;
import com.ixmetia.car.widget.icontextview.IconTextView;

public class CreditWelcomActivity_ViewBinding<T extends CreditWelcomActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CreditWelcomActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The back control is cast to the app's IconTextView rather than a plain TextView, so the
    // layout must hold that widget under this id.
    target.tvCommBack = Utils.findRequiredViewAsType(source, R.id.tv_comm_back, "field 'tvCommBack'", IconTextView.class);
    target.tvCommTitle = Utils.findRequiredViewAsType(source, R.id.tv_comm_title, "field 'tvCommTitle'", TextView.class);
    target.tvCommRight = Utils.findRequiredViewAsType(source, R.id.tv_comm_right, "field 'tvCommRight'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.ivCreditWelcomeDetail = Utils.findRequiredViewAsType(source, R.id.iv_credit_welcome_detail, "field 'ivCreditWelcomeDetail'", ImageView.class);
    target.btCreditWelcomeApply = Utils.findRequiredViewAsType(source, R.id.bt_credit_welcome_apply, "field 'btCreditWelcomeApply'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The guard makes unbind usable once; the binding cannot be reused after its target is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommBack = null;
    target.tvCommTitle = null;
    target.tvCommRight = null;
    target.ivTitleRight = null;
    target.ivCreditWelcomeDetail = null;
    target.btCreditWelcomeApply = null;
  }
}
