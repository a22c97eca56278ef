/*
 * Shows a list of repayment method keys, one row per string, each inflated from the same layout.
 * Binding recognises only the ALI_PAY key, for which it sets the Alipay icon and label. Rows with
 * any other key keep whatever the layout or a recycled row already showed.
 */
package com.ixmetia.car.finance.repayment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmetia.car.R;

import java.util.List;

/**
 * 还款方式适配器
 */

public class RepayModeAdapter extends RecyclerView.Adapter {

    /**
     * Compared with equals, so matching is case-sensitive: "alipay" does not match.
     */
    public static final String ALI_PAY = "aliPay";

    private Context mContext;
    private List<String> mReayModeList;// 还款方式列表

    public RepayModeAdapter(Context context, List<String> reayModeList) {
        mContext = context;
        mReayModeList = reayModeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RepayModeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_repay_mode, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // equals is called on the list element, so a null entry would throw here.
        if (mReayModeList.get(position).equals(ALI_PAY)) {
            ((RepayModeViewHolder) holder).repayModeImage.setImageResource(R.drawable.ic_alipay);
            ((RepayModeViewHolder) holder).repayModeText.setText(R.string.repay_mode_alipay_text);
        }
    }

    @Override
    public int getItemCount() {
        return mReayModeList.size();
    }

    static class RepayModeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.repay_mode_image)
        ImageView repayModeImage;
        @BindView(R.id.repay_mode_text)
        TextView repayModeText;

        public RepayModeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
