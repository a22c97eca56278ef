package com.ixmetia.car.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.car.R;

/**
 * Binding for activity_finance_start: the loan and repay buttons, the credit info (expiry date, price) and the approval notice.
 */
public class ActivityFinanceStartBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout approvalLayout;
    public final LinearLayout creditInfoLayout;
    public final ImageButton giveMoneyButton;
    public final ImageButton loanMoneyButton;
    public final TextView overDateText;
    public final TextView priceText;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // Slots 1 to 6 in this order; the constructor casts by slot.
        sViewsWithIds.put(R.id.credit_info_layout, 1);
        sViewsWithIds.put(R.id.over_date_text, 2);
        sViewsWithIds.put(R.id.price_text, 3);
        sViewsWithIds.put(R.id.loan_money_button, 4);
        sViewsWithIds.put(R.id.give_money_button, 5);
        sViewsWithIds.put(R.id.approval_layout, 6);
    }

    public ActivityFinanceStartBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The count 7 covers slot 0 (the root) and the ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.approvalLayout = (LinearLayout) bindings[6];
        this.creditInfoLayout = (LinearLayout) bindings[1];
        this.giveMoneyButton = (ImageButton) bindings[5];
        this.loanMoneyButton = (ImageButton) bindings[4];
        this.overDateText = (TextView) bindings[2];
        this.priceText = (TextView) bindings[3];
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

    public static ActivityFinanceStartBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFinanceStartBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (ActivityFinanceStartBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_finance_start, root, attachToRoot, bindingComponent);
    }

    public static ActivityFinanceStartBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFinanceStartBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_finance_start, null, false), bindingComponent);
    }

    public static ActivityFinanceStartBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFinanceStartBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/activity_finance_start_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFinanceStartBinding(bindingComponent, view);
    }
}
