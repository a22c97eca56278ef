/*
 * Lists the monthly repayment plan in a RecyclerView in which every row uses the same four-column
 * layout. Position 0 is filled with column titles as a header. Each later position shows the bean
 * at that index: its repayment number, the total now due, the due date and a status label. The
 * item count is the list size, so the header occupies index 0 of that count.
 */
package com.ixmetia.car.finance.repayment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmetia.car.R;
import com.ixmetia.car.finance.bean.RepayListItemBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 月还款明细适配器
 */

public class RepayDetailedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<RepayListItemBean.PlansBean> mRepayDetailedList;

    /**
     * Formats to two decimal places; for example, 99.999 becomes "100.00".
     */
    private DecimalFormat decimalFormat;

    public RepayDetailedAdapter(Context context, List<RepayListItemBean.PlansBean> repayDetailedList) {
        decimalFormat = new DecimalFormat("0.00");
        mContext = context;
        mRepayDetailedList = repayDetailedList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and data rows share one view type and one layout, so any holder can be rebound as
        // either kind.
        return new DetailViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_repay_detailed, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The amount shown is principal and interest plus penalty interest plus the overdue
        // penalty. For example, 1000 + 5.5 + 20 formats as "1025.50".
        if (position != 0) {
            ((DetailViewHolder) holder).repayDetailItemNumber.setText(String.valueOf(mRepayDetailedList.get(position).getRepaymentNo()));
            ((DetailViewHolder) holder).repayDetailItemNowRepay.setText(decimalFormat.format(mRepayDetailedList.get(position).getRestorePrincipalInterest() + mRepayDetailedList.get(position).getPenaltyInterest() + mRepayDetailedList.get(position).getOverduePenalty()));
            ((DetailViewHolder) holder).repayDetailedItemDate.setText(mRepayDetailedList.get(position).getDueDate());
            // Status 0 is pending and 1 is overdue. Statuses 2 and 3 both show as repaid. Any
            // other value clears the status text.
            int paymentStatus = mRepayDetailedList.get(position).getPaymentStatus();
            // Every branch sets the text, so a recycled row cannot keep an earlier status.
            if (paymentStatus == 0) {
                ((DetailViewHolder) holder).repayDetailedStatusTitle.setText(R.string.repay_current_item_status_pending_title);
            } else if (paymentStatus == 1) {
                ((DetailViewHolder) holder).repayDetailedStatusTitle.setText(R.string.repay_current_item_status_over_title);
            } else if (paymentStatus == 2 || paymentStatus == 3) {
                ((DetailViewHolder) holder).repayDetailedStatusTitle.setText(R.string.repay_current_item_status_repayed_title);
            } else {
                ((DetailViewHolder) holder).repayDetailedStatusTitle.setText("");
            }
        } else {
            // the first row shows the column titles
            ((DetailViewHolder) holder).repayDetailItemNumber.setText(R.string.repay_current_item_number_title);
            ((DetailViewHolder) holder).repayDetailItemNowRepay.setText(R.string.repay_detailed_item_now_repay_title);
            ((DetailViewHolder) holder).repayDetailedItemDate.setText(R.string.repay_detailed_item_date_title);
            ((DetailViewHolder) holder).repayDetailedStatusTitle.setText(R.string.repay_current_item_status_title);
        }
    }

    @Override
    public int getItemCount() {
        // This count includes the header row.
        return mRepayDetailedList.size();
    }

    /**
     * The views are bound in the constructor through ButterKnife.bind.
     */
    static class DetailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.repay_detail_item_number)
        TextView repayDetailItemNumber;
        @BindView(R.id.repay_detail_item_now_repay)
        TextView repayDetailItemNowRepay;
        @BindView(R.id.repay_detailed_item_date)
        TextView repayDetailedItemDate;
        @BindView(R.id.repay_detailed_status_title)
        TextView repayDetailedStatusTitle;

        public DetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
