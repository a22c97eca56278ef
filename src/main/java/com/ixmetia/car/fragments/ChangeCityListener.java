package com.ixmetia.car.fragments;

import com.ixmetia.car.bean.CityBean;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.widget.ActionDialog;

/** The user switches to the located city: it becomes the chosen city and the counts load for it. */
class ChangeCityListener implements ActionDialog.onResultListener {

    private final HomePageFragment fragment;

    ChangeCityListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult() {
        SharedPrefs.put(HomePageFragment.activity, "cityposition", fragment.gpsCity);
        SharedPrefs.put(HomePageFragment.activity, "citypositionId", fragment.gpsCityId);
        CityBean city = new CityBean();
        city.setName(fragment.gpsCity);
        city.setId(fragment.gpsCityId);
        IxmeTiaApplication.getInstance().setSelectedCity(city);
        fragment.messageHandler.sendEmptyMessage(HomePageFragment.MSG_CITY_CHANGED);
    }
}
