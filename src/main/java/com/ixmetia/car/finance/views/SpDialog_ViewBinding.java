/*
 * Assigns SpDialog's two view fields from a source view at construction and clears them on unbind,
 * which may run only once.
 */
package com.ixmetia.car.finance.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmetia.car.R;

public class SpDialog_ViewBinding<T extends SpDialog> implements Unbinder {
  protected T target;

  @UiThread
  public SpDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvSpIntentConfirm = Utils.findRequiredViewAsType(source, R.id.tv_sp_intent_confirm, "field 'tvSpIntentConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;
    target.tvSpIntentConfirm = null;

    this.target = null;
  }
}
