/*
 * Feeds a fragment pager with the fragments and titles of RepayFragmentInfo entries, in the order
 * they were passed to addFragment.
 */
package com.ixmetia.car.finance.repayment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixmetia.car.finance.repayment.tab.RepayFragmentInfo;

import java.util.ArrayList;
import java.util.List;

public class RepayAdapter extends FragmentPagerAdapter {

    private List<RepayFragmentInfo> repayInfos = new ArrayList<>();

    public RepayAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The position used by getItem and getPageTitle is the insertion index, so the first entry
     * added becomes page 0.
     */
    public void addFragment(RepayFragmentInfo fragmentInfo) {
        repayInfos.add(fragmentInfo);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment instance stored in the entry; no new fragment is created here.
        return repayInfos.get(position).fragment;
    }

    @Override
    public int getCount() {
        return repayInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return repayInfos.get(position).tag;
    }
}
