package com.ixmetia.car.fragments;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixmetia.car.net.CarCountLoader;

/** A pull on the home page reloads the counts and recommended cars of the shown city. */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    private final HomePageFragment fragment;

    PullRefreshListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        CarCountLoader.load(HomePageFragment.activity, HomePageFragment.MSG_CAR_COUNT_OK,
                HomePageFragment.MSG_CAR_COUNT_FAIL, fragment.messageHandler, fragment.requestQueue, null,
                fragment.cityId, fragment.cityName);
    }
}
