/*
 * Builds the recommended-cars section: the car list, a count label and a filter seeded with the
 * current car's brand and model ids. Fields are set only when hasRecommendCars sees a non-empty
 * list, and isGoodModel applies the same check.
 */
package com.ixmetia.car.cardetail;

import com.ixmetia.car.BaseViewModel;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.model.dto.CarDetail;

import java.util.ArrayList;

/**
 * 推荐车辆viewmodel
 */
public class RecommendViewModel extends BaseViewModel {
    public String totalCountText;
    public FiltrateCondition recommendFilter;
    public ArrayList<CarBase> recommendCars;

    @Override
    public boolean isGoodModel(Object model) {
        return hasRecommendCars((CarDetail) model);
    }

    public RecommendViewModel(CarDetail model) {
        if (hasRecommendCars(model)) {
            // For total_num 25 this gives "（25辆）".
            totalCountText = "（" + model.recommend_car.total_num + "辆）";
            recommendCars = model.recommend_car.cars;
            recommendFilter = new FiltrateCondition();
            // base_info is read without a check, so it must be present whenever recommended cars
            // are.
            recommendFilter.brand = model.base_info.brand_id;
            recommendFilter.model = model.base_info.model_id;
        }
    }

    public boolean hasRecommendCars(CarDetail model) {
        // An empty list counts the same as no recommendations.
        return model.recommend_car != null && model.recommend_car.cars != null && model.recommend_car.cars.size() > 0;
    }
}
