/*
 * Placeholder row that accepts any CarDetail because isValid returns true for every input;
 * placeholderText is never set here, so it starts as null.
 */
package com.ixmetia.car.cardetail;

import com.ixmetia.car.IViewModel;
import com.ixmetia.car.model.dto.CarDetail;

/**
 * placeholderviewmodel
 */
public class PlaceholderViewModel implements IViewModel {
    public String placeholderText;

    @Override
    public boolean isGoodModel(Object model) {
        return isValid((CarDetail) model);
    }


    public boolean isValid(CarDetail model) {
        return true;
    }
}
