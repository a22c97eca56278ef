package com.ixmetia.car.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixmetia.car.activitys.CarDetailActivity;
import com.ixmetia.car.bean.FindCar;

/** A recommended car tapped on the home page: saved to the browse history and opened in the old detail screen. */
class RecommendedCarClickListener implements AdapterView.OnItemClickListener {

    private final HomePageFragment fragment;

    RecommendedCarClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FindCar car = (FindCar) parent.getItemAtPosition(position);
        new Thread(fragment.new FindCarSaveTask(HomePageFragment.activity, car)).start();
        Intent intent = new Intent(HomePageFragment.activity, CarDetailActivity.class);
        intent.putExtra("CARDETAIL_TRADEID", car.getTradeId());
        intent.putExtra("CARDETAIL_CERTTYPE", car.getCert_type());
        intent.putExtra("CARDETAIL_CERTIFICATION", car.getCertification());
        fragment.startActivity(intent);
    }
}
