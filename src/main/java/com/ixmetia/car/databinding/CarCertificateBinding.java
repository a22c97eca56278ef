/*
 * Binds the fragment_car_certificate layout to typed view fields. Each inflate overload ends in
 * the constructor, either directly through bind or through DataBindingUtil. The constructor fills
 * one slot per mapped view and keeps the results in final fields. The layout has no variables and
 * observes no fields, so the only state is a dirty flag: invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it.
 */
package com.ixmetia.car.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixmetia.car.R;

public class CarCertificateBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the mapBindings array. Slot 0 belongs to the root, so these
     * ids use 1 to 4, and the array size passed below must be greater than 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button certificateNextBtn;
    public final ImageView carImageCertificate;
    public final FrameLayout carInfoCertificate;
    public final LinearLayout carInfoCertificateLinear;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 1, and
     * executeBindings sets it back to 0.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.car_info_certificate, 1);
        sViewsWithIds.put(R.id.car_info_certificate_linear, 2);
        sViewsWithIds.put(R.id.car_image_certificate, 3);
        sViewsWithIds.put(R.id.car_certificate_next_btn, 4);
    }

    public CarCertificateBinding(final DataBindingComponent bindingComponent, final View root) {
        // The 0 means no observable fields are tracked, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        // Five slots: index 0 receives the root LinearLayout and indexes 1 to 4 come from
        // sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.certificateNextBtn = (Button) bindings[4];
        this.carImageCertificate = (ImageView) bindings[3];
        this.carInfoCertificate = (FrameLayout) bindings[1];
        this.carInfoCertificateLinear = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag is cleared only after mapping has used it, and before setRootTag stores
        // this binding on the same root view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Makes hasPendingBindings return true until the first executeBindings runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards the flag shared with hasPendingBindings and executeBindings.
        // requestRebind runs after the lock is released.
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
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and cleared under the lock. With no expressions to apply,
            // clearing them is the whole effect.
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static CarCertificateBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CarCertificateBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (CarCertificateBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_car_certificate, root, attachToRoot, bindingComponent);
    }

    public static CarCertificateBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CarCertificateBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the layout tag
        // is verified.
        return bind(inflater.inflate(R.layout.fragment_car_certificate, null, false), bindingComponent);
    }

    public static CarCertificateBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CarCertificateBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // The literal comes first, so a view with a null tag fails the check and throws this
        // RuntimeException. A null view throws from getTag instead.
        if (!"layout/fragment_car_certificate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CarCertificateBinding(bindingComponent, view);
    }
}
