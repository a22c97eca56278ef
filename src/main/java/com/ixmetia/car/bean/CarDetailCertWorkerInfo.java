/*
 * Holds a certification worker's identity, photo and signature image links, check count and
 * timestamps, plus the linked business's names, address, contact and phone numbers. Every value is
 * a String stored as given, with no parsing or checks. toString prints all of it, the id card and
 * phone fields among them.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * 认证工程师信息
 */
public class CarDetailCertWorkerInfo implements Serializable{

    /**
     * All fields are Strings, so the class needs no other serializable types.
     */
    private static final long serialVersionUID = 4896569629277005350L;

    // 查询的ID
    private String id;
    // 查询的证书的认证机构的ID
    private String cert_organ_id;
    // 查询的商户ID
    private String admin_id;
    // 查询的认证工程师的姓名
    private String cw_name;
    // 查询的认证工程师的头像
    private String header_img;
    // 查询的认证工程师的电子签名图片
    private String sign_img;
    // 查询的认证工程师的类型
    private String cw_type;
    // 查询的认证工程师的查车数量
    private String check_cnt;
    // 查询的认证工程师的身份证
    private String id_card;
    // 查询的认证工程师的身份证索引
    private String id_card_idx;
    // 查询的认证工程师的创建时间
    private String gmt_create;
    // 查询的认证工程师的最后修改时间
    private String gmt_modify;
    // 查询的认证工程师的商户名称
    private String ent_name;
    // 查询的认证工程师的商户简称
    private String ent_short_name;
    // 查询的认证工程师的商户地址
    private String ent_addr;
    // 查询的认证工程师的商户经营人
    private String contacter;
    // 查询的认证工程师的商户手机号
    private String cellphone;
    //查询的认证工程师的商户座机
    private String tell ;

    /**
     * No meaning is attached to this value here; it is only stored and printed.
     */
    private String total_cert_car_num;
    
    
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getCert_organ_id() {
        return cert_organ_id;
    }
    public void setCert_organ_id(String cert_organ_id) {
        this.cert_organ_id = cert_organ_id;
    }
    public String getAdmin_id() {
        return admin_id;
    }
    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }
    public String getCw_name() {
        return cw_name;
    }
    public void setCw_name(String cw_name) {
        this.cw_name = cw_name;
    }
    public String getHeader_img() {
        return header_img;
    }
    public void setHeader_img(String header_img) {
        this.header_img = header_img;
    }
    public String getSign_img() {
        return sign_img;
    }
    public void setSign_img(String sign_img) {
        this.sign_img = sign_img;
    }
    public String getCw_type() {
        return cw_type;
    }
    public void setCw_type(String cw_type) {
        this.cw_type = cw_type;
    }
    public String getCheck_cnt() {
        return check_cnt;
    }
    public void setCheck_cnt(String check_cnt) {
        this.check_cnt = check_cnt;
    }
    public String getId_card() {
        return id_card;
    }
    public void setId_card(String id_card) {
        this.id_card = id_card;
    }
    public String getId_card_idx() {

        return id_card_idx;
    }
    public void setId_card_idx(String id_card_idx) {
        this.id_card_idx = id_card_idx;
    }
    public String getGmt_create() {
        return gmt_create;
    }
    public void setGmt_create(String gmt_create) {
        this.gmt_create = gmt_create;
    }
    public String getGmt_modify() {
        return gmt_modify;
    }
    public void setGmt_modify(String gmt_modify) {
        this.gmt_modify = gmt_modify;
    }
    public String getEnt_name() {
        return ent_name;
    }
    public void setEnt_name(String ent_name) {
        this.ent_name = ent_name;
    }

    public String getEnt_short_name() {
        return ent_short_name;
    }
    public void setEnt_short_name(String ent_short_name) {
        this.ent_short_name = ent_short_name;
    }
    public String getEnt_addr() {
        return ent_addr;
    }
    public void setEnt_addr(String ent_addr) {
        this.ent_addr = ent_addr;
    }
    public String getContacter() {
        return contacter;
    }
    public void setContacter(String contacter) {
        this.contacter = contacter;
    }
    public String getCellphone() {
        return cellphone;
    }
    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }
    public String getTell() {
        return tell;
    }
    public void setTell(String tell) {
        this.tell = tell;
    }
    public String getTotal_cert_car_num() {
        return total_cert_car_num;
    }

    public void setTotal_cert_car_num(String total_cert_car_num) {
        this.total_cert_car_num = total_cert_car_num;
    }

    @Override
    public String toString() {
        // Every field, the personal ones included, goes into this text, so wherever it is logged
        // that data appears too.
        return "CarDetailCertWorkerInfo [id=" + id + ", cert_organ_id="
                + cert_organ_id + ", admin_id=" + admin_id + ", cw_name="
                + cw_name + ", header_img=" + header_img + ", sign_img="
                + sign_img + ", cw_type=" + cw_type + ", check_cnt="
                + check_cnt + ", id_card=" + id_card + ", id_card_idx="
                + id_card_idx + ", gmt_create=" + gmt_create
                + ", gmt_modify=" + gmt_modify + ", ent_name=" + ent_name
                + ", ent_short_name=" + ent_short_name + ", ent_addr="
                + ent_addr + ", contacter=" + contacter + ", cellphone="
                + cellphone + ", tell=" + tell  + ", total_cert_car_num="
                + total_cert_car_num + "]";
    }

}
