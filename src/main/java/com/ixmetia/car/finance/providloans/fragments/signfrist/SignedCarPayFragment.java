/*
 * Lets the user attach a payment-voucher picture saved under LoanKeys.PAY_IMAGE. onCreateView
 * binds the layout and wires the click handlers, then shows any saved picture. Tapping the upload
 * area starts a request with code 0, which onActivityResult displays and records. The submit
 * button closes the activity when its label is "确定"; otherwise it needs a saved picture and then
 * sends event 15.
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
import com.ixmetia.car.databinding.PayBinding;
import com.ixmetia.car.finance.appmanage.LoanKeys;
import com.ixmetia.car.finance.providloans.fragments.BaseImageFragment;
import com.ixmetia.car.utils.LocalStore;
import com.ta.utdid2.android.utils.StringUtils;

/**
 * 描述: 上传缴费凭证图片
 */
public class SignedCarPayFragment extends BaseImageFragment {

    //缴费凭证界面
    private PayBinding fragmentPayBinding;
    /**
     * Request code for the picture request; it is always set to 0 so that the result reaches case
     * 0 in onActivityResult.
     */
    private int SIGNEDCARPAY_RECORD;
    /**
     * Puts check_text = "check", which initData reads to label the submit button "确定"; the submit
     * action depends only on the button's label.
     */
    public static SignedCarPayFragment newFragment() {
        SignedCarPayFragment newFragment = new SignedCarPayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("check_text", "check");
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only code 0 is handled, and only when createTemp is set; then the picture is shown and
        // saved under PAY_IMAGE, and the hint is hidden.
        switch (requestCode) {
            case 0:
                if (createTemp != null) {
                    showPic(fragmentPayBinding.signedPayImage, createTemp, LoanKeys.PAY_IMAGE);
                    fragmentPayBinding.payLinear.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay, null);
        fragmentPayBinding = DataBindingUtil.bind(view);
        setListener();
        initData();
        return view;

    }

    private void initData() {
        Bundle args = getArguments();
        // Calling equals on the "check" literal also copes with a null value, so a bundle without
        // check_text keeps the label from the layout.
        if (args != null && "check".equals(args.getString("check_text"))) {
            fragmentPayBinding.signedPayNextBtn.setText("确定");
        }
        //显示已保存的图片
        if (!StringUtils.isEmpty(GetFilePath(getContext(), LoanKeys.PAY_IMAGE))) {
            // A saved path hides the upload hint and loads that picture, center-cropped, into the
            // image view.
            fragmentPayBinding.payLinear.setVisibility(View.GONE);
            Glide.with(getContext()).load(GetFilePath(getContext(), LoanKeys.PAY_IMAGE)).centerCrop()
                    .into(fragmentPayBinding.signedPayImage);
        }

    }

    private void setListener() {
        //上传缴费凭证
        fragmentPayBinding.payFrameTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SIGNEDCARPAY_RECORD = 0;
                GetcontractImage(SIGNEDCARPAY_RECORD);
            }
        });

        fragmentPayBinding.signedPayNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "确定" label closes the activity without checking for a picture.
                if (fragmentPayBinding.signedPayNextBtn.getText().equals("确定")) {
                    getActivity().finish();
                } else {
                    carNextBtnListener();
                }
            }
        });
    }

    private void carNextBtnListener() {
        // If the value under PAY_IMAGE in LocalStore is empty, a toast is shown and the method
        // stops; otherwise event 15 is sent.
        if (StringUtils.isEmpty(LocalStore.getInstance(getContext()).getString(LoanKeys.PAY_IMAGE))) {
            showToast("请上传图片");
            return;
        }
        sendEvent(15);
    }


}
