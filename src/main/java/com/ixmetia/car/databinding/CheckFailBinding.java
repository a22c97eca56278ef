/*
 * Connects the check-failure layout, which has a retry button and a root, to typed fields for the
 * caller. It binds no data: setVariable rejects every id, and executeBindings only resets the
 * dirty flag. Instances come from the static inflate and bind methods, and bind requires the
 * layout's root tag.
 */
package com.ixmetia.car.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmetia.car.R;

public class CheckFailBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The retry button takes slot 1. Slot 0, the root, is found by its tag, so it needs no
        // entry here.
        sViewsWithIds.put(R.id.check_again_btn, 1);
    }
    // views
    public final android.widget.Button checkAgainButton;
    /**
     * rootView and rootLayout both hold slot 0, typed once as View and once as RelativeLayout.
     */
    public final android.view.View rootView;
    private final android.widget.RelativeLayout rootLayout;

    /**
     * -1L makes hasPendingBindings true until the first executeBindings pass resets it.
     */
    private long mDirtyFlags = -1L;

    public CheckFailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: index 0 for the root and index 1 for the button.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.checkAgainButton = (android.widget.Button) bindings[1];
        this.rootView = (android.view.View) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then associates this binding
        // with the root.
        this.rootView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // The single dirty bit. With no expressions, its only effect is to make a pass
                    // pending.
                    mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so false is returned for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock is all this pass does, since there are
            // no views to update from data.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static CheckFailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CheckFailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates activity_check_fail_layout under root, attaching it when attachToRoot is true.
        return (CheckFailBinding)DataBindingUtil.<CheckFailBinding>inflate(inflater, R.layout.activity_check_fail_layout, root, attachToRoot, bindingComponent);
    }
    public static CheckFailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CheckFailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, then validates the tag in bind.
        return bind(inflater.inflate(R.layout.activity_check_fail_layout, null, false), bindingComponent);
    }
    public static CheckFailBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CheckFailBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view without this layout's root tag, including a view already bound, makes bind throw.
        if (!"layout/activity_check_fail_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CheckFailBinding(bindingComponent, view);
    }
}
