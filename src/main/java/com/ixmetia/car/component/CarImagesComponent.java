/*
 * Lists the car's photos in a ScrollListView by passing data.images straight into a new
 * DetailImgListAdapter on each render. No item clicks are handled here.
 */
package com.ixmetia.car.component;

import android.view.View;

import com.ixmetia.car.MvvmActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.adapter.DetailImgListAdapter;
import com.ixmetia.car.cardetail.CarImagesModel;
import com.ixmetia.car.widget.ScrollListView;

public class CarImagesComponent extends BaseComponent<CarImagesModel, View> {
    public CarImagesComponent(MvvmActivity activity) {
        super(activity, R.layout.component_car_images);
    }

    @Override
    public void render(View view, CarImagesModel data) {
        ScrollListView imgListView = (ScrollListView) view.findViewById(R.id.lv_images);
        imgListView.setAdapter(new DetailImgListAdapter(data.images));
    }
}
