/*
 * Serializable holder for a car's brand, chekuan and chekxing ids with their names, plus
 * huaxiaVinCode and productYear, all private strings with plain accessors. Each setter just
 * replaces its field, so nothing keeps an id matched to its name: setting chekuanId alone leaves
 * the old chekuanName in place.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

public class IxmetiaCarInfo implements Serializable {

    private static final long serialVersionUID = -3131627107637046483L;
    private String brandId; // 品牌ID
    private String brandName; // 品牌名称
    private String chekuanId; // 车款ID
    private String chekuanName; // 车款名字
    private String chekxingId; // 车型ID
    private String chekxingName; // 车型名称
    /**
     * No format or length check; the value is stored as given.
     */
    private String huaxiaVinCode;
    /**
     * A string, so a year such as "2015" must be parsed before any numeric use.
     */
    private String productYear;

    public String getChekuanId() {
        return chekuanId;
    }

    public void setChekuanId(String chekuanId) {
        this.chekuanId = chekuanId;
    }

    public String getHuaxiaVinCode() {
        return huaxiaVinCode;
    }

    public void setHuaxiaVinCode(String huaxiaVinCode) {
        this.huaxiaVinCode = huaxiaVinCode;
    }

    public String getProductYear() {
        return productYear;
    }

    public void setProductYear(String productYear) {
        this.productYear = productYear;
    }

    public String getChekuanName() {
        return chekuanName;
    }

    public void setChekuanName(String chekuanName) {
        this.chekuanName = chekuanName;
    }

    public String getChekxingId() {
        return chekxingId;
    }

    public void setChekxingId(String chekxingId) {
        this.chekxingId = chekxingId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getChekxingName() {
        return chekxingName;
    }

    public void setChekxingName(String chekxingName) {
        this.chekxingName = chekxingName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }


}
