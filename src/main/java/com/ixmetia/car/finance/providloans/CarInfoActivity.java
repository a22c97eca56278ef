/*
 * Shows a car-information layout whose bound FourStringHolder holds four empty strings. initData
 * does nothing, so the screen shows only the layout's fixed content and blank bound fields.
 */
package com.ixmetia.car.finance.providloans;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.CarInfoBinding;
import com.ixmetia.car.finance.appmanage.BaseFActivity;
import com.ixmetia.car.finance.model.FourStringHolder;

/**
 * 描述：车辆信息展示的界面
 */
public class CarInfoActivity extends BaseFActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_carfinfo_layout);
        CarInfoBinding carInfoBinding = DataBindingUtil.setContentView(this, R.layout.activity_carfinfo_layout);
        carInfoBinding.setCarInfo(new FourStringHolder("", "", "", ""));
    }

    @Override
    protected void initData() {

    }
}
