/*
 * Loads the current-period repayment plans for one loan into a list that the caller passes in and
 * keeps, so an adapter built on that list can read it directly. Each call shows loading and asks
 * the model for the plans. On reply, the list contents are replaced with the parsed plans plus one
 * trailing null entry, and then the view is told the data changed.
 */
package com.ixmetia.car.finance.repayment.presenter;

import android.content.Context;

import com.ixmetia.car.finance.bean.RepayListItemBean;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.repayment.interf.IRepayCurrentModelInterf;
import com.ixmetia.car.finance.repayment.interf.IRepayCurrentViewInterf;
import com.ixmetia.car.finance.repayment.tab.RepayCurrentModel;
import com.ixmetia.car.finance.utils.ResponseParser;

import java.util.List;

import okhttp3.Call;

public class RepayCurrentPresenter
{
    /**
     * The caller shares this list, and it is filled in place and never replaced, so an adapter
     * built on the same list sees each reload.
     */
    private List<RepayListItemBean.PlansBean> plans;
    private IRepayCurrentViewInterf           view;
    private IRepayCurrentModelInterf          model;

    public RepayCurrentPresenter(List<RepayListItemBean.PlansBean> plans,
                                 IRepayCurrentViewInterf repayCurrentViewInterf)
    {
        this.plans = plans;
        model = new RepayCurrentModel();
        this.view = repayCurrentViewInterf;
    }

    public void loadCurrentRepay(Context context, String loanNo)
    {
        view.showLoading();

        model.getCurrentRepay(context, loanNo, new ResponseCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                view.hideLoading();
            }

            @Override
            public void onResponse(String response, int id)
            {
                // The list is cleared before the reply is checked, so a reply that parses to null
                // or has no plans leaves it empty.
                plans.clear();
                RepayListItemBean repayListItemBean = (RepayListItemBean) ResponseParser.parseResponse(response, view, RepayListItemBean.class);
                if (repayListItemBean != null && repayListItemBean.getPlans() != null)
                {
                    plans.addAll(repayListItemBean.getPlans());
                    // A null is appended after the real plans: with 3 plans the list ends as those
                    // 3 followed by null, size 4.
                    plans.add(null);
                    view.notifyDateSetChanged();
                }
            }
        });
    }
}
