/*
 * Lets the user attach a picture saved under LoanKeys.CAR_FRAME_IMAGE and type a frame number
 * saved under LoanKeys.FRAME_NUMBER. onCreateView binds the layout and wires the click handlers,
 * then fills the screen from earlier saved values. Tapping the picture area starts a picture
 * request with code 0, and case 0 of onActivityResult shows and records the result. The submit
 * button's current label picks its action. With "确定" it checks only the length, saves the number
 * and closes the activity; otherwise it checks the picture, the number and its length, saves the
 * number and sends event 13.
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
import com.ixmetia.car.databinding.SignedCarSignBinding;
import com.ixmetia.car.finance.appmanage.LoanKeys;
import com.ixmetia.car.finance.providloans.fragments.BaseImageFragment;
import com.ixmetia.car.utils.LocalStore;
import com.ta.utdid2.android.utils.StringUtils;

/**
 * 描述: 上传车架图片及输入车架号
 */
public class SignedCarFrameFragment extends BaseImageFragment {

    // 车辆界面
    private SignedCarSignBinding fragmentSignedCarsignBinding;
    /**
     * Request code for the picture request; it is set to 0 before each request so that it meets
     * case 0 in onActivityResult.
     */
    private int SIGNEDCARFRAME_RECORD;
    /**
     * Always puts check_text = "check", so instances made here turn the submit button into "确定"
     * and submitting checks and saves the frame number, then finishes the activity.
     */
    public static SignedCarFrameFragment newFragment() {
        SignedCarFrameFragment newFragment = new SignedCarFrameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("check_text", "check");
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 is handled; if createTemp is null, the image view and the upload
        // hint stay as they were.
        switch (requestCode) {
            case 0:
                if (createTemp != null) {
                    showPic(fragmentSignedCarsignBinding.carsignImage, createTemp, LoanKeys.CAR_FRAME_IMAGE);
                    fragmentSignedCarsignBinding.signedLinearTwo.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signed_carsign, null);
        // The binding must be assigned before setListener and initData run, because both
        // dereference it.
        fragmentSignedCarsignBinding = DataBindingUtil.bind(view);
        setListener();
        initData();
        return view;
    }

    private void initData() {
        // getString rules out a missing or empty value before equals is called; only "check"
        // relabels the submit button, and the click handler reads that label at click time.
        if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("check_text"))) {

            if (getArguments().get("check_text").equals("check")) {
                fragmentSignedCarsignBinding.carsignBtn.setText("确定");
            }

        }

        //显示图片以路径名的形式
        if (!StringUtils.isEmpty(GetFilePath(getContext(), LoanKeys.CAR_FRAME_IMAGE))) {
            // A non-empty saved path hides the upload hint and loads that file, center-cropped,
            // into the image view.
            fragmentSignedCarsignBinding.signedLinearTwo.setVisibility(View.GONE);
            Glide.with(getContext()).load(GetFilePath(getContext(), LoanKeys.CAR_FRAME_IMAGE)).centerCrop().into(fragmentSignedCarsignBinding.carsignImage);
        }
        //显示车架号
        if (!StringUtils.isEmpty(LocalStore.getInstance(getContext()).getString(LoanKeys.FRAME_NUMBER))) {
            // Restores an earlier saved frame number into the edit box so it can be changed.
            fragmentSignedCarsignBinding.carFrameEdit.setText(LocalStore.getInstance(getContext()).getString(LoanKeys.FRAME_NUMBER));
        }
    }

    private void setListener() {
        //上传车架号图片
        fragmentSignedCarsignBinding.signedCarFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SIGNEDCARFRAME_RECORD = 0;
                GetcontractImage(SIGNEDCARFRAME_RECORD);
            }
        });

        //提交车架
        fragmentSignedCarsignBinding.carsignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Under the "确定" label only the 17-character length is checked, not the picture;
                // for example, a 16-character entry shows the error toast and neither saves nor
                // closes.
                if (fragmentSignedCarsignBinding.carsignBtn.getText().equals("确定")) {
                    if (fragmentSignedCarsignBinding.carFrameEdit.getText().toString().length() != 17) {
                        showToast("您输入的车架号不正确");
                        return;
                    }
                    // The number is saved before finish, so it is already stored when the activity
                    // closes.
                    LocalStore.getInstance(getContext()).putString(LoanKeys.FRAME_NUMBER, fragmentSignedCarsignBinding.carFrameEdit.getText().toString());
                    getActivity().finish();
                } else {
                    carNextBtnListener();
                }
            }
        });
    }

    private void carNextBtnListener() {
        // The checks run in order: picture, empty number, length; the first failure shows its
        // toast and returns before anything is saved.
        if (StringUtils.isEmpty(GetFilePath(getContext(), LoanKeys.CAR_FRAME_IMAGE))) {
            showToast("请上传图片");
            return;
        }
        if (StringUtils.isEmpty(fragmentSignedCarsignBinding.carFrameEdit.getText().toString())) {
            showToast("请输入车架号");
            return;
        }
        // The length counts characters as typed, with no trimming, so 16 letters plus a trailing
        // space give a length of 17 and pass.
        if (fragmentSignedCarsignBinding.carFrameEdit.getText().toString().length() != 17) {
            showToast("您输入的车架号不正确");
            return;
        }
        LocalStore.getInstance(getContext()).putString(LoanKeys.FRAME_NUMBER, fragmentSignedCarsignBinding.carFrameEdit.getText().toString());
        // Event 13 is sent only after the number has been saved.
        sendEvent(13);
    }

}
