/*
 * Exposes the car's service list, set only when the service field is non-null; an empty list still
 * passes, and isGoodModel uses the same test.
 */
package com.ixmetia.car.cardetail;

import com.ixmetia.car.BaseViewModel;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.model.dto.CarDetail;

import java.util.List;

/**
 * 服务viewmodel
 */
public class ServiceViewModel extends BaseViewModel {
    public List<CarBase.Service> services;

    public ServiceViewModel(CarDetail model) {
        if (hasServiceInfo(model)) {
            services = model.service;
        }
    }

    @Override
    public boolean isGoodModel(Object model) {
        return hasServiceInfo((CarDetail) model);
    }

    public boolean hasServiceInfo(CarDetail model) {
        return model.service != null;
    }
}
