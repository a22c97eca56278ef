/*
 * Validates and submits the bank-card form of a credit application. validateForm checks the banks,
 * the card-number lengths and the count of extra debit cards. updateBankInfo copies the cards into
 * the shared loaner bean, and submitCredit stamps that bean and posts it. createESignAccount first
 * obtains an eSign account id and then calls submitCredit. On success, submitCredit opens the
 * contract screen, or a result screen when no business number comes back. The callbacks null-check
 * view because detachView may clear it mid-request.
 */
package com.ixmetia.car.finance.credit.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.LoanerBean;
import com.ixmetia.car.finance.bean.BankCardBean;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.contract.ContractActivity;
import com.ixmetia.car.finance.contract.interf.IContractModel;
import com.ixmetia.car.finance.contract.model.ContractBean;
import com.ixmetia.car.finance.contract.model.ContractModelImpl;
import com.ixmetia.car.finance.credit.interf.ICreditDataSource;
import com.ixmetia.car.finance.credit.interf.ICreditView;
import com.ixmetia.car.finance.creditapply.CreditApplyResultActivity;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.utils.CommonUtils;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.ixmetia.car.model.api.LoanApplyApi;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.Logger;

import java.util.ArrayList;

import okhttp3.Call;

public class CreditFormPresenter {
    /**
     * Extra debit cards must number fewer than this, so four or more are rejected with a toast.
     */
    private static final int maxCardCount = 4;
    /**
     * Inclusive bounds on card-number length in characters: 16 and 20 pass, while 15 and 21 fail.
     */
    private static final int minCardNoLength = 16;
    private static final int maxCardNoLength = 20;
    private ICreditView view;
    /**
     * Same instance as the data source's bean, so edits made here reach every presenter sharing
     * it.
     */
    private LoanerBean loanerBean;
    private IContractModel contractModel;
    /**
     * Set only by createESignAccount, and null if submitCredit runs before an account id arrives.
     */
    private String eSignAccountId; // eSign账户标识符
    private String bizNo;

    public CreditFormPresenter(ICreditView view, ICreditDataSource dataSource) {
        this.view = view;
        loanerBean = dataSource.getLoanerBean();
        contractModel = new ContractModelImpl();
    }

    /**
     * 表单校验
     */
    public boolean validateForm(String ccNo, String dcNo, int ccBank, int dcBank,
                                ArrayList<BankCardBean> tempBeanIndex,
                                ArrayList<View> viewList, Context context) {
        // ccNo and dcNo must be non-null because length() is called on them; a bank value of 0
        // fails just like a bad length.
        if (ccBank == 0 || ccNo.length() < minCardNoLength
                || ccNo.length() > maxCardNoLength){
            view.showCreditToast(R.string.credit_credit_card_info_error); // 信用卡号必须为16到20位长度
            return false;
        }
        if(dcBank == 0 || dcNo.length() < minCardNoLength
                || dcNo.length() > maxCardNoLength){
            // The primary debit card is reported as number 1 in the message.
            view.showCreditToast(String.format(context.getString(R.string.credit_debit_card_info_error),1));
            return false;
        }
        // Extra cards are only checked when tempBeanIndex is non-empty. Its size sets the limit,
        // but the rows checked are those in viewList, whatever tempBeanIndex holds.
        if (tempBeanIndex.size() > 0){
            if(tempBeanIndex.size() < maxCardCount){
                for (int i = 0;i < viewList.size() ;i++){
                    View v = viewList.get(i);
                    TextView tv_bank_Name = (TextView) v.findViewById(R.id.tv_debit_bank1);
                    EditText et_card_No = (EditText) v.findViewById(R.id.et_debit_card1);
                    String sbankName = tv_bank_Name.getText().toString();
                    String scardNo = et_card_No.getText().toString().trim();
                    // A row fails if its bank label still equals the select-bank prompt or its
                    // trimmed number is outside 16 to 20 characters.
                    if (context.getString(R.string.credit_bank_card_select_bank).equals(sbankName)
                            || scardNo.length() < minCardNoLength
                            || scardNo.length() > maxCardNoLength){
                        // Extra rows are numbered from 2, after the primary card, so row i=1 is
                        // reported as card 3.
                        view.showCreditToast(String.format(
                                context.getString(R.string.credit_debit_card_info_error), i + 2));
                        return false;
                    }

                }
            }else {
                // For example, four extra entries already reach the limit, so the form is refused
                // even if every row is valid.
                view.showCreditToast(String.format(context.getString(R.string.credit_add_debit_card_limit),
                        maxCardCount));
                return false;
            }
        }

        return true;
    }

    /**
     * 信息类赋值
     * @param ccName 信用卡卡名
     * @param ccNo 信用卡卡号
     * @param dcName 储蓄卡卡名
     * @param dcNo 储蓄卡卡号
     */
    public void updateBankInfo(String ccName, String ccNo, String dcName, String dcNo, ArrayList<BankCardBean> beanList){
        loanerBean.creditBank = ccName;
        loanerBean.creditCard = ccNo;
        loanerBean.debitBank = dcName;
        loanerBean.debitCard = dcNo;
        // Extra cards are appended, comma-separated, to the primary ones: dcName "A" with beans B
        // and C gives debitBank "A,B,C". An empty list leaves only the primary card.
        for(int i=0;i<beanList.size();i++){
            loanerBean.debitBank = loanerBean.debitBank + ","
                    + beanList.get(i).getBankName();
            loanerBean.debitCard = loanerBean.debitCard + ","
                    + beanList.get(i).getBankNo();
        }
        Logger.debug(loanerBean.debitBank);
        Logger.debug(loanerBean.debitCard);
    }

    /**
     * 开始提交
     */
    public void submitCredit(final Activity activity) {
        // These fields are stamped on every submit, overwriting earlier values, just before the
        // bean is posted with the device's IP address.
        loanerBean.lastLoginTime = System.currentTimeMillis();
        loanerBean.agreement = "N";
        loanerBean.deviceId = App.deviceId;
        LoanApplyApi.submitLoanApplication(activity, loanerBean,
                CommonUtils.getIpAddress(activity), new ResponseCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id)  {
                        // The submit button is re-enabled on each failure path so the form can be
                        // sent again. This runs even after detachView because it goes through the
                        // activity.
                        activity.findViewById(R.id.bt_add_card_submit).setEnabled(true);
                        if (view != null) {
                            view.dismissCreditProgress();
                            view.showCreditToast(e.toString());
                        }

                    }

                    @Override
                    public void onResponse(String response, int id)  {

                        if (view != null) {
                            view.dismissCreditProgress();
                        }
                        Logger.debug("onResponse");
                        BaseBean creditInfoBean = JsonUtils.fromJson(
                                response, BaseBean.class);
                        // An unparseable reply only re-enables the button, with no message.
                        if (creditInfoBean == null) {
                            activity.findViewById(R.id.bt_add_card_submit).setEnabled(true);
                            return;
                        }
                        Logger.debug("errorMessage"+creditInfoBean.getError_message());
                        if(creditInfoBean.isIs_success()){
                            AnalyticsUtils.onEventWithCurView(
                                    "APP_FINANCE_CREDIT_SUBMIT_SUCCESS");
                            Logger.debug("success");

                            Intent intent = new Intent();
                            // The result field holds the business number. When it is non-empty,
                            // the contract screen opens with the eSign account id; otherwise the
                            // result screen opens with status "6".
                            bizNo = creditInfoBean.getResult();
                            if(!TextUtils.isEmpty(bizNo)){
                                ContractBean contractBean = new ContractBean();
                                contractBean.setBizNo(bizNo);
                                contractBean.seteSignAccount(eSignAccountId);
                                contractBean.setContractType("consumerCreditCreit");
                                contractBean.setIntent("contractSign");
                                contractBean.setStep("beforeSign");
                                intent.setClass(activity, ContractActivity.class);
                                intent.putExtra("contractBean", contractBean);
                                activity.startActivity(intent);
                            }else{
                                intent.putExtra("status", "6");
                                intent.setClass(activity, CreditApplyResultActivity.class);
                                activity.startActivity(intent);
                            }
                            // On success the form activity finishes in both branches, so it does
                            // not stay behind the next screen.
                            activity.finish();

                        }else{
                            // A refused submit keeps the user on the form and shows the server's
                            // error text.
                            activity.findViewById(
                                    R.id.bt_add_card_submit).setEnabled(true);
                            if (view != null) {
                                view.showCreditToast(creditInfoBean.getError_message());
                            }
                        }

                    }
                });
    }

    public void detachView(){
        // After this, callbacks skip the view calls but still touch the activity, and they can
        // still submit or navigate.
        view = null;
    }

    /**
     * 生成esign账户
     */
    public void createESignAccount(final Activity activity){
        contractModel.createESignAccount(activity, loanerBean, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id)  {
                // A detached view stops the error path entirely.
                if (view == null) {
                    return;
                }
                view.dismissCreditProgress();
                Logger.debug("createESignAccount:"+e.toString());
                view.showCreditToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id)  {
                if (view != null) {
                    view.dismissCreditProgress();
                }
                BaseBean esignInfoBean = JsonUtils.fromJson(
                        response, BaseBean.class);
                // Submitting only follows a successful reply with a non-empty account id, so the
                // contract receives an id on this path.
                if(esignInfoBean != null && esignInfoBean.isIs_success()){
                    if(!TextUtils.isEmpty(esignInfoBean.getResult())){
                        Logger.debug("accountId"+esignInfoBean.getResult());
                        eSignAccountId = esignInfoBean.getResult();
                        // Submission goes ahead even if the view was detached meanwhile, because
                        // only the toasts are guarded.
                        submitCredit(activity);
                    }else if (view != null) {
                        view.showCreditToast(esignInfoBean.getError_message());
                    }
                }else if (view != null && esignInfoBean != null) {
                    view.showCreditToast(esignInfoBean.getError_message());
                }
            }
        });
    }
}
