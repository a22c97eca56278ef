/*
 * Lists recommended similar cars. Tapping one records it in the browsing history and then opens
 * that car's detail page through the URL router.
 */
package com.ixmetia.car.component;

import android.view.View;
import android.widget.AdapterView;

import com.ixmetia.car.MvvmActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.FootMarkActivity;
import com.ixmetia.car.adapter.CarListAdapter;
import com.ixmetia.car.cardetail.RecommendViewModel;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.widget.ScrollListView;

public class CarSimilarComponent extends BaseComponent<RecommendViewModel, View> {
    public CarSimilarComponent(MvvmActivity activity) {
        super(activity, R.layout.component_car_similar);
    }

    @Override
    public void render(View view, RecommendViewModel model) {
        ScrollListView similarListView = (ScrollListView) view.findViewById(R.id.lv_similar_car);
        similarListView.setAdapter(new CarListAdapter(activity, model.recommendCars));
        similarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is logged before the item is checked, so it is counted even when the row
                // yields no car.
                AnalyticsUtils.onEventWithCurView("APP_CarDetail_ReSamecar");

                // The row's CarBase comes from CarListAdapter through getItemAtPosition. A null
                // item skips both the history save and the navigation.
                CarBase carBase = (CarBase) parent.getItemAtPosition(position);
                if (carBase != null) {
                    // The car is saved with FootMarkSaveTask before navigating, and the detail URL
                    // is then built from trade_info.trade_id.
                    new FootMarkActivity.FootMarkSaveTask(context, carBase).run();
                    UrlRouter.openUrl(activity, UrlConfig.formatCarDetailUrl(carBase.trade_info.trade_id));
                }
            }
        });
    }
}
