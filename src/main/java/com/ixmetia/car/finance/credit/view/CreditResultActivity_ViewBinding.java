/*
 * Fills the annotated fields of CreditResultActivity with the views found in the inflated layout,
 * and clears them again. The constructor looks up every id under source; a required lookup fails
 * with an error naming the field when the view is missing or has the wrong type. unbind nulls
 * every field and drops the target, so it may run only once per binding.
 */
package com.ixmetia.car.finance.credit.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmetia.car.R;

public class CreditResultActivity_ViewBinding<T extends CreditResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CreditResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string only names the field in the failure message; the class argument is the
    // type the found view is cast to.
    target.tvCommTitle = Utils.findRequiredViewAsType(source, R.id.tv_comm_title, "field 'tvCommTitle'", TextView.class);
    target.tvCommRight = Utils.findRequiredViewAsType(source, R.id.tv_comm_right, "field 'tvCommRight'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.tvCreditLimitMoney = Utils.findRequiredViewAsType(source, R.id.tv_credit_limit_money, "field 'tvCreditLimitMoney'", TextView.class);
    target.tvCreditLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_credit_limit_time, "field 'tvCreditLimitTime'", TextView.class);
    target.etApplyloanMoney = Utils.findRequiredViewAsType(source, R.id.et_applyloan_money, "field 'etApplyloanMoney'", EditText.class);
    target.btCreditResultApplyloan = Utils.findRequiredViewAsType(source, R.id.bt_credit_result_applyloan, "field 'btCreditResultApplyloan'", TextView.class);
    target.etReapplySp = Utils.findRequiredViewAsType(source, R.id.et_reapply_sp, "field 'etReapplySp'", EditText.class);
    target.btCreditResultReapply = Utils.findRequiredViewAsType(source, R.id.bt_credit_result_reapply, "field 'btCreditResultReapply'", TextView.class);
    target.tvCreditResultDescribe = Utils.findRequiredViewAsType(source, R.id.tv_credit_result_describe, "field 'tvCreditResultDescribe'", TextView.class);
    target.tvCreditResultContact = Utils.findRequiredViewAsType(source, R.id.tv_credit_result_contact, "field 'tvCreditResultContact'", TextView.class);
    target.tvCreditResultCommonQuestion = Utils.findRequiredViewAsType(source, R.id.tv_credit_result_common_question, "field 'tvCreditResultCommonQuestion'", TextView.class);
    // The item panels are bound as plain View, so no cast is done and only their presence is
    // checked.
    target.itemCreditWait = Utils.findRequiredView(source, R.id.item_credit_wait, "field 'itemCreditWait'");
    target.itemCreditFailed = Utils.findRequiredView(source, R.id.item_credit_failed, "field 'itemCreditFailed'");
    target.itemCreditSuccess = Utils.findRequiredView(source, R.id.item_credit_success, "field 'itemCreditSuccess'");
    target.itemCreditApplyloan = Utils.findRequiredView(source, R.id.item_credit_applyloan, "field 'itemCreditApplyloan'");
    target.itemCreditReapply = Utils.findRequiredView(source, R.id.item_credit_reapply, "field 'itemCreditReapply'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so any later call stops at
    // the guard above.
    this.target = null;

    target.tvCommTitle = null;
    target.tvCommRight = null;
    target.ivTitleRight = null;
    target.tvCreditLimitMoney = null;
    target.tvCreditLimitTime = null;
    target.etApplyloanMoney = null;
    target.btCreditResultApplyloan = null;
    target.etReapplySp = null;
    target.btCreditResultReapply = null;
    target.tvCreditResultDescribe = null;
    target.tvCreditResultContact = null;
    target.tvCreditResultCommonQuestion = null;
    target.itemCreditWait = null;
    target.itemCreditFailed = null;
    target.itemCreditSuccess = null;
    target.itemCreditApplyloan = null;
    target.itemCreditReapply = null;
  }
}
