/*
 * Single-photo screen for the car purchase image. onCreateView binds the layout, runs initData to
 * restore a photo stored under BUY_CAR, then runs setListener. Tapping the capture area calls
 * GetcontractImage with request code 0, and onActivityResult shows the result through showPic
 * under the same key. The next button either finishes the activity in "确定" mode or, once a path
 * exists for BUY_CAR, sends event 26.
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
import com.ixmetia.car.databinding.FragmentBuyCarBinding;
import com.ixmetia.car.finance.appmanage.CarImageKeys;
import com.ixmetia.car.finance.providloans.fragments.BaseImageFragment;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.ta.utdid2.android.utils.StringUtils;

public class BuyCarFragment extends BaseImageFragment {
    /**
     * Request code passed to GetcontractImage. It must stay equal to the case label 0 in
     * onActivityResult, or the returned photo is not handled.
     */
    private static int BUYCAR_RECORD = 0;
    private FragmentBuyCarBinding fragmentBuyCarBinding;

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent and attachToRoot false; the fragment framework attaches the
        // returned view.
        View rootView = inflate.inflate(R.layout.fragment_buy_car, null, false);
        fragmentBuyCarBinding = (FragmentBuyCarBinding) DataBindingUtil.bind(rootView);
        initData();
        setListener();
        return rootView;
    }
    /**
     * Always sets "check_text" to "check", so every fragment made here starts in "确定" mode.
     */
    public static BuyCarFragment newFragment() {
        BuyCarFragment buyCarFragment = new BuyCarFragment();
        Bundle bundle = new Bundle();

        bundle.putString("check_text", "check");
        buyCarFragment.setArguments(bundle);
        return buyCarFragment;
    }

    protected void initData() {
        if(getArguments() != null && !StringUtils.isEmpty(getArguments().getString("check_text"))&&getArguments().get("check_text").equals("check")){
            fragmentBuyCarBinding.carBuyNextBtn.setText("确定");
        }
        // When an earlier photo path exists, the prompt layout is hidden and that photo is loaded
        // into carImageBuy.
        if (!StringUtils.isEmpty(GetFilePath(getContext(), CarImageKeys.BUY_CAR))) {
            fragmentBuyCarBinding.carInfoBuyLinear.setVisibility(View.GONE);
            Glide.with(getContext())
                    .load(GetFilePath(getContext(), CarImageKeys.BUY_CAR))
                    .centerCrop()
                    .into(fragmentBuyCarBinding.carImageBuy);
        }
    }



    protected void setListener() {
        fragmentBuyCarBinding.carInfoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetcontractImage(BUYCAR_RECORD);
            }
        });
        fragmentBuyCarBinding.carBuyNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In "确定" mode the activity closes without checking for a photo.
                if(fragmentBuyCarBinding.carBuyNextBtn.getText().toString().equals("确定")){
                    getActivity().finish();
                }else {
                    carNextBtnListener();
                }


            }
        });
    }

    private void carNextBtnListener() {
        // Uses GetFilePath, the same lookup initData uses, so the check matches what is shown. An
        // empty path shows a toast and sends nothing.
        if (StringUtils.isEmpty(GetFilePath(getContext(), CarImageKeys.BUY_CAR))) {
            ToastUtil.showShortToast("请上传图片");
        } else {
            sendEvent(26);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 0 passes the inherited createTemp to showPic and hides the prompt
            // layout. Any other code falls through the switch and changes nothing.
            case 0:
                showPic(fragmentBuyCarBinding.carImageBuy, createTemp, CarImageKeys.BUY_CAR);
                fragmentBuyCarBinding.carInfoBuyLinear.setVisibility(View.GONE);
                break;
        }
    }
}
