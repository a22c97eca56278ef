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
 * Binding for activity_sign_contract: the three contract links, the agreement check and the sign button.
 */
public class ActivitySignContractBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout agreementLayout;
    public final ImageView checkImage;
    public final TextView gpsContractButton;
    public final TextView loanContractButton;
    public final TextView serviceContractButton;
    public final Button signButton;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // Slots 1 to 6 in this order; the constructor casts by slot.
        sViewsWithIds.put(R.id.loan_contract_button, 1);
        sViewsWithIds.put(R.id.service_contract_button, 2);
        sViewsWithIds.put(R.id.gps_contract_button, 3);
        sViewsWithIds.put(R.id.agreement_layout, 4);
        sViewsWithIds.put(R.id.check_image, 5);
        sViewsWithIds.put(R.id.check_contract_btn, 6);
    }

    public ActivitySignContractBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The count 7 covers slot 0 (the root) and the ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.agreementLayout = (LinearLayout) bindings[4];
        this.checkImage = (ImageView) bindings[5];
        this.gpsContractButton = (TextView) bindings[3];
        this.loanContractButton = (TextView) bindings[1];
        this.serviceContractButton = (TextView) bindings[2];
        this.signButton = (Button) bindings[6];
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

    public static ActivitySignContractBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySignContractBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (ActivitySignContractBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_sign_contract, root, attachToRoot, bindingComponent);
    }

    public static ActivitySignContractBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySignContractBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_sign_contract, null, false), bindingComponent);
    }

    public static ActivitySignContractBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySignContractBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/activity_sign_contract_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySignContractBinding(bindingComponent, view);
    }
}
