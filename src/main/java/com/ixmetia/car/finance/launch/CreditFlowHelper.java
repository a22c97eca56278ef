package com.ixmetia.car.finance.launch;

import android.app.Activity;
import android.content.Intent;

import com.ixmetia.car.R;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.finance.appmanage.LoanConfig;
import com.ixmetia.car.finance.baseinterface.BaseFinanceViewInterface;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.bean.CreditBean;
import com.ixmetia.car.finance.contract.ContractActivity;
import com.ixmetia.car.finance.contract.model.ContractBean;
import com.ixmetia.car.finance.creditapply.CreditApplyResultActivity;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.financeintent.model.FinanceIntentModel;
import com.ixmetia.car.finance.financestart.FStartActivity;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.ixmetia.car.finance.webview.BaseWebFinanceActivity;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

import okhttp3.Call;

/**
 * Entry into the car loan flow: asks the server for the user's credit status and opens the page
 * that status calls for.
 */
public class CreditFlowHelper {

    /**
     * Queries the credit status and routes by it; url/title is the H5 page opened when the user
     * has no credit flow yet. view shows the loading state and errors.
     */
    public void queryCreditStatus(final Activity activity, final String url, final String title,
                                  final BaseFinanceViewInterface view) {
        if (view != null) {
            view.showLoading();
        }
        new FinanceIntentModel().intentFinance(activity, UserInfoUtils.getUserId(),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (view != null) {
                            view.hideLoading();
                            view.showToast(e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                        if (baseBean == null) {
                            return;
                        }
                        if (!baseBean.isIs_success()) {
                            if (view != null) {
                                view.showToast(baseBean.getError_message());
                            }
                            return;
                        }
                        CreditBean creditBean = JsonUtils.fromJson(baseBean.getResult(), CreditBean.class);
                        if (creditBean != null) {
                            routeByCreditStatus(activity, creditBean, url, title, false, view);
                        }
                    }
                });
    }

    /**
     * Same as queryCreditStatus.
     */
    public void launch(Activity activity, String url, String title, BaseFinanceViewInterface view) {
        queryCreditStatus(activity, url, title, view);
    }

    /**
     * Opens the page for the credit status: "1" the loan home, "3" an error toast, "2"/"4" the
     * application result, "6" the credit contract, "5" the pre-application H5 page; any other
     * status opens url. fromCarDetail opens url in the common web page (with the loan event),
     * as the car detail screen does.
     */
    public void routeByCreditStatus(Activity activity, CreditBean creditBean, String url, String title,
                                    boolean fromCarDetail, BaseFinanceViewInterface view) {
        String status = creditBean.getStatus();
        if ("1".equals(status)) {
            Intent intent = new Intent(activity, FStartActivity.class);
            intent.putExtra("credit", creditBean);
            activity.startActivity(intent);
        } else if ("3".equals(status)) {
            ToastUtil.showShortToast("系统处理错误");
        } else if ("2".equals(status) || "4".equals(status)) {
            Intent intent = new Intent(activity, CreditApplyResultActivity.class);
            intent.putExtra("status", status);
            activity.startActivity(intent);
        } else if ("6".equals(status)) {
            ContractBean contractBean = new ContractBean();
            contractBean.setContractType("consumerCreditCreit");
            contractBean.setBizNo(creditBean.getCreditNo());
            contractBean.seteSignAccount(creditBean.getAccountId());
            contractBean.setIntent("contractSign");
            contractBean.setStep("beforeSign");
            Intent intent = new Intent(activity, ContractActivity.class);
            intent.putExtra("contractBean", contractBean);
            activity.startActivity(intent);
        } else if ("5".equals(status)) {
            String cityId = "?cityId=" + UserInfoUtils.getCityId();
            String cityName = "&cityName=" + UserInfoUtils.getCityName();
            BaseWebFinanceActivity.launch(activity,
                    LoanConfig.PRE_INIT_PAGE_URL + cityId + cityName, activity.getString(R.string.finance_base_buycar));
        } else if (fromCarDetail) {
            AnalyticsUtils.onEventWithCurView("APP_User_loan");
            CommonWebActivity.launch(activity, url, title);
        } else {
            BaseWebFinanceActivity.launch(activity, url, title);
        }
    }
}
