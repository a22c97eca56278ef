/*
 * Binds the fragment_signed_carsign layout, which holds an EditText, a button, an image, a frame
 * and a LinearLayout. The inflate overloads reach the constructor either through DataBindingUtil
 * or through bind, and bind rejects a root whose tag names another layout. The constructor fills
 * six slots into final fields and queues a rebind. With no variables and no observed fields,
 * executeBindings only clears the dirty flag that invalidateAll set and hasPendingBindings reads.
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

public class SignedCarSignBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each view id gets a slot from 1 to 5, with slot 0 reserved for the root. Any new id would
     * need a new slot and a larger mapBindings size.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EditText carFrameEdit;
    public final Button carsignBtn;
    public final ImageView carsignImage;
    public final FrameLayout signedCarFrame;
    public final LinearLayout signedLinearTwo;
    /**
     * Starts with all bits set. The constructor's invalidateAll sets it to 1, and executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.signed_car_frame, 1);
        sViewsWithIds.put(R.id.signed_linear_two, 2);
        sViewsWithIds.put(R.id.carsign_image, 3);
        sViewsWithIds.put(R.id.car_frame_edit, 4);
        sViewsWithIds.put(R.id.carsign_btn, 5);
    }

    public SignedCarSignBinding(final DataBindingComponent bindingComponent, final View root) {
        // Registers 0 observable fields, which is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        // Six slots: index 0 is the root LinearLayout and indexes 1 to 5 follow sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Assignments follow field order rather than slot order. Only the index read for each
        // field matters.
        this.carFrameEdit = (EditText) bindings[4];
        this.carsignBtn = (Button) bindings[5];
        this.carsignImage = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag after mapping, before setRootTag stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        this.signedCarFrame = (FrameLayout) bindings[1];
        this.signedLinearTwo = (LinearLayout) bindings[2];
        this.setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Keeps writes to the flag consistent with hasPendingBindings and executeBindings.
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
        // This layout has no variables, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flags under the same lock as the other accessors. No views are updated.
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static SignedCarSignBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SignedCarSignBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (SignedCarSignBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_signed_carsign, root, attachToRoot, bindingComponent);
    }

    public static SignedCarSignBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SignedCarSignBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and passes the result to bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_signed_carsign, null, false), bindingComponent);
    }

    public static SignedCarSignBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SignedCarSignBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // A null tag fails the comparison and throws this RuntimeException, because equals is
        // called on the literal.
        if (!"layout/fragment_signed_carsign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SignedCarSignBinding(bindingComponent, view);
    }
}
