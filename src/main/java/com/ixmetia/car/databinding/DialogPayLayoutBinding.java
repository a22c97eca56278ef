/*
 * Wraps the dialog_pay_layout view tree, whose linear-layout root contains a relative-layout
 * amount area, three text views and a linear row holding two text views used as buttons. Each view
 * is located once in the constructor through sViewsWithIds and stored in a final field. The
 * inflate and bind overloads all route to the same tag-checked construction. They fall back to
 * DataBindingUtil's default component when none is passed. The layout has no variables or
 * observable fields, so the only state is the dirty flag that invalidateAll, hasPendingBindings
 * and executeBindings share under this object's lock.
 */
package com.ixmetia.car.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.ixmetia.car.R;

public class DialogPayLayoutBinding extends ViewDataBinding {
        
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        
    /**
     * Slot numbers follow the order the ids are put here. For example, pay_cancel_btn maps to 6
     * and pay_check_btn to 7, matching bindings[6] and bindings[7] below. Slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pay_money_relative, 1);
        sViewsWithIds.put(R.id.pay_all_money_text, 2);
        sViewsWithIds.put(R.id.pay_all_money, 3);
        sViewsWithIds.put(R.id.pay_all_des_tips, 4);
        sViewsWithIds.put(R.id.button_linear, 5);
        sViewsWithIds.put(R.id.pay_cancel_btn, 6);
        sViewsWithIds.put(R.id.pay_check_btn, 7);
    }
    /**
     * Begins at -1L, every bit set, so the binding counts as dirty until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.LinearLayout buttonLinear;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView payAllDesTips;
    public final android.widget.TextView payAllMoney;
    public final android.widget.TextView payAllMoneyText;
    public final android.widget.TextView payCancelBtn;
    public final android.widget.TextView payCheckBtn;
    public final android.widget.RelativeLayout payMoneyRelative;

    public DialogPayLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 8 is seven mapped views plus the root, and it has to exceed the highest value
        // in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.buttonLinear = (android.widget.LinearLayout) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // After this the root's tag no longer equals the layout marker, so calling bind again on
        // the same root throws.
        this.mboundView0.setTag(null);
        this.payAllDesTips = (android.widget.TextView) bindings[4];
        this.payAllMoney = (android.widget.TextView) bindings[3];
        this.payAllMoneyText = (android.widget.TextView) bindings[2];
        this.payCancelBtn = (android.widget.TextView) bindings[6];
        this.payCheckBtn = (android.widget.TextView) bindings[7];
        this.payMoneyRelative = (android.widget.RelativeLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the single rebind bit; no variable bits exist for this layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the lock so it sees flag changes made by invalidateAll or
            // executeBindings on another thread.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, because no variable id belongs to this layout.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags in one locked step; there are no expressions to apply to the
        // views afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogPayLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogPayLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DialogPayLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_pay_layout, root, attachToRoot, bindingComponent);
    }
    public static DialogPayLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflating with a null parent and no attach leaves the root unattached, and bind then
     * verifies its tag before constructing.
     */
    public static DialogPayLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_pay_layout, null, false), bindingComponent);
    }
    public static DialogPayLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogPayLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing tag, a foreign tag, or an already bound root all fail this equality and raise
        // a RuntimeException.
        if (!"layout/dialog_pay_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPayLayoutBinding(bindingComponent, view);
    }
}
