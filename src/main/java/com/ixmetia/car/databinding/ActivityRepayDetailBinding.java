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
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.ixmetia.car.R;

/**
 * Binding for activity_repay_detail: the remaining principal, interest and total, the plan list, the selected amount and the repay button.
 */
public class ActivityRepayDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnRepay;
    public final PullToRefreshListView refreshListView;
    public final TextView tvAllMoney;
    public final TextView tvRemainingInterest;
    public final TextView tvRemainingPrincipal;
    public final TextView tvRemainingTotal;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // Slots 1 to 6 in this order; the constructor casts by slot.
        sViewsWithIds.put(R.id.tv_remaining_principal, 1);
        sViewsWithIds.put(R.id.tv_remaining_interest, 2);
        sViewsWithIds.put(R.id.tv_remaining_total, 3);
        sViewsWithIds.put(R.id.refresh_list_view, 4);
        sViewsWithIds.put(R.id.tv_all_money, 5);
        sViewsWithIds.put(R.id.btn_repay, 6);
    }

    public ActivityRepayDetailBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The count 7 covers slot 0 (the root) and the ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnRepay = (Button) bindings[6];
        this.refreshListView = (PullToRefreshListView) bindings[4];
        this.tvAllMoney = (TextView) bindings[5];
        this.tvRemainingInterest = (TextView) bindings[2];
        this.tvRemainingPrincipal = (TextView) bindings[1];
        this.tvRemainingTotal = (TextView) bindings[3];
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

    public static ActivityRepayDetailBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRepayDetailBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (ActivityRepayDetailBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_repay_detail, root, attachToRoot, bindingComponent);
    }

    public static ActivityRepayDetailBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRepayDetailBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_repay_detail, null, false), bindingComponent);
    }

    public static ActivityRepayDetailBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRepayDetailBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/activity_repay_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRepayDetailBinding(bindingComponent, view);
    }
}
