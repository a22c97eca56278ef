/*
 * Derives the overlay on the car detail image carousel from a CarDetail that has both images_info
 * and base_info. It fills the status badge icon and visibility, the activity tags, the image list
 * and an id label.
 */
package com.ixmetia.car.cardetail;

import android.view.View;

import com.ixmetia.car.BaseViewModel;
import com.ixmetia.car.R;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.model.dto.CarDetail;

import java.util.ArrayList;

/**
 * 车辆详情：标识车辆状态以及车辆活动类型
 */
public class CarDetailStatusModel extends BaseViewModel {
    public int statusIconRes;
    public int statusBadgeVisibility;
    public int certBadgeVisibility;
    public ArrayList<CarBase.Activity> activities;
    public ArrayList<String> images;
    public String idText;

    @Override
    public boolean isGoodModel(Object obj) {
        return hasImagesAndBase((CarDetail) obj);
    }

    public CarDetailStatusModel(CarDetail carDetail) {
        if (!hasImagesAndBase(carDetail)) {
            return;
        }

        certBadgeVisibility = "1".equals(carDetail.base_info.car_certification) ? View.VISIBLE : View.GONE;
        // 不显示认证标识
        certBadgeVisibility = View.GONE;
        activities = carDetail.car_active_info;
        images = carDetail.images_info;
        idText = String.format("", carDetail.base_info.id);

        // 根据状态更新【已售出/已下架】图标
        switch (carDetail.base_info.status) {
            // Status "0" and "3" share the removed icon, "2" uses the sold-out icon, "4" uses the
            // in-deal icon, and "1" hides the badge; a null status throws NullPointerException
            // from the string switch.
            case "0":
            case "3":
                statusBadgeVisibility = View.VISIBLE;
                statusIconRes = R.drawable.remove_car_icon;
                break;

            case "2":
                statusBadgeVisibility = View.VISIBLE;
                statusIconRes = R.drawable.sold_out_icon;
                break;

            case "4":
                statusBadgeVisibility = View.VISIBLE;
                statusIconRes = R.drawable.dealing_icon;
                break;

            case "1":
                statusBadgeVisibility = View.GONE;
                break;

            // Any other status leaves statusBadgeVisibility at 0, which equals View.VISIBLE, and
            // leaves statusIconRes at 0.
            default:
                break;
        }
    }

    /**
     * An empty image list still passes; only a null images_info or base_info fails.
     */
    public boolean hasImagesAndBase(CarDetail carDetail) {
        return carDetail.images_info != null && carDetail.base_info != null;
    }
}
