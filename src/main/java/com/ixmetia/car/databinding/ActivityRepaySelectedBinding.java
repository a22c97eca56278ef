package com.ixmetia.car.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.car.R;

/**
 * Binding for activity_repay_selected: the amounts of the chosen plans, the agreement check and the pay button.
 */
public class ActivityRepaySelectedBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnPay;
    public final ImageView ivCheck;
    public final TextView tvInterest;
    public final TextView tvOverduePenalty;
    public final TextView tvPayMoney;
    public final TextView tvPenaltyInterest;
    public final TextView tvPrincipal;
    public final TextView tvTotalRepay;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // Slots 1 to 8 in this order; the constructor casts by slot.
        sViewsWithIds.put(R.id.tv_principal, 1);
        sViewsWithIds.put(R.id.tv_interest, 2);
        sViewsWithIds.put(R.id.tv_penalty_interest, 3);
        sViewsWithIds.put(R.id.tv_overdue_penalty, 4);
        sViewsWithIds.put(R.id.tv_total_repay, 5);
        sViewsWithIds.put(R.id.tv_pay_money, 6);
        sViewsWithIds.put(R.id.iv_check, 7);
        sViewsWithIds.put(R.id.btn_pay, 8);
    }

    public ActivityRepaySelectedBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The count 9 covers slot 0 (the root) and the ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnPay = (Button) bindings[8];
        this.ivCheck = (ImageView) bindings[7];
        this.tvInterest = (TextView) bindings[2];
        this.tvOverduePenalty = (TextView) bindings[4];
        this.tvPayMoney = (TextView) bindings[6];
        this.tvPenaltyInterest = (TextView) bindings[3];
        this.tvPrincipal = (TextView) bindings[1];
        this.tvTotalRepay = (TextView) bindings[5];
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

    public static ActivityRepaySelectedBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRepaySelectedBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (ActivityRepaySelectedBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_repay_selected, root, attachToRoot, bindingComponent);
    }

    public static ActivityRepaySelectedBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRepaySelectedBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_repay_selected, null, false), bindingComponent);
    }

    public static ActivityRepaySelectedBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRepaySelectedBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/activity_repay_selected_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRepaySelectedBinding(bindingComponent, view);
    }
}
