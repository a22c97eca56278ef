/*
 * Binds the fragment_pay layout to typed view fields: a frame, a LinearLayout, an image and a next
 * button. Every inflate overload leads to the constructor. The parent-free ones pass through bind,
 * which verifies the root tag. The constructor resolves the views from their slots and starts one
 * rebind. Because the layout has no variables and no observed fields, the dirty flag is the only
 * state, set by invalidateAll and cleared by executeBindings.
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

public class PayBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot from 1 to 4, keeping slot 0 for the root. The mapBindings size
     * of 5 depends on this.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout payFrameTwo;
    public final LinearLayout payLinear;
    public final ImageView signedPayImage;
    public final Button signedPayNextBtn;
    /**
     * All bits set at first. The constructor's invalidateAll sets it to 1, and executeBindings
     * returns it to 0.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.pay_frame_two, 1);
        sViewsWithIds.put(R.id.pay_linear, 2);
        sViewsWithIds.put(R.id.signed_pay_image, 3);
        sViewsWithIds.put(R.id.signed_pay_next_btn, 4);
    }

    public PayBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Index 0 holds the root LinearLayout and indexes 1 to 4 hold the mapped views, so each
        // cast below must match the layout.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag here, before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        this.payFrameTwo = (FrameLayout) bindings[1];
        this.payLinear = (LinearLayout) bindings[2];
        this.signedPayImage = (ImageView) bindings[3];
        this.signedPayNextBtn = (Button) bindings[4];
        this.setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings returns true until executeBindings has
        // run once.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guards the flag that hasPendingBindings and executeBindings also read. requestRebind is
        // called outside the lock.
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
        // The layout declares no variables, so any id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No fields are observed (the constructor passed 0), so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reading and clearing happen together under the lock. Clearing is all this method
            // does.
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static PayBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PayBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this layout and returns its binding, attaching to root only
        // when attachToRoot is true.
        return (PayBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_pay, root, attachToRoot, bindingComponent);
    }

    public static PayBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PayBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached. bind then checks the tag before constructing.
        return bind(inflater.inflate(R.layout.fragment_pay, null, false), bindingComponent);
    }

    public static PayBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PayBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // The literal's equals is called, so a null tag simply fails and leads to the
        // RuntimeException below.
        if (!"layout/fragment_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PayBinding(bindingComponent, view);
    }
}
