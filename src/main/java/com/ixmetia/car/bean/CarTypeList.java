/*
 * Keeps one CarType and an ArrayList of CarType side by side, with nothing linking the single item
 * to the list. The setter accepts only the concrete ArrayList type.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CarTypeList implements Serializable {

    private static final long serialVersionUID = 2465321493882854506L;
    private CarType carType;
    private ArrayList<CarType> carTypeList;

    public CarType getCarType() {
        return carType;
    }

    public void setCarType(CarType carType) {
        this.carType = carType;
    }

    public ArrayList<CarType> getCarTypeList() {
        return carTypeList;
    }

    public void setCarTypeList(ArrayList<CarType> carTypeList) {
        this.carTypeList = carTypeList;
    }
}
