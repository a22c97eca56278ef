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
 * Binding for fragment_signed_contract: the two contract photo slots (upload area, placeholder, image) and the next button.
 */
public class FragmentSignedContractBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView contractImage;
    public final LinearLayout firstPlaceholder;
    public final FrameLayout firstUploadBtn;
    public final Button nextBtn;
    public final ImageView secondContractImage;
    public final LinearLayout secondPlaceholder;
    public final FrameLayout secondUploadBtn;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // Slots 1 to 7 in this order; the constructor casts by slot.
        sViewsWithIds.put(R.id.first_upload_btn, 1);
        sViewsWithIds.put(R.id.first_placeholder, 2);
        sViewsWithIds.put(R.id.contract_image, 3);
        sViewsWithIds.put(R.id.second_upload_btn, 4);
        sViewsWithIds.put(R.id.second_placeholder, 5);
        sViewsWithIds.put(R.id.second_contract_image, 6);
        sViewsWithIds.put(R.id.next_btn, 7);
    }

    public FragmentSignedContractBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The count 8 covers slot 0 (the root) and the ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.contractImage = (ImageView) bindings[3];
        this.firstPlaceholder = (LinearLayout) bindings[2];
        this.firstUploadBtn = (FrameLayout) bindings[1];
        this.nextBtn = (Button) bindings[7];
        this.secondContractImage = (ImageView) bindings[6];
        this.secondPlaceholder = (LinearLayout) bindings[5];
        this.secondUploadBtn = (FrameLayout) bindings[4];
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

    public static FragmentSignedContractBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSignedContractBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (FragmentSignedContractBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_signed_contract, root, attachToRoot, bindingComponent);
    }

    public static FragmentSignedContractBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSignedContractBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_signed_contract, null, false), bindingComponent);
    }

    public static FragmentSignedContractBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSignedContractBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/fragment_signed_contract_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSignedContractBinding(bindingComponent, view);
    }
}
