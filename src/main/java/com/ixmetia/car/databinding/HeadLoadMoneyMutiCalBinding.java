package com.ixmetia.car.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixmetia.car.R;

/**
 * Binding for head_load_money_muti_cal, the list header with the amount input and the calculate button.
 */
public class HeadLoadMoneyMutiCalBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EditText amountInput;
    public final Button calculateButton;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // Slots 1 to 2 in this order; the constructor casts by slot.
        sViewsWithIds.put(R.id.amount_input, 1);
        sViewsWithIds.put(R.id.calculate_button, 2);
    }

    public HeadLoadMoneyMutiCalBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The count 3 covers slot 0 (the root) and the ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.amountInput = (EditText) bindings[1];
        this.calculateButton = (Button) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static HeadLoadMoneyMutiCalBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HeadLoadMoneyMutiCalBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (HeadLoadMoneyMutiCalBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.head_load_money_muti_cal, root, attachToRoot, bindingComponent);
    }

    public static HeadLoadMoneyMutiCalBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HeadLoadMoneyMutiCalBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.head_load_money_muti_cal, null, false), bindingComponent);
    }

    public static HeadLoadMoneyMutiCalBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HeadLoadMoneyMutiCalBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/head_load_money_muti_cal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeadLoadMoneyMutiCalBinding(bindingComponent, view);
    }
}
