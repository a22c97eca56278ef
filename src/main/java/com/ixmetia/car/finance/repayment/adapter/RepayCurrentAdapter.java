/*
 * Shows the current repayment plans in a RecyclerView, one row per PlansBean in the list given to
 * the constructor. getItemViewType marks the last position as a text footer and every other
 * position as a plan row. onCreateViewHolder and onBindViewHolder both branch on that type. Plan
 * rows take their titles, amounts, status text and colours from the bean, according to its payment
 * status. The footer is inflated from its own layout and is not bound. The list is held by
 * reference.
 */
package com.ixmetia.car.finance.repayment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmetia.car.R;
import com.ixmetia.car.finance.bean.RepayListItemBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 还款页面RecyclerView适配器
 */

public class RepayCurrentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the view types returned by getItemViewType: 0 is a plan row and 1 is the footer.
     */
    private static final int TYPE_NORMAL_LAYOUT = 0;
    private static final int TYPE_TEXT_LAYOUT = 1;

    private Context mContext;
    private List<RepayListItemBean.PlansBean> mRepayCurrentBeanLists;

    /**
     * The pattern "0.00" always gives two decimals and at least one integer digit, with no
     * grouping. For example, 1234.5 becomes "1234.50" and 0.456 becomes "0.46", using the default
     * locale's decimal separator.
     */
    private DecimalFormat decimalFormat;

    public RepayCurrentAdapter(Context context, List<RepayListItemBean.PlansBean> repayCurrentBeanLists) {
        decimalFormat = new DecimalFormat("0.00");
        mContext = context;
        mRepayCurrentBeanLists = repayCurrentBeanLists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 gets the text footer layout.
        if (viewType == TYPE_NORMAL_LAYOUT) {
            return new CurrentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_repay_current, parent, false));
        } else {
            return new TextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_repay_current_text, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only plan rows are bound; the footer keeps the text it was inflated with.
        if (getItemViewType(position) == TYPE_NORMAL_LAYOUT) {

            RepayListItemBean.PlansBean bean = mRepayCurrentBeanLists.get(position);

            // Status 0 shows the plan as pending and status 1 as overdue. For any other value only
            // the number text is set.
            int paymentStatus = bean.getPaymentStatus();
            ((CurrentViewHolder) holder).repayCurrentItemNumberText.setText(String.valueOf(bean.getRepaymentNo()));
            // Pending rows have a green mark and show three figures: the remaining principal,
            // principal plus interest, and the due date. Overdue rows have a red mark and red
            // status text, and show principal plus interest, then the late fee, then the total.
            // The late fee is the overdue penalty plus penalty interest. For example, 1000 with
            // penalty 20 and penalty interest 5.5 shows "25.50" and "1025.50".
            if (paymentStatus == 0) {
                ((CurrentViewHolder) holder).repayCurrentItemPrincipalText.setText(decimalFormat.format(bean.getRestorePrincipal()));
                ((CurrentViewHolder) holder).repayCurrentItemPrincipalTitle.setText(R.string.repay_current_item_principal_title);
                ((CurrentViewHolder) holder).repayCurrentItemMarkView.setBackgroundColor(mContext.getResources().getColor(R.color.repay_green));
                ((CurrentViewHolder) holder).repayCurrentItemLateFeesTitle.setText(mContext.getString(R.string.repay_current_item_principal_and_interest_title));
                ((CurrentViewHolder) holder).repayCurrentItemLastRepayTitle.setText(mContext.getString(R.string.repay_current_item_last_repay_title));
                ((CurrentViewHolder) holder).repayCurrentItemStatusText.setText(R.string.repay_current_item_status_pending_title);
                ((CurrentViewHolder) holder).repayCurrentItemLateFeesText.setText(decimalFormat.format(bean.getRestorePrincipalInterest()));
                ((CurrentViewHolder) holder).repayCurrentItemLastRepayText.setText(bean.getDueDate());
                ((CurrentViewHolder) holder).repayCurrentItemStatusText.setTextColor(mContext.getResources().getColor(R.color.text_333333));
            } else if (1 == paymentStatus) {
                ((CurrentViewHolder) holder).repayCurrentItemPrincipalText.setText(decimalFormat.format(bean.getRestorePrincipalInterest()));
                ((CurrentViewHolder) holder).repayCurrentItemPrincipalTitle.setText(R.string.repay_current_item_principal_and_interest_title);
                ((CurrentViewHolder) holder).repayCurrentItemMarkView.setBackgroundColor(mContext.getResources().getColor(R.color.repay_red));
                ((CurrentViewHolder) holder).repayCurrentItemLateFeesTitle.setText(mContext.getString(R.string.repay_current_item_late_fee_title));
                ((CurrentViewHolder) holder).repayCurrentItemLastRepayTitle.setText(mContext.getString(R.string.repay_current_item_principal_and_late_fee_title));
                ((CurrentViewHolder) holder).repayCurrentItemStatusText.setText(R.string.repay_current_item_status_over_title);
                ((CurrentViewHolder) holder).repayCurrentItemLateFeesText.setText(decimalFormat.format(bean.getOverduePenalty() + bean.getPenaltyInterest()));
                ((CurrentViewHolder) holder).repayCurrentItemLastRepayText.setText(decimalFormat.format(bean.getRestorePrincipalInterest() + bean.getOverduePenalty() + bean.getPenaltyInterest()));
                ((CurrentViewHolder) holder).repayCurrentItemStatusText.setTextColor(mContext.getResources().getColor(R.color.repay_red));
            }
        }
    }

    /**
     * With 3 items, positions 0 and 1 are plan rows and position 2 is the footer. With a single
     * item, that row is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        // the last item is a plain text footer
        if (mRepayCurrentBeanLists.size() - 1 == position) {
            return TYPE_TEXT_LAYOUT;
        } else {
            return TYPE_NORMAL_LAYOUT;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the footer, which takes the last slot of the list.
        return mRepayCurrentBeanLists.size();
    }

    /**
     * ButterKnife.bind fills these fields in the constructor. They are package-private so that the
     * binding class can assign them.
     */
    static class CurrentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.repay_current_item_mark_view)
        View repayCurrentItemMarkView;
        @BindView(R.id.repay_current_item_number_title)
        TextView repayCurrentItemNumberTitle;
        @BindView(R.id.repay_current_item_number_text)
        TextView repayCurrentItemNumberText;
        @BindView(R.id.repay_current_item_principal_title)
        TextView repayCurrentItemPrincipalTitle;
        @BindView(R.id.repay_current_item_principal_text)
        TextView repayCurrentItemPrincipalText;
        @BindView(R.id.repay_current_item_late_fees_title)
        TextView repayCurrentItemLateFeesTitle;
        @BindView(R.id.repay_current_item_late_fees_text)
        TextView repayCurrentItemLateFeesText;
        @BindView(R.id.repay_current_item_last_repay_title)
        TextView repayCurrentItemLastRepayTitle;
        @BindView(R.id.repay_current_item_last_repay_text)
        TextView repayCurrentItemLastRepayText;
        @BindView(R.id.repay_current_item_status_title)
        TextView repayCurrentItemStatusTitle;
        @BindView(R.id.repay_current_item_status_text)
        TextView repayCurrentItemStatusText;
        @BindView(R.id.repay_current_item_layout)
        LinearLayout repayCurrentItemLayout;

        public CurrentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the footer row. It has no fields because the adapter never binds it.
     */
    static class TextViewHolder extends RecyclerView.ViewHolder {

        public TextViewHolder(View itemView) {
            super(itemView);
        }
    }
}
