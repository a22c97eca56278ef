/*
 * Shows a loan's repayment plans in a list through RepayDetailPresenter. init creates one list and
 * hands it to both the presenter and the adapter, and notifyDataAndChange redraws the adapter from
 * that list. Loading starts only from setUserVisibleHint, and only after onCreate has run and
 * setRepayInfo has supplied a loan; unlike RepayCurrentFragment, building the view loads nothing.
 */
package com.ixmetia.car.finance.repayment.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmetia.car.R;
import com.ixmetia.car.finance.bean.RepayInfo;
import com.ixmetia.car.finance.bean.RepayListItemBean;
import com.ixmetia.car.finance.repayment.adapter.RepayDetailedAdapter;
import com.ixmetia.car.finance.repayment.interf.IRepayDetailViewInterf;
import com.ixmetia.car.finance.repayment.presenter.RepayDetailPresenter;
import com.ixmetia.car.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RepayDetailFragment extends BaseFragment implements IRepayDetailViewInterf {

    @BindView(R.id.repay_detailed_recycler_view)
    RecyclerView repayDetailedRecyclerView;

    /**
     * Set in onCreate so that a visibility hint arriving before creation starts no load.
     */
    private boolean isCreate = false;
    private RepayDetailPresenter mRepayDetailPresenter;
    private RepayDetailedAdapter mRepayDetailedAdapter;
    private List<RepayListItemBean.PlansBean> mRepayDetailedBeanList;
    /**
     * Loan to load; setRepayInfo must set it before the page becomes visible, or no request is
     * made.
     */
    private RepayInfo mRepayInfo;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads every time the page becomes visible after creation, not only the first time.
        if (isCreate && isVisibleToUser && mRepayInfo != null) {
            mRepayDetailPresenter.loadRepayDetail(getContext(), mRepayInfo.getLoanNo());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repay_detailed_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        mRepayDetailedBeanList = new ArrayList<>();
        mRepayDetailPresenter = new RepayDetailPresenter(mRepayDetailedBeanList, this);
        mRepayDetailedAdapter = new RepayDetailedAdapter(getContext(), mRepayDetailedBeanList);
        repayDetailedRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        repayDetailedRecyclerView.setItemAnimator(new DefaultItemAnimator());
        repayDetailedRecyclerView.setAdapter(mRepayDetailedAdapter);
        repayDetailedRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Bottom offset from the dimension under every row, with zero on the other sides.
                outRect.set(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.finance_repay_detail_fragment_padding_bottom));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the list shared with the presenter and the adapter.
        mRepayDetailedBeanList.clear();
    }

    @Override
    public void showLoading() {
        // Loading hooks delegate to the progress methods inherited from BaseFragment.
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

    @Override
    public void notifyDataAndChange() {
        mRepayDetailedAdapter.notifyDataSetChanged();
    }

    public void setRepayInfo(RepayInfo mRepayInfo) {
        this.mRepayInfo = mRepayInfo;
    }
}
