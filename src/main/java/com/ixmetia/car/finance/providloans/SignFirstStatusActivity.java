/*
 * Checks the loan's current stage when the user taps a button, then moves the user to the screen
 * for that stage. initView inflates the layout and sets the title. initData reads the binding set
 * there and attaches the button that calls getStatus. getStatus sends a signed query, and its
 * callback parses a BaseBean envelope and then a StatusBean from that envelope's result. Each
 * routed status starts one activity and finishes this one, so back does not return here.
 */
package com.ixmetia.car.finance.providloans;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.SignFirstSuccessBinding;
import com.ixmetia.car.finance.appmanage.BaseFActivity;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.bean.StatusBean;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.LoanMoneyAmountActivity;
import com.ixmetia.car.finance.contract.ContractActivity;
import com.ixmetia.car.finance.contract.model.ContractBean;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.ixmetia.car.finance.utils.SignedRequestUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import yxl.finance.log.FinanceLogger;

public class SignFirstStatusActivity extends BaseFActivity  {

    @Override
    protected void initView(Bundle savedInstanceState) {
        activitySignFirstSuccessBinding = DataBindingUtil.setContentView(this, R.layout.activity_sign_first_success);
        setTitle(getResources().getString(R.string.finance_checking_title));
    }

    @Override
    protected void initData() {
        // The status is fetched only on a tap, not when the screen opens.
        activitySignFirstSuccessBinding.checkSignFirstBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStatus();
            }
        });
    }

    /**
     * Builds the query from source, serviceType and the user id, then sends it signed with the
     * query code. showProgress here is matched by dismiss in both callbacks, so the indicator
     * closes on both success and failure.
     */
    private void getStatus(){
        showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("source", "IXMETIA");
            jsonObject.put("serviceType", "queryStatus");
            jsonObject.put("userId", getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SignedRequestUtil.sendSigned(context, jsonObject, "CONSUMER_LOAN_QUERY_CODE", new ResponseCallback(){

            @Override
            public void onError(Call call, Exception e, int id) {
                SignFirstStatusActivity.this.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                SignFirstStatusActivity.this.dismiss();
                FinanceLogger.log("status", "" + response);
                // If the response cannot be parsed, the result is null and the callback ends after
                // logging.
                BaseBean beans = JsonUtils.fromJson(response, BaseBean.class);
                if (beans == null) {
                    return;
                }
                if (beans.isIs_success()){
                    // The envelope's result is parsed a second time as StatusBean, and a null
                    // parse skips routing entirely.
                    StatusBean statusBean = JsonUtils.fromJson(beans.getResult(), StatusBean.class);
                    Intent intent = new Intent();
                    if (statusBean != null){
                        // Route to the screen matching the loan's current status code
                        switch (statusBean.getStatus()){
                            case "0":
                                intent.setClass(SignFirstStatusActivity.this, LoanMoneyAmountActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case "1":
                                intent.setClass(SignFirstStatusActivity.this, SignFirstActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case "2":
                                intent.setClass(SignFirstStatusActivity.this, SignSecondActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case "3":
                                // Status 3 opens contract signing. The bean names three contract
                                // types, the beforeSign step and the contractSign intent, and
                                // carries the loan number and e-sign account from the status
                                // response.
                                ContractBean contractBean = new ContractBean();
                                contractBean.setContractType("consumerLoan,consumerLoanService,consumerLoanGPS");
                                contractBean.setStep("beforeSign");
                                contractBean.setIntent("contractSign");
                                contractBean.setBizNo(statusBean.getLoanNo());
                                contractBean.seteSignAccount(statusBean.getAccountId());
                                intent.setClass(SignFirstStatusActivity.this, ContractActivity.class);
                                intent.putExtra("contractBean", contractBean);
                                startActivity(intent);
                                finish();
                                break;
                            case "5":
                                intent.setClass(SignFirstStatusActivity.this, SignSecondStatusActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case "6":
                                intent.setClass(SignFirstStatusActivity.this, CheckFailActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            // Status 7 only closes this screen and uncovers the activity beneath
                            // it. Status 4 and any code not listed leave the user here.
                            case "7":
                                finish();
                                break;
                        }
                    }
                }else {
                    // Concatenating with an empty string makes a null error message show as the
                    // text null.
                    showToast( "" + beans.getError_message());
                }
            }
        });
    }

    /**
     * Binding for the layout. It is set in initView and used by initData to reach the button.
     */
    SignFirstSuccessBinding activitySignFirstSuccessBinding;

}
