/*
 * A serializable configuration holder with the main menu tab list and the car-detail consult
 * settings.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.List;

public class ConfigDTO implements Serializable {

    /**
     * 配置的BeanDTO
     */
    private static final long serialVersionUID = 1257972460173741235L;

    /**
     * 主要页面配置
     */
    public List<TabMenu> main_menu;

    /**
     * 详情页顾问配置
     */
    public CarDetailConsult cardetail_consult_menu;

    /**
     * The consult settings are two text values, one for the IM entry and one for the phone entry.
     */
    public static class CarDetailConsult implements Serializable {
        private static final long serialVersionUID = -2368412069404630162L;

        public String cardetail_consult_im;

        public String cardetail_consult_phone;
    }

}
