/*
 * Binds the fragment_signed_car layout to typed view fields: an image, a frame, a LinearLayout and
 * a next button. The inflate overloads either inflate through DataBindingUtil or inflate detached
 * and call bind. bind checks the root tag, then the constructor maps four views plus the root. No
 * variables or observed fields exist, so the dirty flag tracks the only pending work, and
 * executeBindings clears it.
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

public class SignedCarBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 4 to the view ids, with slot 0 held for the root. This is why mapBindings
     * gets a size of 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView carImage;
    public final FrameLayout carInfoFrame;
    public final LinearLayout carInfoLinear;
    public final Button carNextBtn;
    /**
     * Initialised with every bit set. It becomes 1 when the constructor calls invalidateAll and 0
     * after executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.car_info_frame, 1);
        sViewsWithIds.put(R.id.car_info_linear, 2);
        sViewsWithIds.put(R.id.car_image, 3);
        sViewsWithIds.put(R.id.car_next_btn, 4);
    }

    public SignedCarBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Fills index 0 with the root LinearLayout and indexes 1 to 4 from sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.carImage = (ImageView) bindings[3];
        this.carInfoFrame = (FrameLayout) bindings[1];
        this.carInfoLinear = (LinearLayout) bindings[2];
        this.carNextBtn = (Button) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag has served its purpose once mapping ends. It is cleared before setRootTag
        // stores this binding on the root.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Triggers the first rebind request and marks the binding as pending.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock covers the flag that hasPendingBindings and executeBindings share. The rebind
        // request happens after it is released.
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
        // There are no variables to set, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields were registered (the super call passed 0), so nothing is handled
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reads and zeroes the flags under the lock. No view updates follow.
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static SignedCarBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SignedCarBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // Delegates inflation to DataBindingUtil with this layout id, attaching to root only if
        // attachToRoot is true.
        return (SignedCarBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_signed_car, root, attachToRoot, bindingComponent);
    }

    public static SignedCarBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SignedCarBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then bind validates the tag.
        return bind(inflater.inflate(R.layout.fragment_signed_car, null, false), bindingComponent);
    }

    public static SignedCarBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SignedCarBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Starting from the literal means a null tag fails the comparison and throws here. A null
        // view throws from getTag instead.
        if (!"layout/fragment_signed_car_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SignedCarBinding(bindingComponent, view);
    }
}
