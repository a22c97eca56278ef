/*
 * Collects the vehicle details a request needs as strings: model, engine number, city, mileage,
 * registration date, valuation, VIN and plate. Only getCity transforms its value; every other
 * accessor passes the stored string through unchanged.
 */
package com.ixmetia.car.finance.bean;

import java.net.URLEncoder;

public class requestBean {
        private String carModel;           //车型名称，例如 "奥迪AQ5"
        private String engineNo;           //车辆发动机号
        private String city;               //城市
        private String kilometers;         //公里数，例如"4444.44"
        private String years;              //上牌日期，例如"2016-11-03"
        private String evaluation;         //评估金额
        private String vinNo;              //车辆ID
        private String plateNo;

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    /**
     * Encodes on each read while the setter stores the raw text, e.g. "San Jose" becomes
     * "San+Jose". Passing the result back to setCity would encode twice, turning "a+b" into
     * "a%2Bb". The one-argument encode uses the platform's default charset.
     */
    public String getCity() {
        return URLEncoder.encode(city);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getKilometers() {
        return kilometers;
    }

    public void setKilometers(String kilometers) {
        this.kilometers = kilometers;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getVinNo() {
        return vinNo;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }
}
