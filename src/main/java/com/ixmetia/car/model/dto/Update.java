/*
 * Serializable upgrade info in which must_update is held as a String rather than a boolean.
 */
package com.ixmetia.car.model.dto;

import java.io.Serializable;

public class Update implements Serializable {
    // 升级
    public String url; // 地址
    public String memo; // 描述
    public String must_update; // 是否强制升级
}
