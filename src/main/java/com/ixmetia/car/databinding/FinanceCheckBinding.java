/*
 * Connects the finance-check layout to typed fields for its title, result image, description text,
 * refresh button and root. It holds no data variables, so callers set images and texts directly on
 * the fields. The dirty flag follows the pending-pass protocol, but executeBindings has no
 * expressions and only resets it. The static inflate methods create the view, and bind verifies
 * its root tag before wrapping it.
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

public class FinanceCheckBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 4 hold the title, result image, description and refresh button, in that
        // order. Slot 0, the root, is found by its tag.
        sViewsWithIds.put(R.id.finance_check_title_line, 1);
        sViewsWithIds.put(R.id.check_result_image, 2);
        sViewsWithIds.put(R.id.check_text_des, 3);
        sViewsWithIds.put(R.id.refresh_check_progress_btn, 4);
    }
    // views
    public final android.widget.ImageView checkResultImage;
    public final android.widget.TextView checkTextDes;
    /**
     * rootView and rootLayout both reference slot 0, typed once as View and once as
     * RelativeLayout.
     */
    public final android.view.View rootView;
    public final android.widget.TextView titleLine;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.Button refreshProgressButton;

    /**
     * The -1L start value keeps hasPendingBindings true until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public FinanceCheckBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, indices 0 to 4, matching the highest id-mapped slot, the refresh button at
        // 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.checkResultImage = (android.widget.ImageView) bindings[2];
        this.checkTextDes = (android.widget.TextView) bindings[3];
        this.rootView = (android.view.View) bindings[0];
        // The root's tag is cleared once mapping is done, and setRootTag then links the root to
        // this binding.
        this.rootView.setTag(null);
        this.titleLine = (android.widget.TextView) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshProgressButton = (android.widget.Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // The only flag bit. Setting it marks a pass as pending, which the framework
                    // then runs.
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
        // With no layout variables, every id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // After this reset hasPendingBindings returns false. No view is changed, because the
            // layout binds no expressions.
            mDirtyFlags = 0;
        }
    }
    public static FinanceCheckBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FinanceCheckBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates activity_finance_check under root, attaching it when attachToRoot is true.
        return DataBindingUtil.<FinanceCheckBinding>inflate(inflater, R.layout.activity_finance_check, root, attachToRoot, bindingComponent);
    }
    public static FinanceCheckBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FinanceCheckBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_finance_check, null, false), bindingComponent);
    }
    public static FinanceCheckBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FinanceCheckBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view that is not an unbound root of this layout, throwing a RuntimeException
        // that includes the tag found.
        if (!"layout/activity_finance_check_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FinanceCheckBinding(bindingComponent, view);
    }
}
