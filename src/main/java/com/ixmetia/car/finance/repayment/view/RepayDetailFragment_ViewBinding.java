/*
 * Butter Knife binding for RepayDetailFragment: the constructor finds the required recycler view
 * and stores it in the fragment's field, and unbind clears that field.
 */
package com.ixmetia.car.finance.repayment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmetia.car.R;

public class RepayDetailFragment_ViewBinding<T extends RepayDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RepayDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.repayDetailedRecyclerView = Utils.findRequiredViewAsType(source, R.id.repay_detailed_recycler_view, "field 'repayDetailedRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.repayDetailedRecyclerView = null;

    this.target = null;
  }
}
