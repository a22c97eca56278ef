/*
 * Carries one car's model, mileage, city, registration time and valuation as strings between
 * Android components by implementing Parcelable. Callers fill it through setters after the
 * no-argument constructor. writeToParcel flattens the five fields, and CREATOR rebuilds a copy
 * through the protected Parcel constructor, which must read them back in the same order.
 */
package com.ixmetia.car.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CarInfoBean implements Parcelable{
    private String carModel;           //车型名称
    private String kilometers;           //公里数
    private String city;                 //城市信息
    private String years;                 //上牌时间
    private String evaluation;            //评估金额
    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getKilometers() {
        return kilometers;
    }

    public void setKilometers(String kilometers) {
        this.kilometers = kilometers;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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


    /**
     * Android finds this public static field by name when unparcelling, so it must stay named
     * CREATOR.
     */
    public static final Creator<CarInfoBean> CREATOR = new Creator<CarInfoBean>() {
        @Override
        public CarInfoBean createFromParcel(Parcel in) {
            return new CarInfoBean(in);
        }

        @Override
        public CarInfoBean[] newArray(int size) {
            return new CarInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this write order identical to the reads in the protected constructor. A new field must
     * be appended in both places, or every later string shifts into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carModel);
        dest.writeString(kilometers);
        dest.writeString(city);
        dest.writeString(years);
        dest.writeString(evaluation);

    }

    public CarInfoBean(){

    }
    protected CarInfoBean(Parcel in) {

        carModel = in.readString();
        kilometers = in.readString();
        city = in.readString();
        years = in.readString();
        evaluation = in.readString();
    }
}
