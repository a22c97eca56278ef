package com.ixmetia.car.bean;

import java.util.List;

public class FindBannerResult extends BaseResult {

    /**
     * Null until set. Status fields come from BaseResult.
     */
    private List<FindBanner> data;

    public List<FindBanner> getData() {
        return data;
    }

    public void setData(List<FindBanner> data) {
        this.data = data;
    }


}
