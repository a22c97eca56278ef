package com.ixmetia.car.finance.contract;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.talreno.esign.tsignsdk2.TESealSdk;
import cn.talreno.esign.tsignsdk2.model.ListenerDispatcher;
import cn.talreno.esign.tsignsdk2.model.SignParams;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.BaseFragmentActivity;
import com.ixmetia.car.finance.contract.interf.IContractView;
import com.ixmetia.car.finance.contract.model.ContractBean;
import com.ixmetia.car.finance.contract.presenter.ContractPresenter;
import com.ixmetia.car.finance.contract.widget.ContractImageView;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.widget.icontextview.IconTextView;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

import org.json.JSONObject;


/**
 * Contract preview and e-sign. Extra "contractBean" (ContractBean): contractType (one type or
 * several joined by ","), bizNo, eSignAccount, step, intent. The preview result is a JSON object
 * with "image": the contract pages as one Base64 PNG. With intent "contractSign" the agree button
 * signs the contract with the seal that the e-sign SDK's hand-sign screen makes.
 */
public class ContractActivity extends BaseFragmentActivity implements IContractView, View.OnClickListener {

    @BindView(R.id.tv_comm_title)
    TextView tvCommTitle;
    @BindView(R.id.tv_comm_right)
    TextView tvCommRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.bt_agree_contract)
    Button btAgreeContract;
    @BindView(R.id.tv_comm_back)
    IconTextView tvCommBack;
    @BindView(R.id.iv_contract)
    ContractImageView ivContract;

    private ContractBean contractBean;
    private ContractPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
        ButterKnife.bind(this);
        tvCommTitle.setText("合同签约");
        tvCommRight.setVisibility(View.GONE);
        ivTitleRight.setVisibility(View.GONE);
        tvCommBack.setOnClickListener(this);
        btAgreeContract.setOnClickListener(this);

        contractBean = (ContractBean) getIntent().getSerializableExtra("contractBean");
        if (contractBean == null) {
            finish();
            return;
        }
        contractBean.setUserId(UserInfoUtils.getUserId());
        btAgreeContract.setVisibility("contractSign".equals(contractBean.getIntent()) ? View.VISIBLE : View.GONE);
        btAgreeContract.setEnabled(false);
        presenter = new ContractPresenter(this, this);
        presenter.loadContract(contractBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comm_back:
                finish();
                break;
            case R.id.bt_agree_contract:
                SignParams sign = new SignParams();
                sign.accountId = contractBean.geteSignAccount();
                TESealSdk.getInstance().init(this, "ixmetia.car", "ixmetia.car.esign");
                TESealSdk.getInstance().handSign(this, sign, new ListenerDispatcher.Listener() {
                    @Override
                    public void onComplete(String sealData) {
                        contractBean.setSealData(sealData);
                        presenter.signContract(contractBean);
                    }
                });
                break;
        }
    }

    /**
     * Cache name of a single loan contract type, as ContractPresenter looks it up.
     */
    private String cacheName() {
        String type = contractBean.getContractType();
        if ("consumerLoan".equals(type)) {
            return "loan_bitmap";
        } else if ("consumerLoanGPS".equals(type)) {
            return "loan_gps_bitmap";
        } else if ("consumerLoanService".equals(type)) {
            return "loan_service_bitmap";
        }
        return "contract_bitmap";
    }

    @Override
    public void initView(JSONObject data) {
        String image = data.optString("image");
        if (TextUtils.isEmpty(image)) {
            hideLoading();
            showToast("合同加载失败");
            return;
        }
        presenter.cacheAndShowImage(ivContract, image, cacheName());
    }

    @Override
    public void showImage(String path) {
        hideLoading();
        ivContract.setImage(ImageSource.uri(path));
        btAgreeContract.setEnabled(true);
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showShortToast(content);
    }
}
