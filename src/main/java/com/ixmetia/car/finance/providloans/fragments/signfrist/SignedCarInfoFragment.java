/*
 * Lets the user attach a car picture saved under LoanKeys.CAR_INFO_IMAGE before moving on.
 * onCreateView binds the layout and wires the click handlers, then shows any saved picture.
 * Tapping the picture area starts a request with code 0, which onActivityResult displays and
 * records. The submit button closes the activity when its label is "确定"; otherwise it needs a
 * saved picture and then sends event 12.
 */
package com.ixmetia.car.finance.providloans.fragments.signfrist;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixmetia.car.R;
import com.ixmetia.car.databinding.SignedCarBinding;
import com.ixmetia.car.finance.appmanage.LoanKeys;
import com.ixmetia.car.finance.providloans.fragments.BaseImageFragment;
import com.ixmetia.car.utils.LocalStore;
import com.ta.utdid2.android.utils.StringUtils;

/**
 * 描述: 上传车辆图片
 */
public class SignedCarInfoFragment extends BaseImageFragment {

    //车辆界面
    private SignedCarBinding fragmentSignedCarBinding;
    /**
     * Request code for the picture request; it is always set to 0 so that the result reaches case
     * 0 in onActivityResult.
     */
    private int SIGNEDCARINFO_RECORD;
    /**
     * Puts check_text = "check", so the submit button reads "确定" and pressing it only closes the
     * activity.
     */
    public static SignedCarInfoFragment newSignedCarInfo() {
        SignedCarInfoFragment newFragment = new SignedCarInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("check_text", "check");
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Request code 0 shows the picked image and hides the hint; without a picture nothing changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (createTemp != null) {
                    showPic(fragmentSignedCarBinding.carImage, createTemp, LoanKeys.CAR_INFO_IMAGE);
                    fragmentSignedCarBinding.carInfoLinear.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signed_car, null);
        fragmentSignedCarBinding = DataBindingUtil.bind(view);
        setListener();
        initData();
        return view;
    }

    private void initData() {
        // Only the exact value "check" relabels the button; a missing or empty value keeps the
        // label from the layout.
        if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("check_text"))) {
            if (getArguments().get("check_text").equals("check")) {
                fragmentSignedCarBinding.carNextBtn.setText("确定");
            }
        }

        //显示已保存的图片
        if (!StringUtils.isEmpty(GetFilePath(getContext(), LoanKeys.CAR_INFO_IMAGE))) {
            // A saved path hides the upload hint and loads that picture, center-cropped, into the
            // image view.
            fragmentSignedCarBinding.carInfoLinear.setVisibility(View.GONE);
            Glide.with(getContext()).load(GetFilePath(getContext(), LoanKeys.CAR_INFO_IMAGE)).centerCrop().into(fragmentSignedCarBinding.carImage);
        }
    }

    private void setListener() {
        //上传车辆图片
        fragmentSignedCarBinding.carInfoFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SIGNEDCARINFO_RECORD = 0;
                GetcontractImage(SIGNEDCARINFO_RECORD);
            }
        });

        fragmentSignedCarBinding.carNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "确定" label closes the activity without checking whether a picture exists.
                if (fragmentSignedCarBinding.carNextBtn.getText().toString().equals("确定")) {
                    getActivity().finish();
                } else {
                    carNextBtnListener();
                }
            }
        });

    }

    private void carNextBtnListener() {// 图片未上传

        // Reads the value saved under CAR_INFO_IMAGE in LocalStore; if it is empty, the toast is
        // shown and event 12 is not sent.
        if (StringUtils.isEmpty(LocalStore.getInstance(getContext()).getString(LoanKeys.CAR_INFO_IMAGE))) {
            showToast("请上传图片");
            return;
        }
        sendEvent(12);
    }

}
