/*
 * Binds the views of a repayment waiting screen into the fields of its activity and clears them
 * again. The constructor must run on the UI thread with the inflated layout, and unbind can then
 * be called only once.
 */
package com.ixmetia.car.finance.repayment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmetia.car.R;

/**
 * 还款等待界面的视图绑定
 */
public class RepayWaitActivity_ViewBinding<T extends RepayWaitActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RepayWaitActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing from the layout or
    // the view has another type.
    target.tvCommTitle = Utils.findRequiredViewAsType(source, R.id.tv_comm_title, "field 'tvCommTitle'", TextView.class);
    target.tvCommRight = Utils.findRequiredViewAsType(source, R.id.tv_comm_right, "field 'tvCommRight'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.repayResultImage = Utils.findRequiredViewAsType(source, R.id.repay_result_image, "field 'repayResultImage'", ImageView.class);
    target.repayResultTitle = Utils.findRequiredViewAsType(source, R.id.repay_result_title, "field 'repayResultTitle'", TextView.class);
    target.repayResultText = Utils.findRequiredViewAsType(source, R.id.repay_result_text, "field 'repayResultText'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target left by a previous unbind makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCommTitle = null;
    target.tvCommRight = null;
    target.ivTitleRight = null;
      target.repayResultImage = null;
      target.repayResultTitle = null;
    target.repayResultText = null;

    this.target = null;
  }

}
