/*
 * Turns the certification block of a CarDetail into display fields. When car_cert_enable_info is
 * null, the constructor leaves every field at its default, which is null strings and enabled
 * false; isGoodModel reports the same test.
 */
package com.ixmetia.car.cardetail;

import com.ixmetia.car.BaseViewModel;
import com.ixmetia.car.model.dto.CarDetail;

/**
 * 车辆详情：车辆认证信息
 */
public class CarCertificationModel extends BaseViewModel {
    public String imageUrl;
    public String linkUrl;
    public String title;
    public boolean enabled;

    @Override
    public boolean isGoodModel(Object obj) {
        return hasCertInfo((CarDetail) obj);
    }

    public CarCertificationModel(CarDetail carDetail) {
        if (!hasCertInfo(carDetail)) {
            return;
        }
        imageUrl = carDetail.car_cert_enable_info.cert_image_url;
        linkUrl = carDetail.car_cert_enable_info.cert_link_url;
        title = carDetail.car_cert_enable_info.cert_title;
        // Only the exact string "1" enables the badge, so null or any other value gives false;
        // calling equals on the literal also avoids a null dereference.
        enabled = "1".equals(carDetail.car_cert_enable_info.is_cert_enable);
    }

    public boolean hasCertInfo(CarDetail carDetail) {
        return carDetail.car_cert_enable_info != null;
    }
}
