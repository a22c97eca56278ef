/*
 * Builds the advanced-options list of the car detail page from a CarDetail. The list reference is
 * kept only when it is non-null and non-empty; otherwise advancedConfig stays null. isGoodModel
 * applies the same test to the object it is given.
 */
package com.ixmetia.car.cardetail;

import com.ixmetia.car.BaseViewModel;
import com.ixmetia.car.model.dto.CarDetail;

import java.util.ArrayList;

/**
 * 车辆详情：高级选配
 */
public class AdvancedConfigModel extends BaseViewModel {
    public ArrayList<String> advancedConfig;

    @Override
    public boolean isGoodModel(Object obj) {
        return hasAdvancedConfig((CarDetail) obj);
    }

    public AdvancedConfigModel(CarDetail carDetail) {
        if (!hasAdvancedConfig(carDetail)) {
            return;
        }
        advancedConfig = carDetail.advanced_config;
    }

    public boolean hasAdvancedConfig(CarDetail carDetail) {
        return carDetail.advanced_config != null && carDetail.advanced_config.size() > 0;
    }
}
