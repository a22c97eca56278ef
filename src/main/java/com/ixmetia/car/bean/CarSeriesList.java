/*
 * Keeps one CarSeries and an ArrayList of CarSeries side by side; nothing links them, so the
 * single item need not appear in the list. The list uses the concrete ArrayList type, so the
 * setter accepts no other List implementation.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CarSeriesList implements Serializable {

    private static final long serialVersionUID = -3230780461795798084L;
    private CarSeries carSeries;
    private ArrayList<CarSeries> carSeriesList;

    public CarSeries getCarSeries() {
        return carSeries;
    }

    public void setCarSeries(CarSeries carSeries) {
        this.carSeries = carSeries;
    }

    public ArrayList<CarSeries> getCarSeriesList() {
        return carSeriesList;
    }

    public void setCarSeriesList(ArrayList<CarSeries> carSeriesList) {
        this.carSeriesList = carSeriesList;
    }
}
