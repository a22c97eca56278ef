/*
 * Collects a car's details for one record as 28 private strings, each with a plain getter and
 * setter and no validation, conversion or default. Every field is null until set, and any value,
 * blank or malformed, is stored as given. Numbers, dates and coordinates all stay text, which
 * leaves parsing and checks to callers. None of the fields is transient, so all of them, including
 * userMobile and carVin, go along with Java serialization.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

public class IusseCarInfo implements Serializable {

    private static final long serialVersionUID = 6543455472686897834L;
    /**
     * The three ids use all-lowercase names, so their bean properties are brandid, modelid and
     * chekuanid, unlike the camel-case brandId and chekuanId in IxmetiaCarInfo; mapping between
     * the two needs explicit names.
     */
    private String brandid;
    private String modelid;
    private String chekuanid;
    private String carYear;
    private String carTitle;
    private String kmNum;
    /**
     * Held as text; ColorData keeps both names and numeric ids, and nothing here says which of
     * them is stored.
     */
    private String carColor;
    private String firstReg;
    /**
     * The two area parts are set separately, and nothing here checks that they agree.
     */
    private String regAreaP;
    private String regAreaC;
    /**
     * Text only, so any price arithmetic or sorting needs parsing first.
     */
    private String sellerPrice;
    /**
     * carImageFileName and imgId are independent; setting one does not update the other.
     */
    private String carImageFileName;
    private String imgId;
    private String carGearboxType;
    /**
     * The date fields carry no format rule here. Comparing them as text orders them correctly only
     * when every value uses the same fixed-width layout, such as yyyy-MM-dd.
     */
    private String ciDate;
    private String getmiDate;
    private String annualCheck;
    /**
     * Stored as text; this class does not interpret any of its code values.
     */
    private String qa;
    private String isSellLicense;
    private String description;
    /**
     * No length or character check is made on the VIN.
     */
    private String carVin;
    private String userMobile;
    /**
     * carSource and syncType are free text here; no set of allowed values is enforced.
     */
    private String carSource;
    private String userId;
    private String createTime;
    private String syncType;
    /**
     * Parse before any distance math. Double.parseDouble throws NullPointerException on null and
     * NumberFormatException on blank text.
     */
    private String lng;               //经度
    private String lat;               //纬度

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public String getChekuanid() {
        return chekuanid;
    }

    public void setChekuanid(String chekuanid) {
        this.chekuanid = chekuanid;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getCarTitle() {
        return carTitle;
    }

    public void setCarTitle(String carTitle) {
        this.carTitle = carTitle;
    }

    public String getKmNum() {
        return kmNum;
    }

    public void setKmNum(String kmNum) {
        this.kmNum = kmNum;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getFirstReg() {
        return firstReg;
    }

    public void setFirstReg(String firstReg) {
        this.firstReg = firstReg;
    }

    public String getRegAreaP() {
        return regAreaP;
    }

    public void setRegAreaP(String regAreaP) {
        this.regAreaP = regAreaP;
    }

    public String getRegAreaC() {
        return regAreaC;
    }

    public void setRegAreaC(String regAreaC) {
        this.regAreaC = regAreaC;
    }

    public String getSellerPrice() {
        return sellerPrice;
    }

    public void setSellerPrice(String sellerPrice) {
        this.sellerPrice = sellerPrice;
    }

    public String getCarImageFileName() {
        return carImageFileName;
    }

    public void setCarImageFileName(String carImageFileName) {
        this.carImageFileName = carImageFileName;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getCarGearboxType() {
        return carGearboxType;
    }

    public void setCarGearboxType(String carGearboxType) {
        this.carGearboxType = carGearboxType;
    }

    public String getCiDate() {
        return ciDate;
    }

    public void setCiDate(String ciDate) {
        this.ciDate = ciDate;
    }

    /**
     * The field getmiDate yields the accessor getGetmiDate, and bean introspection still reports
     * the property as getmiDate.
     */
    public String getGetmiDate() {
        return getmiDate;
    }

    public void setGetmiDate(String getmiDate) {
        this.getmiDate = getmiDate;
    }

    public String getAnnualCheck() {
        return annualCheck;
    }

    public void setAnnualCheck(String annualCheck) {
        this.annualCheck = annualCheck;
    }

    public String getQa() {
        return qa;
    }

    public void setQa(String qa) {
        this.qa = qa;
    }

    public String getIsSellLicense() {
        return isSellLicense;
    }

    public void setIsSellLicense(String isSellLicense) {
        this.isSellLicense = isSellLicense;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCarVin() {
        return carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getCarSource() {
        return carSource;
    }

    public void setCarSource(String carSource) {
        this.carSource = carSource;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSyncType() {
        return syncType;
    }

    public void setSyncType(String syncType) {
        this.syncType = syncType;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
