package com.ixmetia.car.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmetia.car.R;

/**
 * Binding for activity_buy_car: the dealer search (type selector, input, clear and search buttons), the result list, its empty view and the submit button.
 */
public class ActivityBuyCarBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EditText carInfoInput;
    public final ImageView clearButton;
    public final LinearLayout emptyView;
    public final ListView resultList;
    public final Button searchButton;
    public final TextView searchTypeText;
    public final Button submitButton;
    public final LinearLayout typeSelector;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // Slots 1 to 8 in this order; the constructor casts by slot.
        sViewsWithIds.put(R.id.type_selector, 1);
        sViewsWithIds.put(R.id.search_type_text, 2);
        sViewsWithIds.put(R.id.car_info_input, 3);
        sViewsWithIds.put(R.id.clear_button, 4);
        sViewsWithIds.put(R.id.search_button, 5);
        sViewsWithIds.put(R.id.result_list, 6);
        sViewsWithIds.put(R.id.empty_view, 7);
        sViewsWithIds.put(R.id.submit_button, 8);
    }

    public ActivityBuyCarBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The count 9 covers slot 0 (the root) and the ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.carInfoInput = (EditText) bindings[3];
        this.clearButton = (ImageView) bindings[4];
        this.emptyView = (LinearLayout) bindings[7];
        this.resultList = (ListView) bindings[6];
        this.searchButton = (Button) bindings[5];
        this.searchTypeText = (TextView) bindings[2];
        this.submitButton = (Button) bindings[8];
        this.typeSelector = (LinearLayout) bindings[1];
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

    public static ActivityBuyCarBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBuyCarBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (ActivityBuyCarBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_buy_car, root, attachToRoot, bindingComponent);
    }

    public static ActivityBuyCarBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBuyCarBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_buy_car, null, false), bindingComponent);
    }

    public static ActivityBuyCarBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBuyCarBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/activity_buy_car_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBuyCarBinding(bindingComponent, view);
    }
}
