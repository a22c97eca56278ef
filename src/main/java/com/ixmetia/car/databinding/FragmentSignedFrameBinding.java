package com.ixmetia.car.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixmetia.car.R;

/**
 * Binding for fragment_signed_frame: the two registration photo slots (upload area, hint, image) and the submit button.
 */
public class FragmentSignedFrameBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout registrationHint;
    public final ImageView registrationIv;
    public final LinearLayout secondHint;
    public final ImageView secondIv;
    public final Button submitBtn;
    public final FrameLayout uploadRegistration;
    public final FrameLayout uploadSecond;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // Slots 1 to 7 in this order; the constructor casts by slot.
        sViewsWithIds.put(R.id.upload_registration, 1);
        sViewsWithIds.put(R.id.registration_hint, 2);
        sViewsWithIds.put(R.id.registration_iv, 3);
        sViewsWithIds.put(R.id.upload_second, 4);
        sViewsWithIds.put(R.id.second_hint, 5);
        sViewsWithIds.put(R.id.second_iv, 6);
        sViewsWithIds.put(R.id.submit_btn, 7);
    }

    public FragmentSignedFrameBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The count 8 covers slot 0 (the root) and the ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.registrationHint = (LinearLayout) bindings[2];
        this.registrationIv = (ImageView) bindings[3];
        this.secondHint = (LinearLayout) bindings[5];
        this.secondIv = (ImageView) bindings[6];
        this.submitBtn = (Button) bindings[7];
        this.uploadRegistration = (FrameLayout) bindings[1];
        this.uploadSecond = (FrameLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static FragmentSignedFrameBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSignedFrameBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (FragmentSignedFrameBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_signed_frame, root, attachToRoot, bindingComponent);
    }

    public static FragmentSignedFrameBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSignedFrameBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_signed_frame, null, false), bindingComponent);
    }

    public static FragmentSignedFrameBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSignedFrameBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/fragment_signed_frame_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSignedFrameBinding(bindingComponent, view);
    }
}
