/*
 * Screen for the insurance policy, which accepts a photo under CAR_POLICY, a typed code under
 * CAR_POLICY_CODE, or both. initData restores either value when present and sets the "确定" label
 * when the factory argument is present. The capture area calls GetcontractImage with request code
 * 0, and onActivityResult shows a non-null result via showPic. The next button requires at least
 * one of the two values and saves the code. It then either finishes the activity or posts an
 * IntHolder with value 28 on the default EventBus.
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
import com.ixmetia.car.databinding.CarPolicyBinding;
import com.ixmetia.car.finance.appmanage.CarImageKeys;
import com.ixmetia.car.finance.event.IntHolder;
import com.ixmetia.car.finance.providloans.fragments.BaseImageFragment;
import com.ixmetia.car.utils.FileInfoStore;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.ta.utdid2.android.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class PolicyFragment extends BaseImageFragment {
    /**
     * Request code for the policy photo; it must match the case label 0 in onActivityResult.
     */
    private static int POLICY_RECORD = 0;
    private CarPolicyBinding fragmentCarPolicyBinding;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // A null createTemp leaves the photo and the prompt layout as they were.
                if(createTemp!=null) {
                    showPic(fragmentCarPolicyBinding.carImagePolicy, createTemp, CarImageKeys.CAR_POLICY);
                    fragmentCarPolicyBinding.carInfoPolicyLinear.setVisibility(View.GONE);
                }
                break;
        }
    }
    /**
     * The factory always stores "check" under "check_text", so its fragments start in "确定" mode.
     */
    public static PolicyFragment newFragment() {
        PolicyFragment addVisaFragment = new PolicyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("check_text", "check");
        addVisaFragment.setArguments(bundle);
        return addVisaFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflate.inflate(R.layout.fragment_car_policy, null, false);
        fragmentCarPolicyBinding = (CarPolicyBinding) DataBindingUtil.bind(rootView);
        initData();

        setListener();
        return rootView;
    }

    protected void initData() {
        // Only arguments with "check_text" equal to "check" switch the next button to "确定".
        if(getArguments() != null && !StringUtils.isEmpty(getArguments().getString("check_text"))&&getArguments().get("check_text").equals("check")){
            fragmentCarPolicyBinding.carPolicyNextBtn.setText("确定");
        }
        // An earlier photo path hides the prompt layout and loads the saved policy photo.
        if (!StringUtils.isEmpty(GetFilePath(getContext(), CarImageKeys.CAR_POLICY))) {
            fragmentCarPolicyBinding.carInfoPolicyLinear.setVisibility(View.GONE);
            Glide.with(getContext())
                    .load(GetFilePath(getContext(), CarImageKeys.CAR_POLICY))
                    .centerCrop()
                    .into(fragmentCarPolicyBinding.carImagePolicy);
        }
        // An empty stored code is skipped, so the edit field keeps its layout text.
        if(!StringUtils.isEmpty(FileInfoStore.getInstance(getContext()).get(CarImageKeys.CAR_POLICY_CODE))){
            fragmentCarPolicyBinding.policyCodeEdit.setText(FileInfoStore.getInstance(getContext()).get(CarImageKeys.CAR_POLICY_CODE));
        }
    }
    protected void setListener() {
        fragmentCarPolicyBinding.carInfoPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetcontractImage(POLICY_RECORD);
            }
        });
        fragmentCarPolicyBinding.carPolicyNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toast is shown only when both the typed code and the stored photo are empty.
                // Either one alone lets the click proceed.
                if (StringUtils.isEmpty(fragmentCarPolicyBinding.policyCodeEdit.getText().toString()) && StringUtils.isEmpty(FileInfoStore.getInstance(getContext()).get(CarImageKeys.CAR_POLICY))) {
                    ToastUtil.showShortToast("请拍摄保单照片或者填写编号");
                } else {
                    // The code is saved even when it is empty. For example, with a photo stored
                    // and an empty field, "" is written, and initData later skips restoring it.
                    String policy_code = "" + fragmentCarPolicyBinding.policyCodeEdit.getText().toString();
                    FileInfoStore.getInstance(getContext()).put(CarImageKeys.CAR_POLICY_CODE, policy_code);
                    // The mode check comes after the save, so both modes store the code.
                    if (fragmentCarPolicyBinding.carPolicyNextBtn.getText().toString().equals("确定")) {
                        getActivity().finish();
                    } else {
                        // Unlike the other screens, this one posts its step number directly as an
                        // IntHolder on the default EventBus instead of calling sendEvent.
                        IntHolder intHolder = new IntHolder();
                        intHolder.value = 28;
                        EventBus.getDefault().post(intHolder);
                    }
                }

            }
        });
    }
}
