/*
 * Shows the current repayment plans of one loan in a list and, from that list, opens
 * RepayModeActivity to pay them. init creates one list and hands it to both the presenter and the
 * adapter, so notifyDateSetChanged redraws whatever that shared list holds. A load goes through
 * the presenter in three cases: when the view is built, when the page becomes visible after
 * onCreate, and when a BooleanHolder event with a true flag arrives; each case needs setRepayInfo
 * to have been called first. Once data arrives, the repay button shows only for two or more rows,
 * and never for loan channel "1".
 */
package com.ixmetia.car.finance.repayment.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmetia.car.EventBusHelper;
import com.ixmetia.car.R;
import com.ixmetia.car.finance.bean.RepayInfo;
import com.ixmetia.car.finance.bean.RepayListItemBean;
import com.ixmetia.car.finance.repayment.adapter.RepayCurrentAdapter;
import com.ixmetia.car.finance.repayment.event.BooleanHolder;
import com.ixmetia.car.finance.repayment.interf.IRepayCurrentViewInterf;
import com.ixmetia.car.finance.repayment.presenter.RepayCurrentPresenter;
import com.ixmetia.car.fragments.BaseFragment;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yxl.finance.log.FinanceLogger;

public class RepayCurrentFragment extends BaseFragment implements IRepayCurrentViewInterf{
    @BindView(R.id.repay_current_recycler_view)
    RecyclerView repayCurrentRecyclerView;
    @BindView(R.id.repay_current_repay_button)
    Button repayCurrentRepayButton;

    /**
     * Set in onCreate; setUserVisibleHint loads only once this is true, so a hint that arrives
     * before creation does nothing.
     */
    private boolean isCreate = false;
    private RepayCurrentPresenter mRepayCurrentPresenter;
    private RepayCurrentAdapter mRepayCurrentAdapter;
    /**
     * Loan being shown; it must come through setRepayInfo before onCreateView, or init hides the
     * button and loads nothing.
     */
    private RepayInfo mRepayInfo;
    /**
     * Shared by reference with the presenter and the adapter; every row except the last is what
     * the repay button pays.
     */
    private List<RepayListItemBean.PlansBean> mRepayCurrentBeanLists;
    /**
     * Formats the total with two decimals, e.g. 1234.5 becomes "1234.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Resource format string that takes the first and last repayment numbers of the paid range.
     */
    private String mRepayNosFormat;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isCreate && isVisibleToUser && mRepayInfo != null){
            mRepayCurrentPresenter.loadCurrentRepay(getContext(), mRepayInfo.getLoanNo());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repay_current_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        // Registered here and unregistered in onDestroyView, so events arrive only while the
        // fragment has a view.
        EventBusHelper.register(this);
        mRepayNosFormat = getString(R.string.repay_mode_repay_no);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the list that the presenter and the adapter share with this fragment.
        mRepayCurrentBeanLists.clear();
    }

    private void init() {
        mRepayCurrentBeanLists = new ArrayList<>();
        mRepayCurrentPresenter = new RepayCurrentPresenter(mRepayCurrentBeanLists, this);
        mRepayCurrentAdapter = new RepayCurrentAdapter(getContext(), mRepayCurrentBeanLists);
        repayCurrentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        repayCurrentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        repayCurrentRecyclerView.setAdapter(mRepayCurrentAdapter);
        repayCurrentRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds the dimension's pixel offset below every row and nothing on the other
                // sides.
                outRect.set(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.finance_repay_current_fragment_padding_bottom));
            }
        });
        // Channel "0" shows the button and "1" hides it; any other channel keeps the layout's
        // visibility until notifyDateSetChanged decides.
        if (mRepayInfo != null) {
            if ("0".equals(mRepayInfo.getLoanChannel())) {
                repayCurrentRepayButton.setVisibility(View.VISIBLE);
            } else if ("1".equals(mRepayInfo.getLoanChannel())) {
                repayCurrentRepayButton.setVisibility(View.GONE);
            }
            mRepayCurrentPresenter.loadCurrentRepay(getContext(), mRepayInfo.getLoanNo());
        }else{
            repayCurrentRepayButton.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.repay_current_repay_button)
    public void onClick() {
        int count = mRepayCurrentBeanLists.size();
        FinanceLogger.debug(getTag(), "mRepayCurrentBeanLists: " + mRepayCurrentBeanLists + "\n size: " + count);
        // Needs at least two rows because the last one is left out; with three rows, rows 0 and 1
        // are paid and planIds becomes "id0,id1".
        if (mRepayCurrentBeanLists != null && count > 1) {
            StringBuilder stringBuilder = new StringBuilder();
            BigDecimal bigDecimal = new BigDecimal("0.00");
            // The last list item is not part of the repayment
            for (int i = 0; i < count - 1; i++) {
                stringBuilder.append(mRepayCurrentBeanLists.get(i).getPlanId());
                stringBuilder.append(",");
                // Each row's three amounts are added first, and the string form of that sum
                // becomes a BigDecimal, so the running total is summed exactly from there on.
                bigDecimal = bigDecimal.add(new BigDecimal(String.valueOf(mRepayCurrentBeanLists.get(i).getRestorePrincipalInterest() + mRepayCurrentBeanLists.get(i).getPenaltyInterest() + mRepayCurrentBeanLists.get(i).getOverduePenalty())));
            }
            // Drops the trailing comma; the loop has run at least once because count is above 1.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);

            Intent intent = new Intent(getContext(), RepayModeActivity.class);
            // The "loanNo" extra holds the whole RepayInfo object, not a loan number string.
            intent.putExtra("loanNo", mRepayInfo);
            intent.putExtra("planIds", stringBuilder.toString());
            // Three or more rows format a range from row 0 to row count - 2; exactly two rows use
            // row 0's number followed by a suffix text.
            if (count > 2) {
                intent.putExtra("repayNos", String.format(mRepayNosFormat, mRepayCurrentBeanLists.get(0).getRepaymentNo(), mRepayCurrentBeanLists.get(count - 2).getRepaymentNo()));
            } else if (mRepayCurrentBeanLists.size() == 2) {
                intent.putExtra("repayNos", mRepayCurrentBeanLists.get(0).getRepaymentNo() + getString(R.string.repay_mode_repay_no_text));
            }
            intent.putExtra("repayMoney", decimalFormat.format(bigDecimal.doubleValue()));
            // Due date of the last paid row, which is count - 2.
            intent.putExtra("repayDate", String.valueOf(mRepayCurrentBeanLists.get(count - 2).getDueDate()));
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void notifyDateSetChanged() {
        // Shows the button for two or more rows unless the loan is on channel "1"; a null
        // RepayInfo still lets it show.
        if(mRepayCurrentBeanLists != null && mRepayCurrentBeanLists.size() > 1
                && !(mRepayInfo != null && "1".equals(mRepayInfo.getLoanChannel()))){
            repayCurrentRepayButton.setVisibility(View.VISIBLE);
        }else{
            repayCurrentRepayButton.setVisibility(View.GONE);
        }
        mRepayCurrentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void setRepayInfo(RepayInfo repayInfo) {
        this.mRepayInfo = repayInfo;
    }

    /**
     * Runs on the main thread; a true flag reloads the current loan's plans, and a false flag is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSyncEvent(BooleanHolder holder){
        if(holder.flag && mRepayInfo != null){
            mRepayCurrentPresenter.loadCurrentRepay(getContext(), mRepayInfo.getLoanNo());
        }
    }
}
