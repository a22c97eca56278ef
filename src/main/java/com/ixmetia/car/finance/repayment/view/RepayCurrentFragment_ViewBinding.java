/*
 * Butter Knife binding for RepayCurrentFragment: the constructor finds the list and the button in
 * the inflated view and routes button clicks to onClick, and unbind clears the fields and that
 * listener again. The button view is kept in its own field so unbind can remove the listener after
 * the fragment's field is set to null.
 */
package com.ixmetia.car.finance.repayment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetia.car.R;

public class RepayCurrentFragment_ViewBinding<T extends RepayCurrentFragment> implements Unbinder {
  protected T target;

  private View repayCurrentRepayButtonView;

  @UiThread
  public RepayCurrentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.repayCurrentRecyclerView = Utils.findRequiredViewAsType(source, R.id.repay_current_recycler_view, "field 'repayCurrentRecyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.repay_current_repay_button, "field 'repayCurrentRepayButton' and method 'onClick'");
    target.repayCurrentRepayButton = Utils.castView(view, R.id.repay_current_repay_button, "field 'repayCurrentRepayButton'", Button.class);
    repayCurrentRepayButtonView = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still being
    // handled, so a fast double tap runs onClick once.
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
    // A second unbind throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.repayCurrentRecyclerView = null;
    target.repayCurrentRepayButton = null;

    repayCurrentRepayButtonView.setOnClickListener(null);
    repayCurrentRepayButtonView = null;

    this.target = null;
  }
}
