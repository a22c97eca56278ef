/*
 * Loads the loan summary for the repayment screen's header and hands it to the view. loadRepayHead
 * shows loading, sends the request through the model and logs the raw reply. On a parsed RepayInfo
 * it sets the header, then either adds the tab fragments or refreshes them, depending on isFirst.
 */
package com.ixmetia.car.finance.repayment.presenter;

import android.app.Activity;
import android.content.Context;

import com.ixmetia.car.finance.bean.RepayInfo;
import com.ixmetia.car.finance.bean.RepayListItemBean;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.repayment.interf.IRepaymentModelInterf;
import com.ixmetia.car.finance.repayment.interf.IRepaymentViewInterf;
import com.ixmetia.car.finance.repayment.tab.RepayHeadModel;
import com.ixmetia.car.finance.utils.ResponseParser;

import java.util.List;

import okhttp3.Call;
import yxl.finance.log.FinanceLogger;

/**
 * RepaymentPresenter connects the repayment model with its view.
 */
public class RepaymentPresenter
{

    private IRepaymentViewInterf view;
    private boolean headLoaded = false;
    List<RepayListItemBean.PlansBean> plans;
    private IRepaymentModelInterf model;

    public RepaymentPresenter(IRepaymentViewInterf view, Activity activity)
    {
        this.view = view;
        model = new RepayHeadModel();
    }

    /**
     * isFirst chooses between adding the fragments and refreshing them, so the first load for a
     * screen passes true and later reloads pass false.
     */
    public void loadRepayHead(String userId, Context context, final boolean isFirst)
    {
        view.showLoading();
        model.initRepayHead(context, userId, new ResponseCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                view.hideLoading();
                // The exception's own message is shown as the toast text.
                view.showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id)
            {
                FinanceLogger.log("response", response);
                // ResponseParser is also given the view, so it handles reporting for a bad reply,
                // and this callback acts only on a non-null result.
                RepayInfo repayInfo = (RepayInfo) ResponseParser.parseResponse(response, view, RepayInfo.class);
                if (repayInfo != null)
                {
                    FinanceLogger.log("repayInfo", repayInfo.getBuyerTime() + "");
                    view.setHead(repayInfo);
                    if (isFirst)
                    {
                        // 首次 添加fragment
                        view.addFragment(repayInfo);
                    }
                    else
                    {
                        // 刷新fragment
                        view.refreshFragment(repayInfo);
                    }
                }
            }
        });
    }
}
