/*
 * Result type extending BaseResult whose payload is a list of FindItem, stored and returned as the
 * same reference.
 */
package com.ixmetia.car.bean;

import java.util.List;

public class FindBannerResult extends BaseResult {

    private List<FindItem> data;

    public List<FindItem> getData() {
        return data;
    }

    public void setData(List<FindItem> data) {
        this.data = data;
    }


}
