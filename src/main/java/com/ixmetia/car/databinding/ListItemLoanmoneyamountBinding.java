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
 * Binding for list_item_loanmoneyamount, one repayment instalment row.
 */
public class ListItemLoanmoneyamountBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView amountText;
    public final TextView dueDateText;
    public final TextView stageText;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // Slots 1 to 3 in this order; the constructor casts by slot.
        sViewsWithIds.put(R.id.amount_text, 1);
        sViewsWithIds.put(R.id.due_date_text, 2);
        sViewsWithIds.put(R.id.stage_text, 3);
    }

    public ListItemLoanmoneyamountBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The count 4 covers slot 0 (the root) and the ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.amountText = (TextView) bindings[1];
        this.dueDateText = (TextView) bindings[2];
        this.stageText = (TextView) bindings[3];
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

    public static ListItemLoanmoneyamountBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemLoanmoneyamountBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (ListItemLoanmoneyamountBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.list_item_loanmoneyamount, root, attachToRoot, bindingComponent);
    }

    public static ListItemLoanmoneyamountBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemLoanmoneyamountBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_loanmoneyamount, null, false), bindingComponent);
    }

    public static ListItemLoanmoneyamountBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemLoanmoneyamountBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/list_item_loanmoneyamount_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemLoanmoneyamountBinding(bindingComponent, view);
    }
}
