/*
 * Waiting screen for loan status 5, the code SignFirstStatusActivity routes here. A tap on refresh
 * re-checks the stage. getStatus sends the same signed status query as that screen and routes by
 * the returned code, starting the matching screen and finishing this one. Status 5 keeps the user
 * here, and status 4 goes to SignFirstStatusActivity.
 */
package com.ixmetia.car.finance.providloans;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.FinanceCheckBinding;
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

public class SignSecondStatusActivity extends BaseFActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        activityFinanceCheckBinding = DataBindingUtil.setContentView(this, R.layout.activity_finance_check);
        setTitle(getResources().getString(R.string.finance_checking_title));
    }

    @Override
    protected void initData() {
        // The stage is re-queried only when the refresh button is tapped.
        activityFinanceCheckBinding.refreshProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStatus();
            }
        });
    }

    /**
     * Builds the query from source, serviceType and the user id and sends it signed with the query
     * code. Both callbacks call dismiss to close the indicator opened here.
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
                SignSecondStatusActivity.this.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                SignSecondStatusActivity.this.dismiss();
                FinanceLogger.log("status", "" + response);
                // An unparseable response yields null and ends the callback after logging.
                BaseBean beans = JsonUtils.fromJson(response, BaseBean.class);
                if (beans == null){
                    return;
                }
                if (beans.isIs_success()){
                    // The envelope's result is parsed as StatusBean, and a null parse skips
                    // routing.
                    StatusBean statusBean = JsonUtils.fromJson(beans.getResult(), StatusBean.class);
                    Intent intent = new Intent();
                    if (statusBean != null){
                        // Route to the screen matching the loan's current status code
                        switch (statusBean.getStatus()){
                            case "0":
                                intent.setClass(SignSecondStatusActivity.this, LoanMoneyAmountActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case "1":
                                intent.setClass(SignSecondStatusActivity.this, SignFirstActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case "2":
                                intent.setClass(SignSecondStatusActivity.this, SignSecondActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case "3":
                                // Status 3 opens contract signing with three contract types, the
                                // beforeSign step and the contractSign intent, plus the loan
                                // number and e-sign account from the response.
                                ContractBean contractBean = new ContractBean();
                                contractBean.setContractType("consumerLoan,consumerLoanService,consumerLoanGPS");
                                contractBean.setStep("beforeSign");
                                contractBean.setIntent("contractSign");
                                contractBean.setBizNo(statusBean.getLoanNo());
                                contractBean.seteSignAccount(statusBean.getAccountId());
                                intent.setClass(SignSecondStatusActivity.this, ContractActivity.class);
                                intent.putExtra("contractBean", contractBean);
                                startActivity(intent);
                                finish();
                                break;
                            case "4":
                                intent.setClass(SignSecondStatusActivity.this, SignFirstStatusActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            // Status 5 is this screen's own stage, so nothing changes and the user
                            // can refresh again later.
                            case "5":

                                break;
                            case "6":
                                intent.setClass(SignSecondStatusActivity.this, CheckFailActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            // Status 7 only closes this screen. Codes not listed leave the user
                            // here.
                            case "7":
                                finish();
                                break;
                        }
                    }
                }else {
                    // An empty-string prefix makes a null error message appear as the text null.
                    showToast( "" + beans.getError_message());
                }
            }
        });
    }

    /**
     * Binding for the layout, set in initView and read by initData to reach the refresh button.
     */
    private FinanceCheckBinding activityFinanceCheckBinding;

}
