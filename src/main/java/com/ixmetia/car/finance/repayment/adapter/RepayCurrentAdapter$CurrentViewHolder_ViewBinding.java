/*
 * Connects a CurrentViewHolder's view fields to the views inside one inflated row, and later
 * disconnects them. The constructor looks up each id under the source view and writes the result
 * into the matching field on the target. unbind sets those same fields back to null and drops the
 * target, so it can succeed only once per binding.
 */
package com.ixmetia.car.finance.repayment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmetia.car.R;

public class RepayCurrentAdapter$CurrentViewHolder_ViewBinding<T extends RepayCurrentAdapter.CurrentViewHolder> implements Unbinder {
  /**
   * Kept so that unbind knows which holder to clear; it is null after unbind.
   */
  protected T target;

  @UiThread
  public RepayCurrentAdapter$CurrentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The mark view is kept as a plain View. Every other field here is cast to TextView or
    // LinearLayout.
    target.repayCurrentItemMarkView = Utils.findRequiredView(source, R.id.repay_current_item_mark_view, "field 'repayCurrentItemMarkView'");
    // findRequiredViewAsType throws an IllegalStateException, using the quoted description to name
    // the field, when the id is missing from the row or the view has a different type.
    target.repayCurrentItemNumberTitle = Utils.findRequiredViewAsType(source, R.id.repay_current_item_number_title, "field 'repayCurrentItemNumberTitle'", TextView.class);
    target.repayCurrentItemNumberText = Utils.findRequiredViewAsType(source, R.id.repay_current_item_number_text, "field 'repayCurrentItemNumberText'", TextView.class);
    target.repayCurrentItemPrincipalTitle = Utils.findRequiredViewAsType(source, R.id.repay_current_item_principal_title, "field 'repayCurrentItemPrincipalTitle'", TextView.class);
    target.repayCurrentItemPrincipalText = Utils.findRequiredViewAsType(source, R.id.repay_current_item_principal_text, "field 'repayCurrentItemPrincipalText'", TextView.class);
    target.repayCurrentItemLateFeesTitle = Utils.findRequiredViewAsType(source, R.id.repay_current_item_late_fees_title, "field 'repayCurrentItemLateFeesTitle'", TextView.class);
    target.repayCurrentItemLateFeesText = Utils.findRequiredViewAsType(source, R.id.repay_current_item_late_fees_text, "field 'repayCurrentItemLateFeesText'", TextView.class);
    target.repayCurrentItemLastRepayTitle = Utils.findRequiredViewAsType(source, R.id.repay_current_item_last_repay_title, "field 'repayCurrentItemLastRepayTitle'", TextView.class);
    target.repayCurrentItemLastRepayText = Utils.findRequiredViewAsType(source, R.id.repay_current_item_last_repay_text, "field 'repayCurrentItemLastRepayText'", TextView.class);
    target.repayCurrentItemStatusTitle = Utils.findRequiredViewAsType(source, R.id.repay_current_item_status_title, "field 'repayCurrentItemStatusTitle'", TextView.class);
    target.repayCurrentItemStatusText = Utils.findRequiredViewAsType(source, R.id.repay_current_item_status_text, "field 'repayCurrentItemStatusText'", TextView.class);
    target.repayCurrentItemLayout = Utils.findRequiredViewAsType(source, R.id.repay_current_item_layout, "field 'repayCurrentItemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of doing nothing, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.repayCurrentItemMarkView = null;
    target.repayCurrentItemNumberTitle = null;
    target.repayCurrentItemNumberText = null;
    target.repayCurrentItemPrincipalTitle = null;
    target.repayCurrentItemPrincipalText = null;
    target.repayCurrentItemLateFeesTitle = null;
    target.repayCurrentItemLateFeesText = null;
    target.repayCurrentItemLastRepayTitle = null;
    target.repayCurrentItemLastRepayText = null;
    target.repayCurrentItemStatusTitle = null;
    target.repayCurrentItemStatusText = null;
    target.repayCurrentItemLayout = null;

    // Clearing the target is what makes the guard above trip on any later call.
    this.target = null;
  }
}
