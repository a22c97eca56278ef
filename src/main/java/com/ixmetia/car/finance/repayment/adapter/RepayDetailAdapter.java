/*
 * Backs a list of repayment plan rows: getView binds each PlansBean to a data-bound row that shows
 * the period, a due-date status and the amount due, and lets payable rows (payment status 0 or 1)
 * be selected. Selection lives in each bean's isCheck flag on the caller's own list. Tapping a row
 * checks every payable row at or above it, and tempPosition remembers the last tap so that a
 * repeat tap unchecks instead. After each selection change the whole list goes to
 * IRepayAdapterInterf.setCheckListener, and notifyDataSetChanged redraws the rows.
 */
package com.ixmetia.car.finance.repayment.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.ListRepayMoneyItemBinding;
import com.ixmetia.car.finance.bean.RepayListItemBean;
import com.ixmetia.car.finance.repayment.interf.IRepayAdapterInterf;
import com.ixmetia.car.finance.utils.MoneyUtils;

import java.util.List;

import com.ixmetia.car.utils.LogUtil;

public class RepayDetailAdapter extends BaseAdapter {


    protected Context context;

    /**
     * Held by reference: the click handler changes the isCheck flags on the caller's beans, and
     * setCheckListener receives this same list.
     */
    private List<RepayListItemBean.PlansBean> repayListItemBeans;

    /**
     * Must be set through setRepayShowListener before any row is tapped, because both click
     * handlers call it directly.
     */
    private IRepayAdapterInterf iRepayAdapterInterf;

    public RepayDetailAdapter(Context context, List<RepayListItemBean.PlansBean> repayListItemBeans) {
        this.context = context;
        this.repayListItemBeans = repayListItemBeans;
    }

    /**
     * Index of the row whose tap last set the selection. It starts at 0, and after an uncheck it
     * drops to position - 1, which is -1 for the first row.
     */
    private int tempPosition = 0;

    public void setRepayShowListener(IRepayAdapterInterf iRepayAdapterInterf) {
        this.iRepayAdapterInterf = iRepayAdapterInterf;
    }


    @Override
    public int getCount() {
        // The row count is the list size, so the list must not be null.
        return repayListItemBeans.size() == 0 ? 0 : repayListItemBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return repayListItemBeans.get(position) == null ? null : repayListItemBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row slot rather than the bean.
        return position;
    }

    /**
     * TargetApi covers View.setBackground, which only exists from API 16 on.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ListRepayMoneyItemBinding binding = null;
        // A fresh row is inflated and bound. A recycled row reuses the binding that
        // DataBindingUtil attached when it was first bound.
        if (view == null) {
            binding = DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.list_repay_money_item, null)) ;
        } else {
            binding = DataBindingUtil.getBinding(view);
        }
        LogUtil.log("list","" +repayListItemBeans.get(position).getDueDate());

        // Shows the plan's repayment number against a fixed total, so repayment number 5 gives
        // 第5/共36期.
        binding.periodText.setText("第" +repayListItemBeans.get(position).getRepaymentNo() +"/共36期" );

        // Statuses 2 and 3 show the repaid label and status 4 the in-progress label, both with the
        // repayment number on a cleared background. Only statuses 0 and 1 draw the checked or
        // unchecked background.
        if (repayListItemBeans.get(position).getPaymentStatus() == 2 || repayListItemBeans.get(position).getPaymentStatus() == 3) {
            binding.checkText.setBackground(null);
             binding.checkText.setText("" +repayListItemBeans.get(position).getRepaymentNo());
             binding.checkLayout.setClickable(false);

             binding.statusText.setText(repayListItemBeans.get(position).getDueDate() + "已还款");
        }
        if (repayListItemBeans.get(position).getPaymentStatus() == 4) {
            binding.checkText.setBackground(null);
            binding.checkText.setText("" +repayListItemBeans.get(position).getRepaymentNo());
            binding.checkLayout.setClickable(false);
            binding.statusText.setText(repayListItemBeans.get(position).getDueDate() +"还款中");
        }
        if (repayListItemBeans.get(position).getPaymentStatus() == 0 || repayListItemBeans.get(position).getPaymentStatus() == 1 ) {
            binding.checkText.setText("");
            binding.checkLayout.setClickable(true);
            // The drawable mirrors isCheck, which the click handler below changes before it calls
            // notifyDataSetChanged.
            if (repayListItemBeans.get(position).isCheck()) {
                binding.checkText.setBackgroundResource(R.drawable.item_checked);
            } else {
                binding.checkText.setBackgroundResource(R.drawable.item_unchecked);
            }
            binding.statusText.setText(repayListItemBeans.get(position).getDueDate() + "还款");

        }

        //应还本息总额
        double total = MoneyUtils.add(MoneyUtils.add(repayListItemBeans.get(position).getRestorePrincipalInterest(), repayListItemBeans.get(position).getOverduePenalty())
                , repayListItemBeans.get(position).getPenaltyInterest());
        // Concatenating the double uses Java's default formatting, so a total of 1023.75 shows as
        // 1023.75元 and 1023 shows as 1023.0元.
        binding.amountText.setText(total +"元");

        // Listeners are set again on every bind, so a recycled row acts on its current position,
        // which the handler captures through the final parameter.
        binding.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iRepayAdapterInterf.showDetailDialog(repayListItemBeans.get(position));
            }
        });


        binding.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A second tap on the same checked row unchecks only that row.
                // It then moves tempPosition back one, so the next tap on the row above unchecks
                // that one too. The listener gets the whole list here as well.
                if (tempPosition == position && repayListItemBeans.get(position).isCheck()) {
                    repayListItemBeans.get(position).setIsCheck(false);
                    iRepayAdapterInterf.setCheckListener(repayListItemBeans);
                    notifyDataSetChanged();
                    tempPosition = position - 1;
                } else {
                    // For example, statuses [2, 0, 1, 0] and a tap on row 2 check rows 1 and 2 and
                    // clear rows 0 and 3. Rows with any status other than 0 or 1 are cleared in
                    // this pass.
                    for (int i = 0; i < repayListItemBeans.size(); i++) {

                        if (repayListItemBeans.get(i).getPaymentStatus() == 0 || repayListItemBeans.get(i).getPaymentStatus() == 1) {
                            if (i <= position) {
                                repayListItemBeans.get(i).setIsCheck(true);
                            } else {
                                repayListItemBeans.get(i).setIsCheck(false);

                            }
                        } else {
                            repayListItemBeans.get(i).setIsCheck(false);
                        }
                    }
                    // Recording the tap sends the next tap on this same row into the uncheck
                    // branch.
                    tempPosition = position;
                    // The listener gets the full list, not only the changed rows, and is called
                    // before the redraw.
                    iRepayAdapterInterf.setCheckListener(repayListItemBeans);
                    notifyDataSetChanged();
                }
            }
        });
        return binding.getRoot();

    }

}
