/*
 * Feeds a loan's repayment plans to a view in two ways that share one plan list. The list
 * constructor and loadRepayDetail fetch one fixed page and put a single null entry ahead of the
 * plans. The Activity constructor backs a paged screen: loadPlans and loadMorePlans add pages to
 * the list, build a RepayDetailAdapter on the first reply and bind it to the ListView. The
 * adapter's check callback then sums the picked plans back into the view. clearOnReply carries
 * whether the next reply should replace the list instead of appending to it.
 */
package com.ixmetia.car.finance.repayment.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.ixmetia.car.finance.bean.RepayListItemBean;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.repayment.adapter.RepayDetailAdapter;
import com.ixmetia.car.finance.repayment.interf.IRepayAdapterInterf;
import com.ixmetia.car.finance.repayment.interf.IRepayDetailModelInterf;
import com.ixmetia.car.finance.repayment.interf.IRepayDetailViewInterf;
import com.ixmetia.car.finance.repayment.tab.RepayDetailModel;
import com.ixmetia.car.finance.utils.MoneyUtils;
import com.ixmetia.car.finance.utils.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class RepayDetailPresenter
{
    /**
     * Filled in place. With the list constructor the caller owns it; with the Activity constructor
     * it is a fresh list that only this presenter holds.
     */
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
                plans.clear();
                // The null goes in first, ahead of the plans. It is added even when the reply
                // parses to nothing, so the list then holds only that null.
                plans.add(null);
                if (repayListItemBean != null && repayListItemBean.getPlans() != null)
                {
                    plans.addAll(repayListItemBean.getPlans());
                    view.notifyDataAndChange();
                }
            }
        });
    }

    /**
     * Set only by the Activity constructor, and the paged methods hand it to the model and the
     * adapter, so they rely on that constructor.
     */
    private Activity activity;
    /**
     * Created on the first paged reply that carries plans and kept afterwards; later replies only
     * notify it.
     */
    private RepayDetailAdapter adapter;
    /**
     * True only between a loadPlans call and the loadMorePlans call it makes, which reads it once
     * and resets it.
     */
    private boolean clearOnReply;

    /**
     * The older plan screen's form: it pages through the plans itself (loadPlans, loadMorePlans)
     * and lets the user pick the ones to pay.
     */
    public RepayDetailPresenter(Activity activity, IRepayDetailViewInterf repayDetailViewInterf)
    {
        // Chains to the list constructor with a new empty list, so the model and view are set up
        // the same way in both forms.
        this(new ArrayList<RepayListItemBean.PlansBean>(), repayDetailViewInterf);
        this.activity = activity;
    }

    /** The first page again, in place of what the list held. */
    public void loadPlans(String userId, int page, int queryType, String loanNo, ListView listView)
    {
        // Set before delegating so that loadMorePlans captures it for this request and clears it,
        // leaving later pages to append.
        clearOnReply = true;
        loadMorePlans(userId, page, queryType, loanNo, listView);
    }

    public void loadMorePlans(String userId, int page, int queryType, String loanNo, final ListView listView)
    {
        // Copied into a local so the reply uses the flag as it stood when this request was sent. A
        // loadPlans call made while an older page is still in flight does not make that older
        // reply clear the list.
        final boolean clear = clearOnReply;
        clearOnReply = false;
        view.showLoading();
        model.getRepayPage(activity, userId, page, queryType, loanNo, new ResponseCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                view.hideLoading();
                view.refreshFinish();
                view.showError(e.toString());
            }

            @Override
            public void onResponse(String response, int id)
            {
                view.hideLoading();
                view.refreshFinish();
                RepayListItemBean page = (RepayListItemBean) ResponseParser.parseResponse(response, view, RepayListItemBean.class);
                // A reply without plans leaves the list as it was, also on a first-page reload, so
                // the old rows stay.
                if (page == null || page.getPlans() == null)
                {
                    return;
                }
                if (clear)
                {
                    plans.clear();
                }
                plans.addAll(page.getPlans());
                // Hands the page count from this reply to the view.
                view.setAllSize(page.getPages());
                // The adapter wraps the same plans list, so after the first reply
                // notifyDataSetChanged is enough. The ListView passed with later calls is not
                // touched.
                if (adapter == null)
                {
                    adapter = new RepayDetailAdapter(activity, plans);
                    adapter.setRepayShowListener(new IRepayAdapterInterf()
                    {
                        @Override
                        public void showDetailDialog(RepayListItemBean.PlansBean bean)
                        {
                            view.showToast(bean.getDueDate() + " " + bean.getRestorePrincipalInterest() + "元");
                        }

                        @Override
                        public void setCheckListener(List<RepayListItemBean.PlansBean> list)
                        {
                            // Each check change hands the adapter's list to pick, which recomputes
                            // the selection and the total from scratch.
                            pick(list);
                        }
                    });
                    listView.setAdapter(adapter);
                }
                else
                {
                    adapter.notifyDataSetChanged();
                }
                view.notifyDataAndChange();
            }
        });
    }

    /** The checked plans and what they come to, due amount plus overdue penalty and penalty interest. */
    private void pick(List<RepayListItemBean.PlansBean> list)
    {
        // The picked list and the total are rebuilt from the whole list on every change, so
        // unchecking needs no special case. Each checked plan adds its due amount, overdue penalty
        // and penalty interest through MoneyUtils.add. For example, 1000.00 + 12.50 + 0.30 adds
        // 1012.80 for that plan.
        ArrayList<RepayListItemBean.PlansBean> picked = new ArrayList<RepayListItemBean.PlansBean>();
        double total = 0;
        for (RepayListItemBean.PlansBean bean : list)
        {
            if (bean.isCheck())
            {
                picked.add(bean);
                total = MoneyUtils.add(total, MoneyUtils.add(MoneyUtils.add(bean.getRestorePrincipalInterest(),
                        bean.getOverduePenalty()), bean.getPenaltyInterest()));
            }
        }
        view.setListPlanIds(picked);
        // Locale.US keeps the decimal mark a dot with two places: a total of 1012.8 shows as
        // 1012.80, and with nothing checked the view gets 0.00.
        view.setAllMoney(String.format(Locale.US, "%.2f", total));
    }
}
