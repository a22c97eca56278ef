/*
 * Serializable container for one car listing, made only of public fields and nested static groups
 * with no logic. Text, prices, mileage and flags are all Strings, so any arithmetic or comparison
 * needs parsing and must handle null or non-numeric values. Each class here declares an explicit
 * serialVersionUID, so adding a field keeps older serialized instances readable, with the new
 * field left null.
 */
package com.ixmetia.car.model.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarBase implements Serializable {

    /**
     * Changing this value makes previously serialized instances of this class, and the CarBase
     * part of any subclass, fail to deserialize.
     */
    private static final long serialVersionUID = -7534210443111500973L;

    /**
     * CarItem's equals and hashCode read trade_info.trade_id, so it must be set for items placed
     * in sets or used as map keys.
     */
    public TradeInfo trade_info;
    public BaseInfo base_info;
    public Loan loan;
    public UserB user_b;
    public Process buy_car_process;
    public ArrayList<String> images_info;
    public ArrayList<Activity> car_active_info;
    /**
     * Holds Service objects, whereas UserB.service, despite the same name, is a plain list of
     * strings.
     */
    public ArrayList<Service> service;

    public ArrayList<Promotion> car_dealer_promotion;

    /**
     * Start and end times are Strings; this class neither parses nor compares them.
     */
    public static class Promotion implements Serializable {
        private static final long serialVersionUID = 2974214981266355916L;
        public String content;  // 门店降价信息-文案
        public String id;       // 门店降价信息-ID
        public String p_type;   // 门店降价信息-分类
        public String utc_end;  // 门店降价信息-活动结束时间
        public String utc_start;// 门店降价信息-活动开始时间
    }



    /**
     * A titled group of text lines for the buy_car_process field.
     */
    public static class Process implements Serializable {

        private static final long serialVersionUID = -8176757416827499298L;
        public String title;
        public ArrayList<String> info;

    }

    public static class Activity implements Serializable {

        private static final long serialVersionUID = -2958099335949098370L;
        public String active_logo;
        public String name;
        public String describe;

    }

    /**
     * Core car attributes. new_car_price_tax and new_car_price_with_tax are separate fields, as
     * are seller_price and wholesale_price, and all are unparsed Strings.
     */
    public static class BaseInfo implements Serializable {

        private static final long serialVersionUID = 3101998202923173703L;
        public String id;
        public String name;
        public String title;
        public String logo;
        public String status;
        public String car_certification;
        public String first_reg;   // 上牌时间
        public String new_car_price;
        public String new_car_price_tax;
        public String new_car_price_with_tax;
        public String seller_price;   // 售价
        public String wholesale_price;
        public String km_num; // 表显里程
        public String car_color; // 颜色
        public String car_vin;
        public String brand_name;   // 品牌
        public String model_name;   // 车型
        /**
         * Carries the same 车型 comment as model_name; the code here does not say how the two
         * differ.
         */
        public String chexing_name; // 车型
        public String car_year;
        public String purchase_price;
        public String car_source_user_type;
        public String is_new_car;
        public String is_prospec;
        public String maintain_4s;
        public String transfer_num;
        public String emissions; // 排量
        public String paifang;
        public String turbocharging; // 是否增压
        public String gearbox_type;
        public String reg_area_p;
        public String reg_area_c;
        public String reg_area_cname;
        public String memo_inner;
        public String model_id;
        public String brand_id;
        public String create_date;
        public String add_time;
        public String more_parameter_url;

        /**
         * add_date sits beside create_date and add_time, and nothing here ties the three together.
         */
        public String add_date;
        public String reg_area_shi;
        public String factory_qa_range_type;
        public String factory_qa_if_expire;
        public String chexing_id;
    }

    public static class Loan implements Serializable {

        private static final long serialVersionUID = 5750080005795475724L;
        public String loan_enable_type;

    }

    public static class TradeInfo implements Serializable {

        private static final long serialVersionUID = 908956646901929905L;
        public String trade_id;
        public String car_id;

    }

    /**
     * Its service field is a List<String>, not the Service class below.
     */
    public static class UserB implements Serializable {

        private static final long serialVersionUID = 2796861548722532043L;
        public String id;
        public String name;
        public String identity;
        public String address;
        public String mobile;
        public String contacts_mobile;
        public List<String> service;
        public String rank;
        public String identity_identifier;
        public String gonggao;
        public String shop_url;
        public String im_status;
        public String experience_store_phone;

    }

    public static class Service implements Serializable {

        private static final long serialVersionUID = 3954310326172123625L;
        public String describe;
        public String icon;
        public String name;
        public String url;

    }

}
