/*
 * Gathers the parts of one car detail record into a single serializable object graph:
 * certification type and info, base info, service offers, configuration strings, recommended cars
 * and a store phone. All access goes through plain getters and setters, except for the phone,
 * which is a public field. Java serialization of an instance succeeds only if every non-null
 * nested value is itself serializable. toString builds on each nested value's own toString.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.List;

public class CarDetailJsonData implements Serializable {

    private static final long serialVersionUID = -639683530447602017L;
    private String cert_type;
    private CarDetailBaseInfo base_info;
    private CarDetailDiscountService discount_service;
    private CarDetailHalfPricesService half_price_service;
    /**
     * Declared as List, so whether it serializes depends on the implementation a caller sets.
     */
    private List<String> advanced_config;
    private List<CarDetailService> service;
    private CarDetailRecommendCar recommend_car;
    private CarDetailCertInfo car_certification_info;
    /**
     * Public with no accessors, unlike every other field, and left out of toString, so it can only
     * be read and written directly.
     */
    public String experience_store_phone; // 体验店服务号码


    public String getCert_type() {
        return cert_type;
    }

    public void setCert_type(String cert_type) {
        this.cert_type = cert_type;
    }

    public CarDetailBaseInfo getBase_info() {
        return base_info;
    }

    public void setBase_info(CarDetailBaseInfo base_info) {
        this.base_info = base_info;
    }

    public CarDetailDiscountService getDiscount_service() {
        return discount_service;
    }

    public void setDiscount_service(CarDetailDiscountService discount_service) {
        this.discount_service = discount_service;
    }

    public CarDetailHalfPricesService getHalf_price_service() {
        return half_price_service;
    }

    public void setHalf_price_service(CarDetailHalfPricesService half_price_service) {
        this.half_price_service = half_price_service;
    }

    public List<String> getAdvanced_config() {
        return advanced_config;
    }

    public void setAdvanced_config(List<String> advanced_config) {
        this.advanced_config = advanced_config;
    }

    public List<CarDetailService> getService() {
        return service;
    }

    public void setService(List<CarDetailService> service) {
        this.service = service;
    }

    public CarDetailCertInfo getCar_certification_info() {
        return car_certification_info;
    }

    public void setCar_certification_info(CarDetailCertInfo car_certification_info) {
        this.car_certification_info = car_certification_info;
    }

    public CarDetailRecommendCar getRecommend_car() {
        return recommend_car;
    }

    public void setRecommend_car(CarDetailRecommendCar recommend_car) {
        this.recommend_car = recommend_car;
    }

    @Override
    public String toString() {
        // Nested values print through their own toString and unset ones as null. The order here
        // differs from the field order, with car_certification_info placed before recommend_car.
        return "CarDetailJsonData [cert_type=" + cert_type + ", base_info=" + base_info + ", discount_service="
                + discount_service + ", half_price_service=" + half_price_service + ", advanced_config="
                + advanced_config + ", service=" + service + ", car_certification_info=" + car_certification_info
                + ", recommend_car=" + recommend_car + "]";
    }

}
