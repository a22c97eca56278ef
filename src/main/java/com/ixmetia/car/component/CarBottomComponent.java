/*
 * Shows the bottom bar's two labels: the call button's text comes from the placeholder model's
 * title and the message button's text from its content. No click handling is set here.
 */
package com.ixmetia.car.component;

import android.view.View;
import android.widget.TextView;

import com.ixmetia.car.MvvmActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.cardetail.CarDetailPlaceholderModel;

public class CarBottomComponent extends BaseComponent<CarDetailPlaceholderModel, View> {
    public CarBottomComponent(MvvmActivity activity) {
        super(activity, R.layout.component_car_bottom);
    }

    @Override
    public void render(View view, CarDetailPlaceholderModel data) {
        TextView callView = (TextView) view.findViewById(R.id.tv_call);
        TextView imView = (TextView) view.findViewById(R.id.tv_im);

        callView.setText(data.title);
        imView.setText(data.content);
    }
}
