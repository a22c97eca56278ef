/*
 * Static calls for car brand data: the full brand list, the hot brands and the factories of one
 * brand. Each method sends one nested BaseRequest subclass with the caller's callback. All three
 * subclasses share the pub_lib.car_attribute package and differ in class name and in the value
 * their getPath override returns.
 */
package com.ixmetia.car.model.api;

import com.ixmetia.car.bean.CarBrand;
import com.ixmetia.car.model.dto.FactoryDTO;
import com.ixmetia.chemaosdk.fapi.BaseRequest;
import com.ixmetia.chemaosdk.fapi.FapiCallback;

import java.util.ArrayList;

/**
 * <p/>
 * 品牌 API
 */
public class BrandApi {

    private BrandApi() {
    }

    public static void getCarBrands(FapiCallback<ArrayList<CarBrand>> callback) {
        // Neither list request adds parameters, so each one is defined entirely by its overrides.
        new BrandListRequest().send(callback);
    }

    public static void getHotBrands(FapiCallback<ArrayList<CarBrand>> callback) {
        new HotBrandRequest().send(callback);
    }

    public static void getFactories(String brandId, FapiCallback<ArrayList<FactoryDTO>> callback) {
        new FactoryRequest(brandId).send(callback);
    }

    static class FactoryRequest extends BaseRequest {

        public FactoryRequest(String brandId) {
            // The brand id is the only parameter, and the reply is delivered to the callback as a
            // list of FactoryDTO.
            params.put("brand_id", brandId);
        }

        @Override
        public String getPath() {
            return "factory";
        }

        @Override
        public String getPkgName() {
            return "pub_lib.car_attribute";
        }

        @Override
        public String getClsName() {
            return "CAR_CATEGORY_MODEL_GROUP_LIST";
        }
    }

    static class HotBrandRequest extends BaseRequest {

        @Override
        public String getPath() {
            return "list";
        }

        @Override
        public String getPkgName() {
            return "pub_lib.car_attribute";
        }

        @Override
        public String getClsName() {
            return "HOT_BRAND";
        }
    }

    static class BrandListRequest extends BaseRequest {

        @Override
        public String getPath() {
            return "brands";
        }

        @Override
        public String getPkgName() {
            return "pub_lib.car_attribute";
        }

        @Override
        public String getClsName() {
            return "CAR_CATEGORY_BRAND_LIST";
        }

    }
}
