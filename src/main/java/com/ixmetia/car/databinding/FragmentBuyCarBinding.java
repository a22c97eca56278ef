/*
 * Exposes the four id'd views of the fragment_buy_car layout: a frame container, a nested linear
 * layout, an image and a button, under a linear-layout root. A binding is created either by
 * inflating that layout through one of the inflate overloads or by passing an inflated root to
 * bind. The bind path requires the root's layout tag before the constructor maps the views. The
 * layout has no variables, so after construction the overrides only mark and clear one dirty bit,
 * synchronized on the instance.
 */
package com.ixmetia.car.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.ixmetia.car.R;

public class FragmentBuyCarBinding extends ViewDataBinding {
        
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        
    /**
     * The value is the slot in the mapped array. For example, car_image_buy at 3 becomes
     * carImageBuy from bindings[3]. Index 0 always holds the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.car_info_buy, 1);
        sViewsWithIds.put(R.id.car_info_buy_linear, 2);
        sViewsWithIds.put(R.id.car_image_buy, 3);
        sViewsWithIds.put(R.id.car_buy_next_btn, 4);
    }
    /**
     * All bits set at start, so hasPendingBindings is true before invalidateAll and stays true
     * until a rebind runs.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.Button carBuyNextBtn;
    public final android.widget.ImageView carImageBuy;
    public final android.widget.FrameLayout carInfoBuy;
    public final android.widget.LinearLayout carInfoBuyLinear;
    private final android.widget.LinearLayout mboundView0;

    public FragmentBuyCarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: root plus four ids. The count must stay larger than every index in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.carBuyNextBtn = (android.widget.Button) bindings[4];
        this.carImageBuy = (android.widget.ImageView) bindings[3];
        this.carInfoBuy = (android.widget.FrameLayout) bindings[1];
        this.carInfoBuyLinear = (android.widget.LinearLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag means a repeat bind on it will not match and will throw.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses just bit 0x1 since there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, because the layout has no variables.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind, because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags atomically under the lock; nothing is written to the views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentBuyCarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentBuyCarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentBuyCarBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_buy_car, root, attachToRoot, bindingComponent);
    }
    public static FragmentBuyCarBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so the result is unattached and passes through the tag check in
     * bind.
     */
    public static FragmentBuyCarBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_buy_car, null, false), bindingComponent);
    }
    public static FragmentBuyCarBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentBuyCarBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws with the found tag if it is not this layout's marker; a null tag fails in the
        // same way.
        if (!"layout/fragment_buy_car_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBuyCarBinding(bindingComponent, view);
    }
}
