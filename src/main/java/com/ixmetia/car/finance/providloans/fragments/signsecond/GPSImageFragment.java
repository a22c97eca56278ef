/*
 * Screen that collects a GPS photo, stored under CAR_GPS, and a typed GPS code, stored under
 * CAR_GPS_CODE in FileInfoStore. initData restores both when they are present, and it sets the
 * "确定" label when the factory argument is present. The capture area calls GetcontractImage with
 * request code 0, and onActivityResult shows the result via showPic. The next button saves the
 * code and then either finishes the activity or, after both the photo and the code are checked,
 * sends event 29.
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
import com.ixmetia.car.databinding.CarGpsBinding;
import com.ixmetia.car.finance.appmanage.CarImageKeys;
import com.ixmetia.car.finance.providloans.fragments.BaseImageFragment;
import com.ixmetia.car.utils.FileInfoStore;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.ta.utdid2.android.utils.StringUtils;

public class GPSImageFragment extends BaseImageFragment {
    /**
     * Request code for the GPS photo; it must match the case label 0 in onActivityResult.
     */
    private static  int GPSIMAGE_RECORD=0;
    private CarGpsBinding fragmentCarGpsBinding;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 0 passes createTemp to showPic and hides the prompt layout; no null
            // check is made on createTemp here.
            case 0:
                showPic(fragmentCarGpsBinding.carImageGps,createTemp, CarImageKeys.CAR_GPS);
                fragmentCarGpsBinding.carInfoGpsLinear.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The factory always stores "check" under "check_text", so its fragments start in "确定" mode.
     */
    public static GPSImageFragment newFragment() {
        GPSImageFragment addVisaFragment = new GPSImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("check_text", "check");
        addVisaFragment.setArguments(bundle);
        return addVisaFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflate.inflate(R.layout.fragment_car_gps, null, false);
        fragmentCarGpsBinding = (CarGpsBinding) DataBindingUtil.bind(rootView);
        initData();
        setListener();
        return rootView;
    }

    protected void initData() {
        // Only the exact value "check" switches the label; without it the layout's own text stays.
        if(getArguments() != null && !StringUtils.isEmpty(getArguments().getString("check_text"))&&getArguments().get("check_text").equals("check")){
            fragmentCarGpsBinding.gpsNextBtn.setText("确定");
        }
        // An earlier photo path hides the prompt layout and loads that photo into carImageGps.
        if (!StringUtils.isEmpty(GetFilePath(getContext(), CarImageKeys.CAR_GPS))) {
            fragmentCarGpsBinding.carInfoGpsLinear.setVisibility(View.GONE);
            Glide.with(getContext())
                    .load(GetFilePath(getContext(), CarImageKeys.CAR_GPS))
                    .centerCrop()
                    .into(fragmentCarGpsBinding.carImageGps);
        }
        // Puts the saved GPS code back into the edit field. An empty stored value leaves the field
        // as the layout sets it.
        if(!StringUtils.isEmpty(FileInfoStore.getInstance(getContext()).get(CarImageKeys.CAR_GPS_CODE))){
            fragmentCarGpsBinding.gpsEdit.setText(FileInfoStore.getInstance(getContext()).get(CarImageKeys.CAR_GPS_CODE));
        }
    }

    private void setListener() {
        fragmentCarGpsBinding.carInfoGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetcontractImage(GPSIMAGE_RECORD);
            }
        });

        fragmentCarGpsBinding.gpsNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In "确定" mode only the typed code is required; the photo is not checked before
                // the activity closes.
                if (fragmentCarGpsBinding.gpsNextBtn.getText().toString().equals("确定")) {
                    if (StringUtils.isEmpty(fragmentCarGpsBinding.gpsEdit.getText().toString())) {
                        ToastUtil.showShortToast("请输入GPS编号");
                        return;
                    }
                    // The code is stored before finishing, so initData can restore it the next
                    // time the screen opens.
                    FileInfoStore.getInstance(getContext()).put(CarImageKeys.CAR_GPS_CODE, fragmentCarGpsBinding.gpsEdit.getText().toString());
                    getActivity().finish();
                } else {
                    carNextBtnListener();
                }

            }
        });
    }

    private void carNextBtnListener() {
        // Reads the photo entry straight from FileInfoStore rather than through GetFilePath. With
        // no photo, a toast is shown and the code is not checked.
        if(StringUtils.isEmpty(FileInfoStore.getInstance(getContext()).get(CarImageKeys.CAR_GPS))){
            ToastUtil.showShortToast("请上传图片");
        }else {
            // When a photo exists but the field is empty, a toast is shown and nothing is saved or
            // sent.
            if(StringUtils.isEmpty(fragmentCarGpsBinding.gpsEdit.getText().toString())){
                ToastUtil.showShortToast("请输入GPS编号");
            }else {
                String  gps_code= ""+ fragmentCarGpsBinding.gpsEdit.getText().toString();
                // The code is saved before event 29 fires, so initData can restore it on the next
                // visit. In 确定 mode this branch is skipped and the click handler saves the code.
                FileInfoStore.getInstance(getContext()).put(CarImageKeys.CAR_GPS_CODE, gps_code);
                sendEvent(29);
            }

        }
    }
}
