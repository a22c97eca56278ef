/*
 * Connects the signed-car layout to its views without any data variables. It exposes the title,
 * the list, the submit button and the root as final fields, and callers fill these views
 * themselves. Dirty-flag handling has the usual shape, but executeBindings only clears the flag.
 * The static inflate and bind methods are the entry points, and bind checks the root tag before
 * constructing.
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

public class CarSignedBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 hold the title, the list and the submit button. Slot 0 is the root, which
     * mapBindings finds by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.carsign_info_head_title_line, 1);
        sViewsWithIds.put(R.id.signed_scroller_linear, 2);
        sViewsWithIds.put(R.id.carsigned_submit_btn, 3);
    }
    // views
    public final android.view.View rootView;
    public final android.widget.TextView headTitle;
    public final android.widget.Button submitButton;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.ListView signedList;

    /**
     * Only bit 0 is used. Starting at -1L keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public CarSignedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 4 is the root plus the three id-mapped views, so it covers indices 0 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootView = (android.view.View) bindings[0];
        // Clears the root's layout tag once mapping is done, so the same view cannot pass bind
        // again.
        this.rootView.setTag(null);
        this.headTitle = (android.widget.TextView) bindings[1];
        this.submitButton = (android.widget.Button) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.signedList = (android.widget.ListView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // There are no expressions to recompute, so this bit only makes the next pass
                    // clear the flags.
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
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the whole pass. Afterwards hasPendingBindings returns false
            // and the views are left untouched.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static CarSignedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CarSignedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates activity_carinfo_signed under root, attaching it when attachToRoot is true.
        return DataBindingUtil.<CarSignedBinding>inflate(inflater, R.layout.activity_carinfo_signed, root, attachToRoot, bindingComponent);
    }
    public static CarSignedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CarSignedBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_carinfo_signed, null, false), bindingComponent);
    }
    public static CarSignedBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CarSignedBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Any view other than this layout's untouched root has a different tag and causes a
        // RuntimeException.
        if (!"layout/activity_carinfo_signed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CarSignedBinding(bindingComponent, view);
    }
}
