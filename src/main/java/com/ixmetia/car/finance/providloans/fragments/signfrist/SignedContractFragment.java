/*
 * Screen for photographing up to two signed-contract pages. onCreateView binds the layout, then
 * initData restores any images already stored under the two contract keys, and setListener wires
 * the two upload buttons and the next button. Each upload button records request code 0 or 1 and
 * calls the inherited GetcontractImage. onActivityResult then handles the returned temp file by
 * that code: it uploads the first page with ImageUploadTask and displays the second with showPic.
 * Only the first page is checked before the next step fires event 11.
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
import com.ixmetia.car.databinding.FragmentSignedContractBinding;
import com.ixmetia.car.finance.appmanage.CarImageKeys;
import com.ixmetia.car.finance.providloans.fragments.BaseImageFragment;
import com.ixmetia.car.finance.providloans.fragments.Interf.LoanFragmentInf;
import com.ixmetia.car.finance.utils.CommonUtils;
import com.ixmetia.car.finance.utils.ImageUploadTask;
import com.ixmetia.car.utils.FileInfoStore;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.ta.utdid2.android.utils.StringUtils;

public class SignedContractFragment extends BaseImageFragment implements LoanFragmentInf {

    /**
     * Last request code chosen by an upload button: 0 for the first page and 1 for the second,
     * matching the cases in onActivityResult.
     */
    private int RECODE;
    private FragmentSignedContractBinding fragmentSignedContractBinding;

    public SignedContractFragment() {

    }

    /**
     * This factory always stores "check" under "check_text". As a result initData relabels the
     * next button to "确定", and a click then finishes the activity instead of checking the upload.
     */
    public static SignedContractFragment newFragment() {
        SignedContractFragment loanFragment = new SignedContractFragment();
        Bundle bundle =new Bundle();
        bundle.putString("check_text", "check");
        loanFragment.setArguments(bundle);
        return loanFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_signed_contract, null);
        // The binding must be set before initData and setListener run, because both dereference
        // it.
        fragmentSignedContractBinding = (FragmentSignedContractBinding) DataBindingUtil.bind(rootView);
        initData();
        setListener();
        return rootView;
    }

    private void initData() {
        // Only an argument equal to "check" switches the label. A fragment made with the plain
        // constructor has no arguments and keeps the layout's own label.
        if(getArguments() != null && !StringUtils.isEmpty(getArguments().getString("check_text"))&&getArguments().get("check_text").equals("check")){
            fragmentSignedContractBinding.nextBtn.setText("确定");
        }
        // A non-empty stored path means this page was captured earlier. The placeholder is hidden
        // and the saved image is loaded, center-cropped, into its view.
        if (!StringUtils.isEmpty(GetFilePath(getContext(), CarImageKeys.CAR_CONTRACT_IMAGE))) {
            fragmentSignedContractBinding.firstPlaceholder.setVisibility(View.GONE);
            Glide.with(getContext())
                    .load(GetFilePath(getContext(), CarImageKeys.CAR_CONTRACT_IMAGE))
                    .centerCrop()
                    .into(fragmentSignedContractBinding.contractImage);
        }
        if (!StringUtils.isEmpty(GetFilePath(getContext(), CarImageKeys.CAR_CONTRACT_SECOND_IMAGE))) {
            fragmentSignedContractBinding.secondPlaceholder.setVisibility(View.GONE);
            Glide.with(getContext())
                    .load(GetFilePath(getContext(), CarImageKeys.CAR_CONTRACT_SECOND_IMAGE))
                    .centerCrop()
                    .into(fragmentSignedContractBinding.secondContractImage);
        }
    }

    private void setListener() {
        // View.setOnClickListener marks a view clickable again, so after the listener below is set
        // the button still responds to clicks.
        fragmentSignedContractBinding.nextBtn.setClickable(false);
        fragmentSignedContractBinding.firstUploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RECODE = 0;
                GetcontractImage(RECODE);
            }
        });

        fragmentSignedContractBinding.secondUploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RECODE = 1;
                GetcontractImage(RECODE);
            }
        });
        fragmentSignedContractBinding.nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read from the button's current text, so the label set in initData
                // decides what a click does.
                if (fragmentSignedContractBinding.nextBtn.getText().toString().equals("确定")) {
                    getActivity().finish();
                } else {
                    contractBtnListener();
                }

            }
        });
    }

    private void contractBtnListener() {
        // Reads the store directly and checks the first page only; the second page is optional
        // here. When the first page is empty, a toast is shown and no event is sent.
        if (StringUtils.isEmpty(FileInfoStore.getInstance(getContext()).get(CarImageKeys.CAR_CONTRACT_IMAGE))) {
            ToastUtil.showShortToast("请上传您的图片");
        } else {
            sendEvent(11);
        }
    }

    /**
     * Empty implementation required by LoanFragmentInf.
     */
    @Override
    public void OpenCameraTakePic() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 0 and 1 come from the two upload buttons. The inherited createTemp is
        // checked before use, and when it is null the screen is left unchanged.
        switch (requestCode) {
            case 0:
                if (createTemp != null) {
                    // The first page is uploaded rather than only shown. Its name is "android_",
                    // the current time in milliseconds, "_", the value of
                    // CommonUtils.randomThreeDigits() and ".jpg". For example, time 1234 and value
                    // 567 give android_1234_567.jpg.
                    new ImageUploadTask(getContext(), createTemp.toString(), "android_" + System.currentTimeMillis() + "_" + CommonUtils.randomThreeDigits() + ".jpg", fragmentSignedContractBinding.contractImage, CarImageKeys.CAR_CONTRACT_IMAGE).execute();
                    fragmentSignedContractBinding.firstPlaceholder.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (createTemp != null) {
                    // The second page goes through the inherited showPic under its own key instead
                    // of an upload task.
                    showPic(fragmentSignedContractBinding.secondContractImage, createTemp, CarImageKeys.CAR_CONTRACT_SECOND_IMAGE);
                    fragmentSignedContractBinding.secondPlaceholder.setVisibility(View.GONE);
                }
                break;
        }

    }
}
