/*
 * Binds the fragment_car_gps layout to typed view fields, including an EditText and a next button.
 * The inflate overloads either inflate through DataBindingUtil or inflate detached and pass the
 * view to bind. bind checks the root tag before the constructor maps the views. The layout has no
 * variables and no observed fields. A dirty flag, set by invalidateAll and cleared by
 * executeBindings, is therefore the only state that hasPendingBindings reports.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixmetia.car.R;

public class CarGpsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each view id maps to an array slot from 1 to 5, with slot 0 held for the root. This is why
     * mapBindings is sized 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EditText gpsEdit;
    public final Button gpsNextBtn;
    public final ImageView carImageGps;
    public final FrameLayout carInfoGps;
    public final LinearLayout carInfoGpsLinear;
    /**
     * Holds all bits set until the constructor's invalidateAll resets it to 1. It stays nonzero
     * until executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.car_info_gps, 1);
        sViewsWithIds.put(R.id.car_info_gps_linear, 2);
        sViewsWithIds.put(R.id.car_image_gps, 3);
        sViewsWithIds.put(R.id.car_gps_edit, 4);
        sViewsWithIds.put(R.id.car_gps_next_btn, 5);
    }

    public CarGpsBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Index 0 receives the root LinearLayout. Indexes 1 to 5 come from the ids in
        // sViewsWithIds, so each cast below must match the view type in the layout.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Read from the slot of R.id.car_gps_edit, so the field name does not follow the id name.
        this.gpsEdit = (EditText) bindings[4];
        this.gpsNextBtn = (Button) bindings[5];
        this.carImageGps = (ImageView) bindings[3];
        this.carInfoGps = (FrameLayout) bindings[1];
        this.carInfoGpsLinear = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag after mapping, then setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Schedules the first rebind, so hasPendingBindings is true straight after construction.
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
            // Any nonzero value counts as pending, including the initial all-bits value.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // No variables exist in this layout, so any variableId returns false and nothing is
        // stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reading and resetting the flags happen under one lock. No views are updated, because
            // the layout has no bound expressions.
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static CarGpsBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CarGpsBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // Uses DataBindingUtil, so the binding can attach to root when attachToRoot is true.
        return (CarGpsBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_car_gps, root, attachToRoot, bindingComponent);
    }

    public static CarGpsBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CarGpsBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // The view is inflated with no parent. bind then rejects it unless its tag names this
        // layout.
        return bind(inflater.inflate(R.layout.fragment_car_gps, null, false), bindingComponent);
    }

    public static CarGpsBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CarGpsBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Calling equals on the literal makes a missing tag fail the check rather than throw a
        // NullPointerException.
        if (!"layout/fragment_car_gps_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CarGpsBinding(bindingComponent, view);
    }
}
