/*
 * One summary entry of certification information, held as five strings with plain getters and
 * setters and no validation.
 */
package com.ixmetia.car.bean;

/**
 * 质保信息摘要
 *
 */
public class CarDetailCertificationSummaryInfoBean {

    private String litemKey;
    private String litemName;
    /**
     * The counts are text, so callers must parse them before any arithmetic; a null or non-numeric
     * value passes through unchanged.
     */
    private String totalNum;
    private String notOkNum;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Declared after its accessors, which Java allows because methods can use fields declared
     * anywhere in the class.
     */
    private String url;

    public String getLitemKey() {
        return litemKey;
    }

    public void setLitemKey(String litemKey) {
        this.litemKey = litemKey;
    }

    public String getLitemName() {
        return litemName;
    }

    public void setLitemName(String litemName) {
        this.litemName = litemName;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getNotOkNum() {
        return notOkNum;
    }

    public void setNotOkNum(String notOkNum) {
        this.notOkNum = notOkNum;
    }
}
