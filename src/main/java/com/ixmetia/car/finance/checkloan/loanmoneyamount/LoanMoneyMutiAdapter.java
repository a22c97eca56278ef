/*
 * Renders each installment bean as one list row showing the amount with "元", the due date with
 * "还款", and a stage label. It keeps the list reference it was given and reads it on every count
 * and row request. Rows reuse the data binding stored on a recycled view.
 */
package com.ixmetia.car.finance.checkloan.loanmoneyamount;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.ListItemLoanmoneyamountBinding;
import com.ixmetia.car.finance.bean.LoanMoneyMutiBean;

import java.util.List;

/**
 * description:分期适配器
 */

public class LoanMoneyMutiAdapter extends BaseAdapter {
    protected Context context;
    private List<LoanMoneyMutiBean> loanMoneyMutiBeans;

    /**
     * The list is stored as given, so later changes to it appear after the adapter refreshes.
     */
    public LoanMoneyMutiAdapter(Context context, List<LoanMoneyMutiBean> loanMoneyMutiBean){
        this.context=context;
        this.loanMoneyMutiBeans=loanMoneyMutiBean;
    }

    @Override
    public int getCount() {
        return  loanMoneyMutiBeans.size()==0?0: loanMoneyMutiBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return  loanMoneyMutiBeans.get(position)==null?null: loanMoneyMutiBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemLoanmoneyamountBinding itemLoanmoneyamountBinding;
        // A new row is inflated and bound only when there is no view to recycle. Otherwise the
        // binding already attached to convertView is reused.
        if(convertView==null){
            View convertViewTemp=LayoutInflater.from(context).inflate(R.layout.list_item_loanmoneyamount,null,false);
            itemLoanmoneyamountBinding= DataBindingUtil.bind(convertViewTemp);
        }else {
            itemLoanmoneyamountBinding= DataBindingUtil.getBinding(convertView);
        }

        LoanMoneyMutiBean loanMoneyMutiBean= loanMoneyMutiBeans.get(position);
        itemLoanmoneyamountBinding.amountText.setText(loanMoneyMutiBean.getRestorePrincipalInterest()+"元");
        itemLoanmoneyamountBinding.dueDateText.setText(loanMoneyMutiBean.getDueDate()+"还款");
        // The total is fixed at 36 whatever the list size. For example, repaymentNo 3 shows
        // "第3期/共36期".
        itemLoanmoneyamountBinding.stageText.setText("第"+loanMoneyMutiBean.getRepaymentNo()+"期/共"+36+"期");

        return itemLoanmoneyamountBinding.getRoot();
    }


}
