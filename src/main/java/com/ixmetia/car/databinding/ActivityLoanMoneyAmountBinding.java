package com.ixmetia.car.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.ixmetia.car.R;

/**
 * Binding for activity_loan_money_amount: the repayment plan list and the confirm button.
 */
public class ActivityLoanMoneyAmountBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button confirmButton;
    public final PullToRefreshListView refreshListView;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // Slots 1 to 2 in this order; the constructor casts by slot.
        sViewsWithIds.put(R.id.refresh_list_view, 1);
        sViewsWithIds.put(R.id.confirm_button, 2);
    }

    public ActivityLoanMoneyAmountBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The count 3 covers slot 0 (the root) and the ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.confirmButton = (Button) bindings[2];
        this.refreshListView = (PullToRefreshListView) bindings[1];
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

    public static ActivityLoanMoneyAmountBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoanMoneyAmountBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (ActivityLoanMoneyAmountBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_loan_money_amount, root, attachToRoot, bindingComponent);
    }

    public static ActivityLoanMoneyAmountBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoanMoneyAmountBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_loan_money_amount, null, false), bindingComponent);
    }

    public static ActivityLoanMoneyAmountBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoanMoneyAmountBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/activity_loan_money_amount_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoanMoneyAmountBinding(bindingComponent, view);
    }
}
