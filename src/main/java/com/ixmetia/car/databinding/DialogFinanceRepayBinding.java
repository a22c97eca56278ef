/*
 * Binds the dialog_finance_repay layout, a linear-layout root holding a title and five further
 * text views, to public fields that callers read and write directly. Callers obtain an instance
 * only through inflate or bind. Both routes end in a check of the root's layout tag, then in the
 * constructor, which maps ids to array slots and calls invalidateAll. Rebinding carries no data
 * here: invalidateAll, hasPendingBindings and executeBindings share only mDirtyFlags, guarded by
 * synchronizing on the binding.
 */
package com.ixmetia.car.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.ixmetia.car.R;

public class DialogFinanceRepayBinding extends ViewDataBinding {
        
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        
    /**
     * Keys are view ids and values are array slots. For example, dialog_penaltyInterest_text maps
     * to 4, so dialogPenaltyInterestText is read from bindings[4]. Slot 0 is reserved for the
     * root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.repay_dialog_title, 1);
        sViewsWithIds.put(R.id.dialog_loan_money_text, 2);
        sViewsWithIds.put(R.id.dialog_restoreinterest_text, 3);
        sViewsWithIds.put(R.id.dialog_penaltyInterest_text, 4);
        sViewsWithIds.put(R.id.dialog_overdue_text, 5);
        sViewsWithIds.put(R.id.dialog_repay_check, 6);
    }
    /**
     * -1L sets all bits, so a pending rebind is reported from construction until executeBindings
     * first runs.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView dialogLoanMoneyText;
    public final android.widget.TextView dialogOverdueText;
    public final android.widget.TextView dialogPenaltyInterestText;
    public final android.widget.TextView dialogRepayCheck;
    public final android.widget.TextView dialogRestoreInterestText;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView repayDialogTitle;

    public DialogFinanceRepayBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 plus the six mapped views at 1 through 6. Adding an id to
        // sViewsWithIds means raising this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.dialogLoanMoneyText = (android.widget.TextView) bindings[2];
        this.dialogOverdueText = (android.widget.TextView) bindings[5];
        this.dialogPenaltyInterestText = (android.widget.TextView) bindings[4];
        this.dialogRepayCheck = (android.widget.TextView) bindings[6];
        this.dialogRestoreInterestText = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag makes a repeated bind on this root fail its tag check rather than map
        // the same views twice.
        this.mboundView0.setTag(null);
        this.repayDialogTitle = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, because the layout has no variables that would need their
                // own dirty bits.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings.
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
        // Every variable id is rejected, since the layout has none.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags to zero under the lock. With nothing to bind, the only effect is that
        // hasPendingBindings returns false until the next invalidateAll.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogFinanceRepayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogFinanceRepayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DialogFinanceRepayBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_finance_repay, root, attachToRoot, bindingComponent);
    }
    public static DialogFinanceRepayBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then goes through bind so that the same tag
     * check applies.
     */
    public static DialogFinanceRepayBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_finance_repay, null, false), bindingComponent);
    }
    public static DialogFinanceRepayBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogFinanceRepayBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root whose tag is not the dialog_finance_repay marker, including an untagged view,
        // throws here with that tag in the message.
        if (!"layout/dialog_finance_repay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogFinanceRepayBinding(bindingComponent, view);
    }
}
