/*
 * One entry of the recommended car list, holding every value as a string, including prices,
 * mileage, registration year and status codes, so callers must parse and interpret them. Each
 * private field has a plain getter and setter. user_b is the only public field; it has no
 * accessors and is left out of toString.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

public class CarDetailSameCar implements Serializable {

    private static final long serialVersionUID = 1192401954075721083L;
    /**
     * Kept separate from car_id; nothing here ties the two together.
     */
    private String trade_id;
    private String car_id; // 车ID
    private String name; // 车名
    /**
     * Held as text, so checks must compare strings such as "1" rather than ints, and values
     * outside the listed codes are not rejected.
     */
    private String car_certification; // 车估值认证或车检测认证标识 0未认证、1已认证
    private String cert_type; // 认证类型
    private String logo; // 车LOGO
    /**
     * Prices are strings, so ordering them as text goes wrong: "12.5".compareTo("9.8") is negative
     * because '1' sorts before '9'. Parse them before comparing or computing a difference.
     */
    private String seller_price; // 卖家售价
    private String newcarprice; // 新车参考价（指导价）
    /**
     * Also plain text; no unit conversion or numeric check happens here.
     */
    private String km_num; // 行驶公里数
    private String first_reg_year; // 上牌时间
    private String reg_area_shi;
    /**
     * setStatus accepts any string, null included, and no code here maps the codes to states.
     */
    private String status; // 状态 0删除1正常2售
    private String is_prospec;
    /**
     * Serializing this object also serializes the referenced ShopBean, which works only if that
     * class is serializable; the field is reachable only by direct access.
     */
    public ShopBean user_b;
    private String car_source_user_type;
    /**
     * Only stored; nothing here interprets the three codes.
     */
    private String factory_qa_range_type; // 0,1,2

    public String getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCar_certification() {
        return car_certification;
    }

    public void setCar_certification(String car_certification) {
        this.car_certification = car_certification;
    }

    public String getCert_type() {
        return cert_type;
    }

    public void setCert_type(String cert_type) {
        this.cert_type = cert_type;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSeller_price() {
        return seller_price;
    }

    public void setSeller_price(String seller_price) {
        this.seller_price = seller_price;
    }

    public String getNewcarprice() {
        return newcarprice;
    }

    public void setNewcarprice(String newcarprice) {
        this.newcarprice = newcarprice;
    }

    public String getKm_num() {
        return km_num;
    }

    public void setKm_num(String km_num) {
        this.km_num = km_num;
    }

    public String getFirst_reg_year() {
        return first_reg_year;
    }

    public void setFirst_reg_year(String first_reg_year) {
        this.first_reg_year = first_reg_year;
    }

    public String getReg_area_shi() {
        return reg_area_shi;
    }

    public void setReg_area_shi(String reg_area_shi) {
        this.reg_area_shi = reg_area_shi;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_prospec() {
        return is_prospec;
    }

    public void setIs_prospec(String is_prospec) {
        this.is_prospec = is_prospec;
    }

    public String getCar_source_user_type() {
        return car_source_user_type;
    }

    public void setCar_source_user_type(String car_source_user_type) {
        this.car_source_user_type = car_source_user_type;
    }

    public String getFactory_qa_range_type() {
        return factory_qa_range_type;
    }

    public void setFactory_qa_range_type(String factory_qa_range_type) {
        this.factory_qa_range_type = factory_qa_range_type;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null', exactly like
        // the text "null"; user_b is not printed.
        return "CarDetailSameCar{" +
                "trade_id='" + trade_id + '\'' +
                ", car_id='" + car_id + '\'' +
                ", name='" + name + '\'' +
                ", car_certification='" + car_certification + '\'' +
                ", cert_type='" + cert_type + '\'' +
                ", logo='" + logo + '\'' +
                ", seller_price='" + seller_price + '\'' +
                ", newcarprice='" + newcarprice + '\'' +
                ", km_num='" + km_num + '\'' +
                ", first_reg_year='" + first_reg_year + '\'' +
                ", reg_area_shi='" + reg_area_shi + '\'' +
                ", status='" + status + '\'' +
                ", is_prospec='" + is_prospec + '\'' +
                ", car_source_user_type='" + car_source_user_type + '\'' +
                ", factory_qa_range_type='" + factory_qa_range_type + '\'' +
                '}';
    }
}
