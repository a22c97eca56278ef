/*
 * Binds the contract screen's six views into the activity's fields and later releases them. The
 * constructor looks up each view by id under source, checks its type and stores it in the matching
 * field of target. unbind nulls those same six fields and drops target, so a second unbind throws.
 */
package com.ixmetia.car.finance.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmetia.car.R;
import com.ixmetia.car.finance.contract.widget.ContractImageView;
import com.ixmetia.car.widget.icontextview.IconTextView;

public class ContractActivity_ViewBinding<T extends ContractActivity> implements Unbinder {
  protected T target;

  /**
   * A view that is missing or of another type makes the lookup throw, with the quoted field name
   * in the message; fields assigned before it stay set.
   */
  @UiThread
  public ContractActivity_ViewBinding(T target, View source) {
    this.target = target;
    target.tvCommTitle = Utils.findRequiredViewAsType(source, R.id.tv_comm_title, "field 'tvCommTitle'", TextView.class);
    target.tvCommRight = Utils.findRequiredViewAsType(source, R.id.tv_comm_right, "field 'tvCommRight'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.btAgreeContract = Utils.findRequiredViewAsType(source, R.id.bt_agree_contract, "field 'btAgreeContract'", Button.class);
    target.tvCommBack = Utils.findRequiredViewAsType(source, R.id.tv_comm_back, "field 'tvCommBack'", IconTextView.class);
    target.ivContract = Utils.findRequiredViewAsType(source, R.id.iv_contract, "field 'ivContract'", ContractImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.tvCommTitle = null;
    target.tvCommRight = null;
    target.ivTitleRight = null;
    target.btAgreeContract = null;
    target.tvCommBack = null;
    target.ivContract = null;
    this.target = null;
  }
}
