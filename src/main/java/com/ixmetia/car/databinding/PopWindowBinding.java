/*
 * Connects the pop-up window layout, two text views in a LinearLayout root, to public fields. It
 * binds no data variables. The dirty flag exists only for the pending-pass protocol, and
 * executeBindings just resets it. The static inflate and bind methods produce instances, with bind
 * requiring the layout's root tag.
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

public class PopWindowBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The two text views take slots 1 and 2. Slot 0, the root, is located by its tag.
        sViewsWithIds.put(R.id.buy_car_winodw, 1);
        sViewsWithIds.put(R.id.buy_car_winodw_tel, 2);
    }
    // views
    public final android.widget.TextView buyCarWindow;
    public final android.widget.TextView buyCarWindowTel;
    /**
     * The root is kept private as a LinearLayout. There is no public root field for this layout.
     */
    private final android.widget.LinearLayout rootLayout;

    /**
     * All bits start set, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public PopWindowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots cover the root and the two text views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.buyCarWindow = (android.widget.TextView) bindings[1];
        this.buyCarWindowTel = (android.widget.TextView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping, so bind would reject this view if it were offered
        // again.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // A single flag bit, used only to mark a pass as pending.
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
        // This layout has no variables, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observable fields, there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting the flags under the lock is the entire pass. Both text views keep whatever
            // text they already had.
            mDirtyFlags = 0;
        }
    }
    public static PopWindowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PopWindowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates pop_winodw_layout under root, attaching it when attachToRoot is true.
        return (PopWindowBinding)DataBindingUtil.<PopWindowBinding>inflate(inflater, com.ixmetia.car.R.layout.pop_winodw_layout, root, attachToRoot, bindingComponent);
    }
    public static PopWindowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PopWindowBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent and then runs the tag check in bind.
        return bind(inflater.inflate(com.ixmetia.car.R.layout.pop_winodw_layout, null, false), bindingComponent);
    }
    public static PopWindowBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PopWindowBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only this layout's root tag passes. Any other view throws a RuntimeException naming the
        // tag it carried.
        if (!"layout/pop_winodw_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopWindowBinding(bindingComponent, view);
    }
}
