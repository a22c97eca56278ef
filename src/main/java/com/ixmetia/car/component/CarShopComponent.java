/*
 * Fills the shop card: a name row, an optional announcement, the address and an optional service
 * line. The name row links to the shop page only when a shop URL exists.
 */
package com.ixmetia.car.component;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixmetia.car.MvvmActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.cardetail.ShopViewModel;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.widget.LineItem;

public class CarShopComponent extends BaseComponent<ShopViewModel, View> {

    public CarShopComponent(MvvmActivity activity) {
        super(activity, R.layout.component_car_shop);
    }

    @Override
    protected void render(View view, final ShopViewModel model) {
        LineItem shopNameView = (LineItem) view.findViewById(R.id.line_title);
        TextView shopAnnView = (TextView) view.findViewById(R.id.tv_shop_notice);
        View llShopService = view.findViewById(R.id.ll_shop_service);
        TextView shopServiceView = (TextView) view.findViewById(R.id.tv_shop_service);
        TextView shopAddressView = (TextView) view.findViewById(R.id.tv_shop_address);

        shopNameView.setTitle(model.shopNameLabel);
        // Without shopUrl, the row's right button is set to an empty string and no click listener
        // is attached, so the name is not a link. With a URL, a tap is logged with shopId and
        // opens the shop page titled shopName.
        if (TextUtils.isEmpty(model.shopUrl)) {
            shopNameView.setRightButton("");
        } else {
            shopNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtils.trackEventWithCurView("CarDetail_InStore", model.shopId);
                    CommonWebActivity.launch(activity, model.shopUrl, model.shopName);
                }
            });
        }

        // The announcement and service sections each hide when their text is null or empty. For
        // the service, the whole ll_shop_service container is toggled, not just its text.
        if (TextUtils.isEmpty(model.shopAnnouncement)) {
            shopAnnView.setVisibility(View.GONE);
        } else {
            shopAnnView.setVisibility(View.VISIBLE);
            shopAnnView.setText(model.shopAnnouncement);
        }
        shopAddressView.setText(model.shopAddress);

        if (!TextUtils.isEmpty(model.shopServiceText)) {
            llShopService.setVisibility(View.VISIBLE);
            shopServiceView.setText(model.shopServiceText);
        } else {
            llShopService.setVisibility(View.GONE);
        }
    }
}
