/*
 * Shows a 4S record query entry: the description with an arrow icon appended, and a tap that opens
 * the query page for logged-in users.
 */
package com.ixmetia.car.component;

import android.view.View;

import com.ixmetia.car.MvvmActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.cardetail.Query4sModel;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.widget.icontextview.IconTextView;

public class FourSComponent extends BaseComponent<Query4sModel, View> {
    public FourSComponent(MvvmActivity activity) {
        super(activity, R.layout.component_car_4s);
    }

    @Override
    public void render(View view, final Query4sModel model) {
        IconTextView iconTextView = (IconTextView) view.findViewById(R.id.tv_desc);
        // The arrow glyph is a string resource appended to the end of the description text.
        iconTextView.setText(model.description + ScreenUtil.getContext().getString(R.string.icon_arrow_right));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user triggers an analytics event with the car id and opens the
                // model's URL with its title. Anyone else is sent to the login URL.
                if (App.isLogin()) {
                    AnalyticsUtils.trackEventWithCurView("Cardetail_4SQuery", model.carId);
                    CommonWebActivity.launch(activity, model.url, model.title, "查询记录");
                } else {
                    UrlRouter.openUrl(activity, UrlConfig.getLoginUrl());
                }
            }
        });
    }
}
