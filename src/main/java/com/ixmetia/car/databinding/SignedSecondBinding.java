/*
 * Binds the activity_signed_second layout, a linear-layout root containing four marks, four lines,
 * four captions and a frame container, to final public fields. Each id has a fixed slot in
 * sViewsWithIds, and the constructor casts the matching entries of the mapBindings array into the
 * fields. The root is stored twice, as mboundView0 and as rootView. The static inflate and bind
 * methods are the entry points, and bind insists on this layout's tag before constructing. The
 * only state is a dirty bit shared by invalidateAll, hasPendingBindings and executeBindings under
 * the instance lock.
 */
package com.ixmetia.car.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.ixmetia.car.R;

public class SignedSecondBinding extends ViewDataBinding {
        
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        
    /**
     * Slots run in insertion order. For example, second_mark_line_three is 7 and second_mark_three
     * is 8, matching secondMarkLineThree and secondMarkThree below. Slot 0 belongs to the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.second_mark_one, 1);
        sViewsWithIds.put(R.id.second_mark_line_one, 2);
        sViewsWithIds.put(R.id.second_mark_text_one, 3);
        sViewsWithIds.put(R.id.second_mark_line_two, 4);
        sViewsWithIds.put(R.id.second_mark_two, 5);
        sViewsWithIds.put(R.id.second_mark_text_two, 6);
        sViewsWithIds.put(R.id.second_mark_line_three, 7);
        sViewsWithIds.put(R.id.second_mark_three, 8);
        sViewsWithIds.put(R.id.second_mark_text_three, 9);
        sViewsWithIds.put(R.id.second_mark_line_four, 10);
        sViewsWithIds.put(R.id.second_mark_four, 11);
        sViewsWithIds.put(R.id.second_mark_text_four, 12);
        // The content frame takes slot 13, the highest index.
        sViewsWithIds.put(R.id.signed_second_fragment_content, 13);
    }
    /**
     * Set to all ones at first so the binding reads as dirty until executeBindings first clears
     * it.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView secondMarkFour;
    public final android.widget.TextView secondMarkLineFour;
    public final android.widget.TextView secondMarkLineOne;
    public final android.widget.TextView secondMarkLineThree;
    public final android.widget.TextView secondMarkLineTwo;
    public final android.widget.TextView secondMarkOne;
    public final android.widget.TextView secondMarkTextFour;
    public final android.widget.TextView secondMarkTextOne;
    public final android.widget.TextView secondMarkTextThree;
    public final android.widget.TextView secondMarkTextTwo;
    public final android.widget.TextView secondMarkThree;
    public final android.widget.TextView secondMarkTwo;
    /**
     * Points at the same root as mboundView0, since both are read from bindings[0].
     */
    public final android.view.View rootView;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.FrameLayout signedSecondFragmentContent;

    public SignedSecondBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 14 is the thirteen mapped ids plus the root, and it must stay one more than
        // the highest slot index.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the layout marker means the same root cannot pass bind's tag check a second
        // time.
        this.mboundView0.setTag(null);
        this.secondMarkFour = (android.widget.TextView) bindings[11];
        this.secondMarkLineFour = (android.widget.TextView) bindings[10];
        this.secondMarkLineOne = (android.widget.TextView) bindings[2];
        this.secondMarkLineThree = (android.widget.TextView) bindings[7];
        this.secondMarkLineTwo = (android.widget.TextView) bindings[4];
        this.secondMarkOne = (android.widget.TextView) bindings[1];
        this.secondMarkTextFour = (android.widget.TextView) bindings[12];
        this.secondMarkTextOne = (android.widget.TextView) bindings[3];
        this.secondMarkTextThree = (android.widget.TextView) bindings[9];
        this.secondMarkTextTwo = (android.widget.TextView) bindings[6];
        this.secondMarkThree = (android.widget.TextView) bindings[8];
        this.secondMarkTwo = (android.widget.TextView) bindings[5];
        this.rootView = (android.view.View) bindings[0];
        // Same object as mboundView0, so this tag was already cleared above.
        this.rootView.setTag(null);
        // Slot 13 must be a FrameLayout in the layout, or this cast throws.
        this.signedSecondFragmentContent = (android.widget.FrameLayout) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the single rebind bit exists, since there are no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock makes this read consistent with writes from invalidateAll and
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so every call returns false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because there are no observable fields to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroes the flags while holding the lock; there is nothing to push into the views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SignedSecondBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SignedSecondBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SignedSecondBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_signed_second, root, attachToRoot, bindingComponent);
    }
    public static SignedSecondBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SignedSecondBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A detached inflate, followed by bind so the same tag rule is enforced.
        return bind(inflater.inflate(R.layout.activity_signed_second, null, false), bindingComponent);
    }
    public static SignedSecondBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SignedSecondBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A tag that is missing, foreign or already cleared throws before construction, with the
        // found tag in the message.
        if (!"layout/activity_signed_second_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SignedSecondBinding(bindingComponent, view);
    }
}
