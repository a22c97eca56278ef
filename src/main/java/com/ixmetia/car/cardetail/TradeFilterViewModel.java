/*
 * Derives a FiltrateCondition from the car's base info: brand, model, registration area, a gearbox
 * code and a price range. It is built only when base_info and trade_info are both present.
 */
package com.ixmetia.car.cardetail;

import android.text.TextUtils;

import com.ixmetia.car.BaseViewModel;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.model.dto.CarDetail;
import com.ixmetia.car.utils.CarFilterOptions;

/**
 * 筛选条件viewmodel
 */
public class TradeFilterViewModel extends BaseViewModel {
    public FiltrateCondition filterCondition;

    public TradeFilterViewModel(CarDetail model) {
        if (hasBaseAndTradeInfo(model)) {
            filterCondition = new FiltrateCondition();
            filterCondition.brand = model.base_info.brand_id;
            filterCondition.brandName = model.base_info.brand_name;
            filterCondition.model = model.base_info.model_id;
            filterCondition.modelName = model.base_info.model_name;
            filterCondition.section = model.base_info.reg_area_c;
            filterCondition.section_name = model.base_info.reg_area_shi;
            for (int i = 0; i < CarFilterOptions.transmissionNames.length; i++) {
                // Every transmission name containing gearbox_type assigns its code, so the last
                // matching index wins; a null gearbox_type makes contains throw
                // NullPointerException.
                if (CarFilterOptions.transmissionNames[i].contains(model.base_info.gearbox_type)) {
                    filterCondition.gearbox_type = CarFilterOptions.transmissionCodes[i];
                }
            }
            // Empty price counts as 0; otherwise the integer is divided by 10000, so "85000"
            // becomes 8.5 before comparison with priceBounds, and a non-integer string throws
            // NumberFormatException.
            float price = (TextUtils.isEmpty(model.base_info.seller_price) ? 0 : Integer.parseInt(model.base_info.seller_price)) / 10000f;
            for (int i = 0; i < CarFilterOptions.priceBounds.length; i++) {
                // The first bound at or above the price selects priceRanges[i + 1], so priceRanges
                // needs at least one more entry than priceBounds.
                if (CarFilterOptions.priceBounds[i] >= price) {
                    filterCondition.price = CarFilterOptions.priceRanges[i + 1];
                    break;
                }
            }
            // A price above every bound falls back to the second-to-last range.
            if (filterCondition.price == null) {
                filterCondition.price = CarFilterOptions.priceRanges[CarFilterOptions.priceRanges.length - 2];
            }
        }
    }

    @Override
    public boolean isGoodModel(Object model) {
        return hasBaseAndTradeInfo((CarDetail) model);
    }


    public boolean hasBaseAndTradeInfo(CarDetail model) {
        return model.base_info != null && model.trade_info != null;
    }
}
