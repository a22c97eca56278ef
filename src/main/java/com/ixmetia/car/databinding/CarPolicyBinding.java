/*
 * Binds the fragment_car_policy layout, which holds an EditText for the policy code, an image, two
 * containers and a next button. Callers reach the constructor through the inflate overloads or
 * bind. bind insists that the root carries this layout's tag. The constructor resolves six slots
 * into final fields and queues one rebind. There are no variables or observed fields, so
 * executeBindings only resets the dirty flag that hasPendingBindings checks.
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

public class CarPolicyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id a slot in the mapBindings array from 1 to 5, with slot 0 reserved for the
     * root. The first id, car_info_policay, feeds the carInfoPolicy field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EditText policyCodeEdit;
    public final ImageView carImagePolicy;
    public final FrameLayout carInfoPolicy;
    public final LinearLayout carInfoPolicyLinear;
    public final Button carPolicyNextBtn;
    /**
     * Begins as all bits set. The constructor's invalidateAll overwrites it with 1, and
     * executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.car_info_policay, 1);
        sViewsWithIds.put(R.id.car_info_policy_linear, 2);
        sViewsWithIds.put(R.id.car_image_policy, 3);
        sViewsWithIds.put(R.id.policy_code_edit, 4);
        sViewsWithIds.put(R.id.car_policy_next_btn, 5);
    }

    public CarPolicyBinding(final DataBindingComponent bindingComponent, final View root) {
        // Passes 0 local observable fields, so onFieldChange is never given anything to handle.
        super(bindingComponent, root, 0);
        // Yields six slots: index 0 for the root LinearLayout and 1 to 5 for the mapped ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The fields are assigned out of slot order. Only the slot index read for each field
        // matters.
        this.carImagePolicy = (ImageView) bindings[3];
        this.carInfoPolicy = (FrameLayout) bindings[1];
        this.carInfoPolicyLinear = (LinearLayout) bindings[2];
        this.carPolicyNextBtn = (Button) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping is done. setRootTag below then stores the
        // binding on that view.
        this.mboundView0.setTag(null);
        this.policyCodeEdit = (EditText) bindings[4];
        this.setRootTag(root);
        // Sets the dirty flag and requests a rebind, so hasPendingBindings stays true until
        // executeBindings clears it.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock protects the flag shared with hasPendingBindings and executeBindings. The
        // rebind request is made after leaving it.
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
        // With no layout variables, every call reports that the id was not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Takes and zeroes the flags atomically under the lock. There is nothing further to
            // bind.
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static CarPolicyBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CarPolicyBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (CarPolicyBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_car_policy, root, attachToRoot, bindingComponent);
    }

    public static CarPolicyBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CarPolicyBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then routes through bind so the layout tag is
        // checked.
        return bind(inflater.inflate(R.layout.fragment_car_policy, null, false), bindingComponent);
    }

    public static CarPolicyBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CarPolicyBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Any tag other than the expected string, including null, throws. Only a null view fails
        // earlier, at getTag.
        if (!"layout/fragment_car_policy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CarPolicyBinding(bindingComponent, view);
    }
}
