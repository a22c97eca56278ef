/*
 * Binds the four TextViews of a DetailViewHolder row by id in the constructor and sets them to
 * null in unbind. Each lookup throws if the row lacks the id or holds a different view type.
 * unbind can succeed only once because it clears the stored target.
 */
package com.ixmetia.car.finance.repayment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmetia.car.R;

public class RepayDetailedAdapter$DetailViewHolder_ViewBinding<T extends RepayDetailedAdapter.DetailViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RepayDetailedAdapter$DetailViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message when a lookup fails.
    target.repayDetailItemNumber = Utils.findRequiredViewAsType(source, R.id.repay_detail_item_number, "field 'repayDetailItemNumber'", TextView.class);
    target.repayDetailItemNowRepay = Utils.findRequiredViewAsType(source, R.id.repay_detail_item_now_repay, "field 'repayDetailItemNowRepay'", TextView.class);
    target.repayDetailedItemDate = Utils.findRequiredViewAsType(source, R.id.repay_detailed_item_date, "field 'repayDetailedItemDate'", TextView.class);
    target.repayDetailedStatusTitle = Utils.findRequiredViewAsType(source, R.id.repay_detailed_status_title, "field 'repayDetailedStatusTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.repayDetailItemNumber = null;
    target.repayDetailItemNowRepay = null;
    target.repayDetailedItemDate = null;
    target.repayDetailedStatusTitle = null;

    this.target = null;
  }
}
