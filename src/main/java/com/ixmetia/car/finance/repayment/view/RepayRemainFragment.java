/*
 * Shows the total still owed on a loan and offers a button to pay it all at once. The owed amount
 * is the sum of remaining interest, principal, penalty interest, overdue penalty and breach
 * amount, formatted to two decimals. RepayInfo arrives through setRepayInfo, which may run before
 * or after the view exists, so onCreateView, setRepayInfo and onResume each update whatever is
 * available. The button opens RepayModeActivity in full-payoff mode with that sum as the amount.
 */
package com.ixmetia.car.finance.repayment.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmetia.car.R;
import com.ixmetia.car.finance.bean.RepayInfo;
import com.ixmetia.car.fragments.BaseFragment;

import java.text.DecimalFormat;

/**
 * Fragment一次性还清
 */
public class RepayRemainFragment extends BaseFragment {

    @BindView(R.id.repay_remain_remain_text)
    TextView repayRemainRemainText;
    @BindView(R.id.repay_remain_button)
    Button repayRemainButton;

    private RepayInfo mRepayInfo;
    /**
     * The pattern "0.00" always prints two decimals and at least one integer digit: a sum of
     * 1010.5 shows as 1010.50, and 0 shows as 0.00.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repay_remain_layout, container, false);
        ButterKnife.bind(this, view);
        // Visibility is decided here when the view is created, and again by setRepayInfo if it
        // runs later.
        if (null != mRepayInfo) {
            // Only loan channel "0" can show the button, and only while something is still owed.
            // Channel "1", any other channel and a missing RepayInfo all hide it. The amount text
            // is not set here; onResume sets it once the info exists.
            if ("0".equals(mRepayInfo.getLoanChannel())) {
                if ((mRepayInfo.getRemainingInterest() + mRepayInfo.getRemainingPrincipal() + mRepayInfo.getRemainingPenaltyInterest() + mRepayInfo.getRemainingOverduePenalty() + mRepayInfo.getBreachAmount()) > 0.00) {
                    repayRemainButton.setVisibility(View.VISIBLE);
                } else {
                    repayRemainButton.setVisibility(View.GONE);
                }
            } else if ("1".equals(mRepayInfo.getLoanChannel())) {
                repayRemainButton.setVisibility(View.GONE);
            } else {
                repayRemainButton.setVisibility(View.GONE);
            }
        } else {
            repayRemainButton.setVisibility(View.GONE);
        }
        return view;
    }

    @OnClick(R.id.repay_remain_button)
    public void onClick() {
        Intent intent = new Intent(getContext(), RepayModeActivity.class);
        // The only extras are the parcel, the full-payoff flag and the formatted total. Without
        // PLAN_IDS and REPAY_NOS, RepayModeActivity sends null plan ids and shows its fixed
        // all-periods text.
        intent.putExtra(RepayModeActivity.REPAY_INFO, mRepayInfo);
        intent.putExtra(RepayModeActivity.REPAY_ALL, true);
        intent.putExtra(RepayModeActivity.REPAY_MONEY, decimalFormat.format(mRepayInfo.getRemainingInterest() + mRepayInfo.getRemainingPrincipal() + mRepayInfo.getRemainingPenaltyInterest() + mRepayInfo.getRemainingOverduePenalty() + mRepayInfo.getBreachAmount()));
        // mRepayInfo is dereferenced here. The button can only become visible through
        // setRepayInfo, which sets it, so a click implies the info exists.
        getActivity().startActivity(intent);
    }

    /**
     * repayInfo must not be null, since it is dereferenced without a check. The views are
     * null-checked because this can run before onCreateView binds them. The button rule here
     * matches the one in onCreateView.
     */
    public void setRepayInfo(RepayInfo repayInfo) {
        this.mRepayInfo = repayInfo;
        if (repayRemainRemainText != null) {
            repayRemainRemainText.setText(decimalFormat.format(mRepayInfo.getRemainingInterest() + mRepayInfo.getRemainingPrincipal() + mRepayInfo.getRemainingPenaltyInterest() + mRepayInfo.getRemainingOverduePenalty() + mRepayInfo.getBreachAmount()));
        }
        if (repayRemainButton != null) {
            repayRemainButton.setVisibility("0".equals(mRepayInfo.getLoanChannel()) && (mRepayInfo.getRemainingInterest() + mRepayInfo.getRemainingPrincipal() + mRepayInfo.getRemainingPenaltyInterest() + mRepayInfo.getRemainingOverduePenalty() + mRepayInfo.getBreachAmount()) > 0.00 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the amount on every resume, which covers setRepayInfo having run before the
        // views were bound. repayRemainRemainText is expected to be bound by this point.
        if (mRepayInfo != null) {
            repayRemainRemainText.setText(decimalFormat.format(mRepayInfo.getRemainingInterest() + mRepayInfo.getRemainingPrincipal() + mRepayInfo.getRemainingPenaltyInterest() + mRepayInfo.getRemainingOverduePenalty() + mRepayInfo.getBreachAmount()));
        }
    }
}
