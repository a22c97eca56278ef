/*
 * Keeps one FindCar and an ArrayList of FindCar side by side, with nothing linking the single item
 * to the list. The setter accepts only the concrete ArrayList type.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FindCarList implements Serializable {

    private static final long serialVersionUID = -3271122192163672166L;
    private FindCar findCar;
    private ArrayList<FindCar> findCarList;

    public FindCar getFindCar() {
        return findCar;
    }

    public void setFindCar(FindCar findCar) {
        this.findCar = findCar;
    }

    public ArrayList<FindCar> getFindCarList() {
        return findCarList;
    }

    public void setFindCarList(ArrayList<FindCar> findCarList) {
        this.findCarList = findCarList;
    }
}
