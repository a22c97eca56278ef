/*
 * Copies the 4S query link, title and description, plus the car id, for the query section when
 * query_4s is present. In that case base_info must be non-null, since carId is read from it
 * without a check.
 */
package com.ixmetia.car.cardetail;

import com.ixmetia.car.BaseViewModel;
import com.ixmetia.car.model.dto.CarDetail;

/**
 * 车辆详情：4S查询信息
 */
public class Query4sModel extends BaseViewModel {
    public String carId;
    public String title;
    public String description;
    public String url;

    @Override
    public boolean isGoodModel(Object obj) {
        return hasQuery4s((CarDetail) obj);
    }

    public Query4sModel(CarDetail carDetail) {
        if (!hasQuery4s(carDetail)) {
            return;
        }
        carId = carDetail.base_info.id;
        url = carDetail.query_4s.url;
        title = carDetail.query_4s.title;
        description = carDetail.query_4s.description;
    }

    public boolean hasQuery4s(CarDetail carDetail) {
        return carDetail.query_4s != null;
    }
}
