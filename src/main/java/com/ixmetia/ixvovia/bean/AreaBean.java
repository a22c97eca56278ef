/*
 * Serializable pairing of a city with its province. All four strings start as empty strings rather
 * than null, so toString never prints null unless a field is later set to null.
 */
package com.ixmetia.ixvovia.bean;

import java.io.Serializable;

public class AreaBean implements Serializable {
    private static final long serialVersionUID = -8697544995935716529L;
    public String cityId = "";
    public String cityName = "";
    public String provinceId = "";
    public String provinceName = "";

    @Override
    public String toString() {
        return "AreaBean{" +
                "cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", provinceName='" + provinceName + '\'' +
                '}';
    }
}
