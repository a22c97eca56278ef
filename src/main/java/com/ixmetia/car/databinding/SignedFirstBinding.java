/*
 * Holds typed references to the activity_signed_first layout: five numbered marks, five connecting
 * lines, five captions, and a frame container, all text views except the frame, under a
 * linear-layout root. The constructor pulls them out of the mapBindings array by the slot numbers
 * registered in sViewsWithIds. It exposes the root both as rootView and as the private
 * mboundView0. Creation goes through inflate or bind, and bind rejects a root whose tag is not
 * this layout's marker. No variables or observable fields exist. Rebinding only sets and clears
 * one bit in mDirtyFlags, always under the instance lock.
 */
package com.ixmetia.car.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.ixmetia.car.R;

public class SignedFirstBinding extends ViewDataBinding {
        
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        
    /**
     * Slots follow insertion order, not field order. For example, mark_five maps to 13 while
     * mark_line_five maps to 14, so markFive is bindings[13] and markLineFive is bindings[14].
     * Slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mark_one, 1);
        sViewsWithIds.put(R.id.mark_line_one, 2);
        sViewsWithIds.put(R.id.mark_text_one, 3);
        sViewsWithIds.put(R.id.mark_line_two, 4);
        sViewsWithIds.put(R.id.mark_two, 5);
        sViewsWithIds.put(R.id.mark_text_two, 6);
        sViewsWithIds.put(R.id.mark_line_three, 7);
        sViewsWithIds.put(R.id.mark_three, 8);
        sViewsWithIds.put(R.id.mark_text_three, 9);
        sViewsWithIds.put(R.id.mark_line_four, 10);
        sViewsWithIds.put(R.id.mark_four, 11);
        sViewsWithIds.put(R.id.mark_text_four, 12);
        sViewsWithIds.put(R.id.mark_five, 13);
        sViewsWithIds.put(R.id.mark_line_five, 14);
        sViewsWithIds.put(R.id.mark_text_five, 15);
        // The frame container takes the last slot, 16.
        sViewsWithIds.put(R.id.signed_fragment_content, 16);
    }
    /**
     * -1L marks every bit dirty, so hasPendingBindings is true from construction until
     * executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView markFive;
    public final android.widget.TextView markFour;
    public final android.widget.TextView markLineFive;
    public final android.widget.TextView markLineFour;
    public final android.widget.TextView markLineOne;
    public final android.widget.TextView markLineThree;
    public final android.widget.TextView markLineTwo;
    public final android.widget.TextView markOne;
    public final android.widget.TextView markTextFive;
    public final android.widget.TextView markTextFour;
    public final android.widget.TextView markTextOne;
    public final android.widget.TextView markTextThree;
    public final android.widget.TextView markTextTwo;
    public final android.widget.TextView markThree;
    public final android.widget.TextView markTwo;
    /**
     * Refers to the same root view as mboundView0, since both are read from bindings[0].
     */
    public final android.view.View rootView;
    public final android.widget.FrameLayout signedFragmentContent;
    private final android.widget.LinearLayout mboundView0;

    public SignedFirstBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seventeen slots: sixteen mapped ids at 1 through 16 plus the root at 0. A new id needs
        // the next index here and in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Each cast relies on the layout declaring that id with the matching widget type; for
        // example, slot 16 must be a FrameLayout.
        this.markFive = (android.widget.TextView) bindings[13];
        this.markFour = (android.widget.TextView) bindings[11];
        this.markLineFive = (android.widget.TextView) bindings[14];
        this.markLineFour = (android.widget.TextView) bindings[10];
        this.markLineOne = (android.widget.TextView) bindings[2];
        this.markLineThree = (android.widget.TextView) bindings[7];
        this.markLineTwo = (android.widget.TextView) bindings[4];
        this.markOne = (android.widget.TextView) bindings[1];
        this.markTextFive = (android.widget.TextView) bindings[15];
        this.markTextFour = (android.widget.TextView) bindings[12];
        this.markTextOne = (android.widget.TextView) bindings[3];
        this.markTextThree = (android.widget.TextView) bindings[9];
        this.markTextTwo = (android.widget.TextView) bindings[6];
        this.markThree = (android.widget.TextView) bindings[8];
        this.markTwo = (android.widget.TextView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout marker from the root, so a later bind call on it fails the tag
        // comparison.
        this.mboundView0.setTag(null);
        this.rootView = (android.view.View) bindings[0];
        // The same view as mboundView0, so its tag is already null at this point.
        this.rootView.setTag(null);
        this.signedFragmentContent = (android.widget.FrameLayout) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever used, because the layout declares no variables.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked inside the lock so it observes writes made by invalidateAll and
            // executeBindings on other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: there is no variable id this layout accepts.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing here ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flags in one locked step. Nothing is bound to the views afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SignedFirstBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SignedFirstBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SignedFirstBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_signed_first, root, attachToRoot, bindingComponent);
    }
    public static SignedFirstBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SignedFirstBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then delegates to bind so that the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.activity_signed_first, null, false), bindingComponent);
    }
    public static SignedFirstBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SignedFirstBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag, a tag from another layout, or a root that was already bound all throw here,
        // with the tag included in the message.
        if (!"layout/activity_signed_first_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SignedFirstBinding(bindingComponent, view);
    }
}
