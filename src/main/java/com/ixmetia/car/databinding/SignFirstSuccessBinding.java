/*
 * Maps the activity_sign_first_success layout, a relative-layout root containing a title text, an
 * image, a description text and a button, into typed fields. The constructor stores the root
 * twice, once as the public rootView and once as the private mboundView0, and then requests a
 * rebind. The inflate overloads either go through DataBindingUtil with a parent or inflate
 * detached and call bind. Both paths finish in the constructor after bind has checked the root's
 * tag. A single dirty flag, guarded by the instance lock, is the only state shared by
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.ixmetia.car.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.ixmetia.car.R;

public class SignFirstSuccessBinding extends ViewDataBinding {
        
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        
    /**
     * Each id gets an array slot. For example, check_text_des maps to 3 and fills checkTextDes
     * from bindings[3]. Slot 0 is the root and has no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.finance_sign_first_success_title_line, 1);
        sViewsWithIds.put(R.id.finance_sign_first_success_image, 2);
        sViewsWithIds.put(R.id.check_text_des, 3);
        sViewsWithIds.put(R.id.check_sign_first_btn, 4);
    }
    /**
     * Starts fully set so the binding reports pending work until executeBindings first clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.Button checkSignFirstBtn;
    public final android.widget.TextView checkTextDes;
    public final android.widget.ImageView financeSignFirstSuccessImage;
    /**
     * Public handle to the layout root; it holds the same view object as mboundView0, since both
     * come from bindings[0].
     */
    public final android.view.View rootView;
    public final android.widget.TextView financeSignFirstSuccessTitleLine;
    private final android.widget.RelativeLayout mboundView0;

    public SignFirstSuccessBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots cover the root and the four mapped ids, and the count must remain above the
        // largest mapped index.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.checkSignFirstBtn = (android.widget.Button) bindings[4];
        this.checkTextDes = (android.widget.TextView) bindings[3];
        this.financeSignFirstSuccessImage = (android.widget.ImageView) bindings[2];
        this.rootView = (android.view.View) bindings[0];
        // Clears the root's layout tag, so bind on this view no longer matches and throws if
        // called again.
        this.rootView.setTag(null);
        this.financeSignFirstSuccessTitleLine = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Same view as rootView, so this clears a tag that is already null.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to the single rebind bit; this layout has no variable bits.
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
        // Returns false for every id, since no variables exist in this layout.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags to zero under the lock. No view values change, so the only effect is on
        // hasPendingBindings.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SignFirstSuccessBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SignFirstSuccessBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SignFirstSuccessBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_sign_first_success, root, attachToRoot, bindingComponent);
    }
    public static SignFirstSuccessBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The detached inflate still goes through bind, so the inflated root must carry the expected
     * tag.
     */
    public static SignFirstSuccessBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_sign_first_success, null, false), bindingComponent);
    }
    public static SignFirstSuccessBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SignFirstSuccessBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws before the constructor would cast the mapped views.
        if (!"layout/activity_sign_first_success_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SignFirstSuccessBinding(bindingComponent, view);
    }
}
