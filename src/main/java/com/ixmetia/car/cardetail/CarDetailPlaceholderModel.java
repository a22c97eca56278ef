/*
 * Holds title and content for a helper view; isValid returns true for any input, so isGoodModel
 * passes every CarDetail, including null.
 */
package com.ixmetia.car.cardetail;

import com.ixmetia.car.BaseViewModel;
import com.ixmetia.car.model.dto.CarDetail;

/**
 * 车辆详情：辅助View的模型
 */
public class CarDetailPlaceholderModel extends BaseViewModel {
    public String title;
    public String content;

    @Override
    public boolean isGoodModel(Object obj) {
        return isValid((CarDetail) obj);
    }

    public boolean isValid(CarDetail carDetail) {
        return true;
    }
}
