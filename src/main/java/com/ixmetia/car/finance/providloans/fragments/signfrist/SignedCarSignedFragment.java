/*
 * Lets the user attach two pictures: a registration picture saved under
 * LoanKeys.REGISTRATION_IMAGE and a second one under LoanKeys.REGISTRATION_SECOND_IMAGE. Each
 * upload area sets the shared request code to 0 or 1 before starting a request, and
 * onActivityResult uses that code to pick the view and key for the result. On creation the layout
 * is bound, handlers are wired and each saved picture is restored. The submit button closes the
 * activity when its label is "确定"; otherwise it needs only the registration picture and then sends
 * event 14.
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
import com.ixmetia.car.databinding.FragmentSignedFrameBinding;
import com.ixmetia.car.finance.appmanage.LoanKeys;
import com.ixmetia.car.finance.providloans.fragments.BaseImageFragment;
import com.ixmetia.car.utils.LocalStore;
import com.ta.utdid2.android.utils.StringUtils;

/**
 * 描述: 上传车辆登记证等图片
 */
public class SignedCarSignedFragment extends BaseImageFragment {

    //车辆界面
    private FragmentSignedFrameBinding fragmentSignedFrameBinding;
    /**
     * Request code shared by both pictures: 0 for the registration picture and 1 for the second
     * one, matching the two cases in onActivityResult.
     */
    private int CARFRAME_RECORD;

    /**
     * Puts check_text = "check", so the submit button reads "确定" and pressing it only closes the
     * activity.
     */
    public static SignedCarSignedFragment newFragment() {
        SignedCarSignedFragment newFragment = new SignedCarSignedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("check_text", "check");
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_signed_frame, null);
        fragmentSignedFrameBinding = DataBindingUtil.bind(view);
        setListener();
        initData();
        return view;

    }

    private void initData() {

        // getString rules out a missing or empty value before equals is called; only "check"
        // relabels the submit button.
        if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("check_text"))) {

            if (getArguments().get("check_text").equals("check")) {
                fragmentSignedFrameBinding.submitBtn.setText("确定");
            }
        }

        //显示车辆登记证图片以路径名的形式
        if (!StringUtils.isEmpty(GetFilePath(getContext(), LoanKeys.REGISTRATION_IMAGE))) {
            // Each saved picture is restored on its own, so either, both or neither may be shown,
            // each hiding its own hint.
            fragmentSignedFrameBinding.registrationHint.setVisibility(View.GONE);
            Glide.with(getContext()).load(GetFilePath(getContext(), LoanKeys.REGISTRATION_IMAGE)).centerCrop().
                    into(fragmentSignedFrameBinding.registrationIv);
        }

        //显示第二张图片以路径名的形式
        if (!StringUtils.isEmpty(GetFilePath(getContext(), LoanKeys.REGISTRATION_SECOND_IMAGE))) {
            fragmentSignedFrameBinding.secondHint.setVisibility(View.GONE);
            Glide.with(getContext()).load(GetFilePath(getContext(), LoanKeys.REGISTRATION_SECOND_IMAGE)).centerCrop().
                    into(fragmentSignedFrameBinding.secondIv);
        }

    }

    private void setListener() {
        //上传车辆登记证
        fragmentSignedFrameBinding.uploadRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 0 sends the result to case 0, which saves it under REGISTRATION_IMAGE.
                CARFRAME_RECORD = 0;
                GetcontractImage(CARFRAME_RECORD);

            }
        });

        //上传第二张图片
        fragmentSignedFrameBinding.uploadSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 1 sends the result to case 1, so this picture is saved under
                // REGISTRATION_SECOND_IMAGE instead of the registration key.
                CARFRAME_RECORD = 1;
                GetcontractImage(CARFRAME_RECORD);

            }
        });

        fragmentSignedFrameBinding.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The "确定" label closes the activity without checking either picture.
                if (fragmentSignedFrameBinding.submitBtn.getText().equals("确定")) {
                    getActivity().finish();
                } else {
                    initFrameCarBtnListener();
                }

            }
        });
    }

    //验证车辆登记证已上传
    private void initFrameCarBtnListener() {
        // Only the registration picture is required; if the second picture is missing, event 14 is
        // still sent.
        if (StringUtils.isEmpty(LocalStore.getInstance(getContext()).getString(LoanKeys.REGISTRATION_IMAGE))) {
            showToast("请上传您的车辆登记证");
            return;
        }
        sendEvent(14);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code picks the target: 0 goes to the registration view and key, 1 goes to
        // the second view and key, and any other code is ignored.
        switch (requestCode) {
            case 0:

                // If createTemp is null, the matching hint stays visible and nothing is saved.
                if (createTemp != null) {
                    showPic(fragmentSignedFrameBinding.registrationIv, createTemp, LoanKeys.REGISTRATION_IMAGE);
                    fragmentSignedFrameBinding.registrationHint.setVisibility(View.GONE);
                }
                break;


            case 1:
                if (createTemp != null) {
                    showPic(fragmentSignedFrameBinding.secondIv, createTemp, LoanKeys.REGISTRATION_SECOND_IMAGE);
                    fragmentSignedFrameBinding.secondHint.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

}
