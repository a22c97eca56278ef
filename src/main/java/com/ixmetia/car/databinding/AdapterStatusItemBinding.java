/*
 * Gives typed access to the two id'd text views and the relative-layout root of the
 * adapter_status_item layout, found once when the binding is built. The static factories either
 * inflate that layout or take an already inflated root, check its layout tag, and construct the
 * binding. The constructor fills the fields from the array mapBindings returns and then schedules
 * a rebind. Since the layout holds no variables, the remaining overrides only set, test and clear
 * a pending-rebind bit under the instance lock.
 */
package com.ixmetia.car.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.ixmetia.car.R;

public class AdapterStatusItemBinding extends ViewDataBinding {
        
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        
    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is the root, so
     * item_type_text ends up in bindings[1] and item_typ_button in bindings[2].
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_type_text, 1);
        sViewsWithIds.put(R.id.item_typ_button, 2);
    }
    /**
     * Starts with every bit set so hasPendingBindings reports true even before the first
     * invalidateAll; all reads and writes happen while holding this object's monitor.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView itemTypButton;
    public final android.widget.TextView itemTypeText;
    private final android.widget.RelativeLayout mboundView0;

    public AdapterStatusItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 covers the root plus the two mapped ids and has to stay above the largest
        // index in sViewsWithIds so that each mapped view has a slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemTypButton = (android.widget.TextView) bindings[2];
        this.itemTypeText = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // With its layout tag cleared, this root no longer matches the string bind expects, so a
        // second bind on the same view throws instead of building another binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The layout declares no variables, so every id is refused with false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static AdapterStatusItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterStatusItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (AdapterStatusItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.adapter_status_item, root, attachToRoot, bindingComponent);
    }
    public static AdapterStatusItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterStatusItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.adapter_status_item, null, false), bindingComponent);
    }
    public static AdapterStatusItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A null tag or a tag from another layout makes the string comparison false and throws, and a
     * null view throws on getTag.
     */
    public static AdapterStatusItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/adapter_status_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterStatusItemBinding(bindingComponent, view);
    }
}
