/*
 * Connects the car-info layout to its views and shows a FourStringHolder's first three strings in
 * three text views. The static table and the constructor locate the views once through mapBindings
 * and expose them as final fields. Setting carInfo stores the holder, sets a dirty bit and asks
 * for a rebind. executeBindings later swaps the dirty bits to zero under a lock and, if any
 * relevant bit was set, copies the strings into the text views. The static inflate and bind
 * methods are the entry points, and bind only accepts a view whose tag marks it as this layout's
 * root.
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
import com.ixmetia.car.finance.model.FourStringHolder;

public class CarInfoBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the 17-entry array that mapBindings builds. Slots 4 to 16
     * come from this table. Slots 0 to 3 are the root and the three text views that carry
     * expressions, and mapBindings finds those by their tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.car_info_edit, 4);
        sViewsWithIds.put(R.id.car_location_relative, 5);
        sViewsWithIds.put(R.id.item_loaction_image, 6);
        sViewsWithIds.put(R.id.item_loaction_index, 7);
        sViewsWithIds.put(R.id.item_cartype_image, 8);
        sViewsWithIds.put(R.id.item_cartype_index, 9);
        sViewsWithIds.put(R.id.item_card_image, 10);
        sViewsWithIds.put(R.id.item_card_data_index, 11);
        sViewsWithIds.put(R.id.item_carrun_image, 12);
        sViewsWithIds.put(R.id.car_info_carrun_index, 13);
        sViewsWithIds.put(R.id.car_info_carrun_text, 14);
        sViewsWithIds.put(R.id.car_info_carrun_edit, 15);
        sViewsWithIds.put(R.id.car_info_next_btn, 16);
    }
    // views
    public final android.widget.EditText carRunEdit;
    public final android.widget.ImageView carRunIndex;
    public final android.widget.TextView carRunText;
    public final android.widget.EditText carInfoEdit;
    /**
     * rootView and rootLayout both hold slot 0, the layout root: one typed as a plain View, the
     * other as a RelativeLayout.
     */
    public final android.view.View rootView;
    public final android.widget.Button nextButton;
    public final android.widget.RelativeLayout carLocationRelative;
    public final android.widget.ImageView cardDataIndex;
    public final android.widget.TextView carModelText;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.ImageView cardImage;
    public final android.widget.ImageView carRunImage;
    public final android.widget.ImageView carTypeImage;
    public final android.widget.ImageView carTypeIndex;
    public final android.widget.TextView carBrandText;
    public final android.widget.ImageView locationImage;
    public final android.widget.ImageView locationIndex;
    public final android.widget.TextView carNameText;
    // variables
    private FourStringHolder mCarInfo;

    /**
     * Bit 0 (1L) marks carInfo as changed and bit 1 (2L) asks for a full rebind. Starting at -1L
     * makes hasPendingBindings true even before the constructor's invalidateAll replaces the value
     * with 2L.
     */
    private long mDirtyFlags = -1L;

    public CarInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 17 has to cover every slot index used below, 0 through 16, since the casts
        // read up to bindings[16].
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.carRunEdit = (android.widget.EditText) bindings[15];
        this.carRunIndex = (android.widget.ImageView) bindings[13];
        this.carRunText = (android.widget.TextView) bindings[14];
        this.carInfoEdit = (android.widget.EditText) bindings[4];
        this.nextButton = (android.widget.Button) bindings[16];
        this.rootView = (android.view.View) bindings[0];
        // The tags on the root and on the three bound text views are cleared once mapping is done.
        // setRootTag then attaches this binding to the root.
        this.rootView.setTag(null);
        this.carLocationRelative = (android.widget.RelativeLayout) bindings[5];
        this.cardDataIndex = (android.widget.ImageView) bindings[11];
        this.carModelText = (android.widget.TextView) bindings[3];
        this.carModelText.setTag(null);
        this.cardImage = (android.widget.ImageView) bindings[10];
        this.carRunImage = (android.widget.ImageView) bindings[12];
        this.carTypeImage = (android.widget.ImageView) bindings[8];
        this.carTypeIndex = (android.widget.ImageView) bindings[9];
        this.carBrandText = (android.widget.TextView) bindings[2];
        this.carBrandText.setTag(null);
        this.locationImage = (android.widget.ImageView) bindings[6];
        this.locationIndex = (android.widget.ImageView) bindings[7];
        this.carNameText = (android.widget.TextView) bindings[1];
        this.carNameText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings pass fills the text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // This assigns the bit rather than ORing it. That is enough, because 2L alone
                    // falls inside the 0x3 mask that executeBindings tests, so every expression is
                    // recomputed.
                    mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings has swapped the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // variable id of carInfo
            case 1 :
                setCarInfo((FourStringHolder) variable);
                return true;
        }
        return false;
    }

    public void setCarInfo(FourStringHolder CarInfo) {
        // The holder is stored first, then bit 0 is set under the lock, and only then is the
        // rebind requested, so the pass it triggers reads this holder.
        this.mCarInfo = CarInfo;
        synchronized (this) {
                    mDirtyFlags |= 1L;
        }
        // Tells observers of this binding that property 1 changed. Passing null is accepted and
        // later blanks all three texts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public FourStringHolder getCarInfo() {
        return mCarInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (it passes 0 to super), so no field
        // change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step. A setCarInfo that arrives during
            // the pass therefore sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String carNameCarInfoFirst = null;
        java.lang.String carInfoThird = null;
        java.lang.String carInfoSecond = null;
        com.ixmetia.car.finance.model.FourStringHolder carInfo = mCarInfo;

        // Example: after setCarInfo the flags are 1L, and 1 & 0x3 = 1, so the getters are read.
        // After invalidateAll the flags are 2L, and 2 & 0x3 = 2, which takes the same path. When
        // the flags are 0 nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {

                if (carInfo != null) {
                    // read carInfo.second
                    carInfoSecond = carInfo.getSecond();
                    // read carInfo.third
                    carInfoThird = carInfo.getThird();
                    // read carInfo.first
                    carNameCarInfoFirst = carInfo.getFirst();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // first goes to carNameText, second to carBrandText and third to carModelText. The
            // holder's fourth value is not shown by this layout.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.carModelText, carInfoThird);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.carBrandText, carInfoSecond);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.carNameText, carNameCarInfoFirst);
        }
    }
    public static CarInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CarInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates activity_carfinfo_layout under root, attaching it when attachToRoot is true,
        // and returns the binding for the inflated view.
        return (CarInfoBinding)DataBindingUtil.<CarInfoBinding>inflate(inflater, R.layout.activity_carfinfo_layout, root, attachToRoot, bindingComponent);
    }
    public static CarInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CarInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.activity_carfinfo_layout, null, false), bindingComponent);
    }
    public static CarInfoBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CarInfoBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only the layout's root carries this tag. Any other view makes bind throw. A view bound
        // once also fails here, because the constructor cleared its tag.
        if (!"layout/activity_carfinfo_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CarInfoBinding(bindingComponent, view);
    }
}
