/*
 * Fills SpActivity's annotated view fields from a root view and clears them again on unbind. The
 * constructor looks up each id with findRequiredViewAsType, which fails if the view is missing or
 * has another type, naming the field in its message. unbind sets every field and the stored target
 * to null, so calling it a second time throws.
 */
package com.ixmetia.car.finance.checkloan.loanmoneyamount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmetia.car.R;

/**
 * SpActivity ButterKnife映射
 */
public class SpActivity_ViewBinding<T extends SpActivity> implements Unbinder {
  /**
   * Set to null by unbind and used to detect a second unbind.
   */
  protected T target;

  @UiThread
  public SpActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error raised when this id cannot be found or
    // cast.
    target.tvCommTitle = Utils.findRequiredViewAsType(source, R.id.tv_comm_title, "field 'tvCommTitle'", TextView.class);
    target.tvCommRight = Utils.findRequiredViewAsType(source, R.id.tv_comm_right, "field 'tvCommRight'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.ivSpBannar = Utils.findRequiredViewAsType(source, R.id.iv_sp_bannar, "field 'ivSpBannar'", ImageView.class);
    target.etSp = Utils.findRequiredViewAsType(source, R.id.et_sp, "field 'etSp'", EditText.class);
    target.tvSpHelp = Utils.findRequiredViewAsType(source, R.id.tv_sp_help, "field 'tvSpHelp'", TextView.class);
    target.btSpCommit = Utils.findRequiredViewAsType(source, R.id.bt_sp_commit, "field 'btSpCommit'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCommTitle = null;
    target.tvCommRight = null;
    target.ivTitleRight = null;
    target.ivSpBannar = null;
    target.etSp = null;
    target.tvSpHelp = null;
    target.btSpCommit = null;

    this.target = null;
  }
}
