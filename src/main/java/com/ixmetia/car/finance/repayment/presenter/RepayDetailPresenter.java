package com.ixmetia.car.finance.repayment.presenter;

import android.content.Context;

import com.ixmetia.car.finance.bean.RepayListItemBean;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.repayment.interf.IRepayDetailModelInterf;
import com.ixmetia.car.finance.repayment.interf.IRepayDetailViewInterf;
import com.ixmetia.car.finance.repayment.tab.RepayDetailModel;
import com.ixmetia.car.finance.utils.ResponseParser;

import java.util.List;

import okhttp3.Call;

/**
 * Fills a caller-owned plan list with the full repayment plan and asks the view to refresh.
 */
public class RepayDetailPresenter
{
    private List<RepayListItemBean.PlansBean> plans;
    private IRepayDetailViewInterf            view;
    private IRepayDetailModelInterf           model;

    public RepayDetailPresenter(List<RepayListItemBean.PlansBean> plans,
                                IRepayDetailViewInterf repayDetailViewInterf)
    {
        this.plans = plans;
        model = new RepayDetailModel();
        this.view = repayDetailViewInterf;
    }

    public void loadRepayDetail(Context context, String loanNo)
    {
        view.showLoading();
        model.getRepay(context, loanNo, new ResponseCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                view.hideLoading();
            }

            @Override
            public void onResponse(String response, int id)
            {
                RepayListItemBean repayListItemBean = (RepayListItemBean) ResponseParser.parseResponse(response, view, RepayListItemBean.class);
                // The list always restarts with a single null at index 0, even when parsing fails;
                // plans follow from index 1.
                plans.clear();
                plans.add(null);
                if (repayListItemBean != null && repayListItemBean.getPlans() != null)
                {
                    plans.addAll(repayListItemBean.getPlans());
                    // The view is refreshed only when plans were parsed.
                    view.notifyDataAndChange();
                }
            }
        });
    }
}
