/*
 * Adds no body of its own, names HOT_BRAND in pub_lib.car_attribute, and reads the result under
 * the key list.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

public class HotBrandRequest extends BaseRequest {

    /**
     * 查询热门品牌
     */
    public HotBrandRequest() {
        jsonResultKey = "list";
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
