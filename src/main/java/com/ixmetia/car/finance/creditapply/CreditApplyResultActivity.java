/*
 * Shows the outcome of a credit application from the "status" intent extra and acts on the user's
 * choice. onCreate binds the views and reads status, then picks one of three panels and wires the
 * buttons. Only the waiting-for-contract button reaches the network: it sends a signed status
 * query and opens contract signing when the server reports status "6"; other replies show a toast.
 * A progress dialog is shown before the request and is dismissed on both the response path and the
 * failure path.
 */
package com.ixmetia.car.finance.creditapply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmetia.car.R;
import com.ixmetia.car.activitys.BaseFragmentActivity;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.bean.CreditBean;
import com.ixmetia.car.finance.contract.ContractActivity;
import com.ixmetia.car.finance.contract.model.ContractBean;
import com.ixmetia.car.finance.credit.view.CreditWelcomActivity;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.ixmetia.car.finance.utils.SignedRequestUtil;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.widget.icontextview.IconTextView;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditApplyResultActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.tv_comm_back)
    IconTextView tvCommBack;
    @BindView(R.id.tv_comm_title)
    TextView tvCommTitle;
    @BindView(R.id.tv_comm_right)
    TextView tvCommRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.bt_commit_result_back)
    Button btCommitResultBack;
    @BindView(R.id.ll_commit_success)
    LinearLayout llCommitSuccess;
    @BindView(R.id.bt_apply_result_back)
    Button btApplyResultBack;
    @BindView(R.id.ll_check_failed)
    LinearLayout llCheckFailed;
    @BindView(R.id.bt_wait_contract)
    Button btWaitContract;
    @BindView(R.id.ll_wait_contract)
    LinearLayout llWaitContract;

    /**
     * Application state code from the launching intent; only "2", "4" and "6" keep the screen
     * open.
     */
    private String status;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_apply_result);
        // Binding must come before initView and initListener, which use the annotated fields.
        ButterKnife.bind(this);
        // If the extra is absent this is null, and the switch in initView throws
        // NullPointerException.
        status = getIntent().getStringExtra("status");
        initView();
        initListener();
    }

    private void initView() {
        // Each known code makes exactly one of the three panels visible; for example, "4" shows
        // the check-failed panel and hides the other two.
        switch (status) {
            case "2":
                tvCommTitle.setText("申请提交成功");
                llCommitSuccess.setVisibility(View.VISIBLE);
                llCheckFailed.setVisibility(View.GONE);
                llWaitContract.setVisibility(View.GONE);
                break;

            case "4":
                tvCommTitle.setText("");
                llCheckFailed.setVisibility(View.VISIBLE);
                llCommitSuccess.setVisibility(View.GONE);
                llWaitContract.setVisibility(View.GONE);
                break;

            case "6":
                tvCommTitle.setText("");
                llWaitContract.setVisibility(View.VISIBLE);
                llCheckFailed.setVisibility(View.GONE);
                llCommitSuccess.setVisibility(View.GONE);
                break;

            // Unknown codes close the screen; onCreate still goes on to initListener before the
            // activity is torn down.
            default:
                finish();
                break;
        }
    }

    private void initListener() {
        btCommitResultBack.setOnClickListener(this);
        btApplyResultBack.setOnClickListener(this);
        btWaitContract.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        // Only the apply-result-back branch uses this intent; the contract branch builds its own
        // inside the callback.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.bt_commit_result_back:
                finish();
                break;

            case R.id.bt_apply_result_back:
                intent.setClass(CreditApplyResultActivity.this, CreditWelcomActivity.class);
                startActivity(intent);
                // Finishing after the start leaves the welcome screen, not this result page, on
                // the back stack.
                finish();
                break;
            case R.id.bt_wait_contract:
                showProgress();

                JSONObject jsonObject = new JSONObject();
                // A JSONException is only printed, so the request still goes out with whatever
                // fields were already put.
                try {
                    jsonObject.put("version", "2.0");
                    jsonObject.put("source", "IXMETIA");
                    jsonObject.put("userId", UserInfoUtils.getUserId());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The service code selects the status query; the reply arrives through
                // ResponseCallback, and each of its two methods dismisses the progress dialog
                // first.
                SignedRequestUtil.sendSigned(context, jsonObject, "CONSUMER_CREDIT_APPPLY_STATUS_LIMIT_SERVICE_CODE", new ResponseCallback() {
                    @Override public void onResponse(String json, int requestType) {
                        dismiss();
                        // A null parse, a missing result or a null CreditBean ends silently, with
                        // only the dialog dismissed.
                        BaseBean baseBean = JsonUtils.fromJson(json, BaseBean.class);
                        if (baseBean != null) {
                            if (baseBean.isIs_success()) {
                                if (baseBean.getResult() != null) {
                                    CreditBean creditBean = JsonUtils.fromJson(baseBean.getResult(),
                                            CreditBean.class);
                                    if (creditBean != null) {
                                        String creditNo = creditBean.getCreditNo();
                                        String esignAccount = creditBean.getAccountId();
                                        String contractStatus = creditBean.getStatus();

                                        // Status "6" is the only value that opens contract
                                        // signing; any other status shows only the processing
                                        // toast.
                                        if ("6".equals(contractStatus)) {
                                            //跳转到合同签约
                                            ContractBean contractBean = new ContractBean();
                                            contractBean.setBizNo(creditNo);
                                            contractBean.seteSignAccount(esignAccount);
                                            contractBean.setContractType("consumerCreditCreit");
                                            contractBean.setIntent("contractSign");
                                            contractBean.setStep("beforeSign");

                                            Intent intent = new Intent();
                                            intent.setClass(context, ContractActivity.class);
                                            intent.putExtra("contractBean", contractBean);
                                            // This activity is not finished, so returning from
                                            // ContractActivity lands back here.
                                            context.startActivity(intent);
                                        } else {
                                            showToast("系统处理中，请耐心等待！");
                                        }
                                    }
                                }
                            } else {
                                showToast(baseBean.getError_message());
                            }
                        }
                    }

                    @Override public void onFailure(Call call, Exception e, int requestType) {
                        dismiss();
                        // Shows the exception's string form directly to the user.
                        ToastUtil.showShortToast(e.toString());
                    }
                });
                break;
            default:
                break;
        }

    }
}
