/*
 * Serializable form of the province and city data, and the type that CityBrandCache stores for the
 * city list.
 */
package com.ixmetia.ixvovia.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省数据类
 */
public class ProvinceDto2 implements Serializable {

    /**
     * A fixed id keeps earlier serialized copies readable after compatible edits to the class.
     */
    private static final long serialVersionUID = -4314928683426021579L;

    /**
     * Must be Serializable too, because the citys list is written out with its province.
     */
    public static class CityDto implements Serializable{

        private static final long serialVersionUID = -8597284602161272261L;

        public String city_id;

        public String city_name;

        public String city_py;
    }

    public String pro_id;

    public String pro_name;

    public String pro_py;

    public ArrayList<CityDto> citys;
}
