/*
 * Shows a certification logo as a plain ImageView that loads its image from the model's URL and
 * opens the certification page when tapped, logging the tap first.
 */
package com.ixmetia.car.component;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixmetia.car.MvvmActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.cardetail.CarCertificationModel;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.ImageLoader2;
import com.ixmetia.car.utils.ImageUrlBuilder;

public class CarLogoComponent extends BaseComponent<CarCertificationModel, ImageView> {
    public CarLogoComponent(MvvmActivity activity) {
        // The view must exist before super() runs, so it is built by a static helper, because an
        // instance method cannot be called at that point.
        super(activity, createImageView(activity));
    }

    @Override
    public void render(ImageView view, final CarCertificationModel data) {
        ImageLoader2.loadImageWithMode(ImageUrlBuilder.buildViewImageUrl(data.imageUrl, view), view, R.drawable.icon_logo_replace, 1);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEventWithCurView("APP_CarDetail_check");
                CommonWebActivity.launch(activity, data.linkUrl, data.title);
            }
        });
        // The view is made visible only after the image load and the click listener have been set.
        view.setVisibility(View.VISIBLE);
    }

    private static ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
