/*
 * Single-photo screen for the car certificate image, stored under CAR_CERTIFICATE. initData
 * restores an earlier photo and sets the "确定" label when the factory argument is present.
 * setListener sends taps on the capture area to GetcontractImage with request code 0.
 * onActivityResult shows the returned temp file through showPic when it is not null. Outside "确定"
 * mode, the next button requires a stored path and then sends event 27.
 */
package com.ixmetia.car.finance.providloans.fragments.signsecond;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixmetia.car.R;
import com.ixmetia.car.databinding.CarCertificateBinding;
import com.ixmetia.car.finance.appmanage.CarImageKeys;
import com.ixmetia.car.finance.providloans.fragments.BaseImageFragment;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.ta.utdid2.android.utils.StringUtils;

public class CarCertificateFragment extends BaseImageFragment {
    /**
     * Request code for the certificate photo; it must match the case label 0 in onActivityResult.
     */
    private static int CARCERTIFICATE_CORD = 0;
    private CarCertificateBinding fragmentCarCertificateBinding;

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflate.inflate(R.layout.fragment_car_certificate, null, false);
        // The binding is assigned before initData and setListener, which both use it.
        fragmentCarCertificateBinding = (CarCertificateBinding) DataBindingUtil.bind(rootView);

        initData();
        setListener();
        return rootView;
    }

    /**
     * The factory always adds "check_text" = "check", which puts the next button into "确定" mode.
     */
    public static CarCertificateFragment newFragment() {
        CarCertificateFragment carCertificateFragment = new CarCertificateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("check_text", "check");
        carCertificateFragment.setArguments(bundle);
        return carCertificateFragment;
    }

    protected void initData() {
        // The fragment is in "确定" mode only when arguments exist and "check_text" equals "check".
        if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("check_text")) && getArguments().get("check_text").equals("check")) {
            fragmentCarCertificateBinding.certificateNextBtn.setText("确定");
        }
        // A stored path hides the prompt layout and loads the saved certificate, center-cropped.
        if (!StringUtils.isEmpty(GetFilePath(getContext(), CarImageKeys.CAR_CERTIFICATE))) {
            fragmentCarCertificateBinding.carInfoCertificateLinear.setVisibility(View.GONE);
            Glide.with(getContext())
                    .load(GetFilePath(getContext(), CarImageKeys.CAR_CERTIFICATE))
                    .centerCrop()
                    .into(fragmentCarCertificateBinding.carImageCertificate);
        }
    }


    protected void setListener() {
        fragmentCarCertificateBinding.carInfoCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetcontractImage(CARCERTIFICATE_CORD);
            }
        });
        fragmentCarCertificateBinding.certificateNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen by the button text, so "确定" closes the activity without any
                // photo check.
                if (fragmentCarCertificateBinding.certificateNextBtn.getText().toString().equals("确定")) {
                    getActivity().finish();
                } else {
                    carNextBtnListener();
                }

            }
        });
    }

    private void carNextBtnListener() {
        // With no stored certificate path, a toast is shown and event 27 is not sent.
        if (StringUtils.isEmpty(GetFilePath(getContext(), CarImageKeys.CAR_CERTIFICATE))) {
            ToastUtil.showShortToast("请上传图片");
        } else {
            sendEvent(27);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // When createTemp is null, the photo and the prompt layout are both left as they
                // were.
                if (createTemp != null) {
                    showPic(fragmentCarCertificateBinding.carImageCertificate, createTemp, CarImageKeys.CAR_CERTIFICATE);
                    fragmentCarCertificateBinding.carInfoCertificateLinear.setVisibility(View.GONE);
                }
                break;
        }
    }
}
