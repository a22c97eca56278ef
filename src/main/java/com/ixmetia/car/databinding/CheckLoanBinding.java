/*
 * Connects the loan-check layout, a progress bar over a WebView inside a LinearLayout root, to
 * typed fields. It holds no data variables. The dirty flag exists only so the binding framework's
 * pending-pass protocol works, and executeBindings just clears it. The static inflate and bind
 * methods create instances after confirming the root tag.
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

public class CheckLoanBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The progress bar takes slot 1 and the WebView slot 2. Slot 0, the root, is located by
        // its tag.
        sViewsWithIds.put(R.id.loan_money_web_progress, 1);
        sViewsWithIds.put(R.id.loan_money_checkDetailWebview, 2);
    }
    // views
    public final android.webkit.WebView checkDetailWebView;
    /**
     * The root is private and typed as a LinearLayout. Unlike most layouts here, this one has no
     * public root field.
     */
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ProgressBar webProgress;

    /**
     * Starts with every bit set, so hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public CheckLoanBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots cover indices 0 to 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.checkDetailWebView = (android.webkit.WebView) bindings[2];
        this.webProgress = (android.widget.ProgressBar) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the root's layout tag after mapping. A second bind call on this view would then
        // fail the tag check.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Bit 0 is the only flag, and it just marks a pass as pending.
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
        // No variables exist in this layout, so every id is declined.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so nothing ever triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The locked read and reset is the whole pass, which leaves the WebView and the
            // progress bar untouched.
            mDirtyFlags = 0;
        }
    }
    public static CheckLoanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CheckLoanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates activity_check_loan under root, attaching it when attachToRoot is true.
        return (CheckLoanBinding)DataBindingUtil.<CheckLoanBinding>inflate(inflater, R.layout.activity_check_loan, root, attachToRoot, bindingComponent);
    }
    public static CheckLoanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CheckLoanBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached and passes the result through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_check_loan, null, false), bindingComponent);
    }
    public static CheckLoanBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CheckLoanBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag. Anything else throws a RuntimeException naming
        // the tag that was found.
        if (!"layout/activity_check_loan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CheckLoanBinding(bindingComponent, view);
    }
}
