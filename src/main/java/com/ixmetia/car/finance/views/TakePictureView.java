/*
 * A FrameLayout that inflates the picture-upload item into itself and reaches its parts through a
 * data binding. The two-argument constructor, which layout inflation calls, applies the
 * pictureImage and pictureText attributes. setRelative toggles the description area, and
 * setImageView shows the contract photo path kept in FileInfoStore.
 */
package com.ixmetia.car.finance.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixmetia.car.R;
import com.ixmetia.car.databinding.TakePictureBinding;
import com.ixmetia.car.finance.appmanage.CarImageKeys;
import com.ixmetia.car.utils.FileInfoStore;
import com.ta.utdid2.android.utils.StringUtils;

/**
 * 金融上传图片专用控件
 */
public class TakePictureView extends FrameLayout {
    private View view;
    private TakePictureBinding viewTakePictureBinding;
    private RelativeLayout relativeLayout;

    public TakePictureView(Context context) {
        super(context);
        initView(context);
    }

    public TakePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // The TypedArray must be recycled after reading, which the end of this constructor does.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TakePictureView);
        // Index 0 follows the attribute order in the TakePictureView styleable; ixmetia_icon is
        // used when the attribute is absent.
        int image = typedArray.getResourceId(R.styleable.TakePictureView_pictureImage, R.drawable.ixmetia_icon);
        String textDes = typedArray.getString(R.styleable.TakePictureView_pictureText);
        viewTakePictureBinding.imageItemBtn.setImageResource(image);
        // A missing pictureText attribute reads as null and is shown as an empty string.
        viewTakePictureBinding.textItemDes.setText(textDes == null ? "" : textDes);
        //回收资源
        typedArray.recycle();
    }

    /**
     * Reads no styled attributes, so the image and text keep the layout's defaults.
     */
    public TakePictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化操作
     *
     * @param context the context
     */
    private void initView(Context context) {
        // attachToRoot true makes the inflated layout a child of this view.
        view = LayoutInflater.from(context).inflate(R.layout.view_take_picture, this, true);
        viewTakePictureBinding = (TakePictureBinding) DataBindingUtil.bind(view);
    }

    /**
     * 显示和隐藏照相机时的布局
     *
     * @param flag true显示，false隐藏
     */
    public void setRelative(boolean flag) {
        if (flag) {
            viewTakePictureBinding.desRelative.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the area's space, so the item's size does not change when the area
            // is hidden.
            viewTakePictureBinding.desRelative.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置显示照相的图片
     */
    public void setImageView() {
        // When no path is stored under CAR_CONTRACT_IMAGE, nothing is loaded and takeImage keeps
        // its current content; otherwise Glide loads that path, cropped to fill the view.
        if (!StringUtils.isEmpty(FileInfoStore.getInstance(getContext()).getString(CarImageKeys.CAR_CONTRACT_IMAGE))) {
            Glide.with(getContext()).load(FileInfoStore.getInstance(getContext()).getString(CarImageKeys.CAR_CONTRACT_IMAGE))
                    .centerCrop()
                    .into(viewTakePictureBinding.takeImage);
        }
    }
}
