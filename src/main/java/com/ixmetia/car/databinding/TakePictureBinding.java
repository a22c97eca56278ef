/*
 * Connects the picture-taking item layout, an image, a description row, an image button and a text
 * inside a FrameLayout root, to public fields. It holds no data variables, so callers set images
 * and text directly on the fields. Its dirty flag only drives the framework's pending-pass
 * protocol, and executeBindings just clears it. Instances come from the static inflate and bind
 * methods, and bind requires this layout's root tag.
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

public class TakePictureBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 4 hold the picture image, the description row, the item button and the
        // description text. Slot 0 is the root, found by its tag.
        sViewsWithIds.put(R.id.take_image, 1);
        sViewsWithIds.put(R.id.des_relative, 2);
        sViewsWithIds.put(R.id.image_item_btn, 3);
        sViewsWithIds.put(R.id.text_item_des, 4);
    }
    // views
    public final android.widget.RelativeLayout desRelative;
    public final android.widget.ImageView imageItemBtn;
    /**
     * The root is held privately as a FrameLayout. No public root field is exposed.
     */
    private final android.widget.FrameLayout rootLayout;
    public final android.widget.ImageView takeImage;
    public final android.widget.TextView textItemDes;

    /**
     * Starting at -1L keeps hasPendingBindings true until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public TakePictureBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, indices 0 to 4, where 4 is the description text.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.desRelative = (android.widget.RelativeLayout) bindings[2];
        this.imageItemBtn = (android.widget.ImageView) bindings[3];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared once mapping is done, and setRootTag then ties this binding to
        // the root.
        this.rootLayout.setTag(null);
        this.takeImage = (android.widget.ImageView) bindings[1];
        this.textItemDes = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Sets the single flag bit so a pass is pending. There is nothing else to
                    // recompute.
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
        // The layout defines no variables, so false is returned for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The locked copy-and-reset is the whole pass. The image and text views are not
            // modified here.
            mDirtyFlags = 0;
        }
    }
    public static TakePictureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TakePictureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates view_take_picture under root, attaching it when attachToRoot is true.
        return (TakePictureBinding)DataBindingUtil.<TakePictureBinding>inflate(inflater, com.ixmetia.car.R.layout.view_take_picture, root, attachToRoot, bindingComponent);
    }
    public static TakePictureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TakePictureBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then checks the tag in bind.
        return bind(inflater.inflate(com.ixmetia.car.R.layout.view_take_picture, null, false), bindingComponent);
    }
    public static TakePictureBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TakePictureBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view lacking this layout's root tag, including one whose tag the constructor already
        // cleared, makes bind throw a RuntimeException.
        if (!"layout/view_take_picture_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TakePictureBinding(bindingComponent, view);
    }
}
