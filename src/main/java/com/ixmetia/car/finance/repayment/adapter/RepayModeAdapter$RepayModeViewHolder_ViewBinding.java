/*
 * Binds the text and image views of a RepayModeViewHolder by id when constructed, and sets both to
 * null in unbind. unbind throws if it is called again after the bindings have been cleared.
 */
package com.ixmetia.car.finance.repayment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmetia.car.R;

public class RepayModeAdapter$RepayModeViewHolder_ViewBinding<T extends RepayModeAdapter.RepayModeViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RepayModeAdapter$RepayModeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup throws an IllegalStateException naming the quoted field when the id is absent or
    // the view has another type.
    target.repayModeText = Utils.findRequiredViewAsType(source, R.id.repay_mode_text, "field 'repayModeText'", TextView.class);
    target.repayModeImage = Utils.findRequiredViewAsType(source, R.id.repay_mode_image, "field 'repayModeImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.repayModeText = null;
    target.repayModeImage = null;

    this.target = null;
  }
}
