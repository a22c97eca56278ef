/*
 * Supplies the carousel image list of a CarDetail. The list is taken only when it is non-null and
 * non-empty, otherwise images stays null; isGoodModel applies the same test.
 */
package com.ixmetia.car.cardetail;

import com.ixmetia.car.BaseViewModel;
import com.ixmetia.car.model.dto.CarDetail;

import java.util.List;

/**
 * 车辆详情：轮播图
 */
public class CarImagesModel extends BaseViewModel {
    public List<String> images;

    @Override
    public boolean isGoodModel(Object obj) {
        return hasImages((CarDetail) obj);
    }

    public CarImagesModel(CarDetail carDetail) {
        if (!hasImages(carDetail)) {
            return;
        }
        images = carDetail.images_info;
    }

    public boolean hasImages(CarDetail carDetail) {
        return carDetail.images_info != null && carDetail.images_info.size() > 0;
    }
}
