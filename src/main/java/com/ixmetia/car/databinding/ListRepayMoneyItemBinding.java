package com.ixmetia.car.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.car.R;

/**
 * Binding for list_repay_money_item, one repayment plan row with its check box and detail link.
 */
public class ListRepayMoneyItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView amountText;
    public final LinearLayout checkLayout;
    public final TextView checkText;
    public final LinearLayout detailLayout;
    public final TextView periodText;
    public final TextView statusText;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // Slots 1 to 6 in this order; the constructor casts by slot.
        sViewsWithIds.put(R.id.check_layout, 1);
        sViewsWithIds.put(R.id.check_text, 2);
        sViewsWithIds.put(R.id.period_text, 3);
        sViewsWithIds.put(R.id.amount_text, 4);
        sViewsWithIds.put(R.id.status_text, 5);
        sViewsWithIds.put(R.id.detail_layout, 6);
    }

    public ListRepayMoneyItemBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The count 7 covers slot 0 (the root) and the ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.amountText = (TextView) bindings[4];
        this.checkLayout = (LinearLayout) bindings[1];
        this.checkText = (TextView) bindings[2];
        this.detailLayout = (LinearLayout) bindings[6];
        this.periodText = (TextView) bindings[3];
        this.statusText = (TextView) bindings[5];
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

    public static ListRepayMoneyItemBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListRepayMoneyItemBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (ListRepayMoneyItemBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.list_repay_money_item, root, attachToRoot, bindingComponent);
    }

    public static ListRepayMoneyItemBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListRepayMoneyItemBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_repay_money_item, null, false), bindingComponent);
    }

    public static ListRepayMoneyItemBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListRepayMoneyItemBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/list_repay_money_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListRepayMoneyItemBinding(bindingComponent, view);
    }
}
