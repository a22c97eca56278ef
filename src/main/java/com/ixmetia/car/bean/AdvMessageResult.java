/*
 * Response wrapper that adds a list of AdvMessage entries as its data to the fields inherited from
 * BaseResult.
 */
package com.ixmetia.car.bean;

import java.util.List;

/**
 * 消息列表的返回结果.
 * 
 */
public class AdvMessageResult extends BaseResult {

    private List<AdvMessage> data;

    public List<AdvMessage> getData() {
        return data;
    }

    public void setData(List<AdvMessage> data) {
        this.data = data;
    }

}
