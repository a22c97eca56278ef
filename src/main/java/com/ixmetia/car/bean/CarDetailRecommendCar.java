/*
 * Groups recommended cars: a total count kept as text and a list of CarDetailSameCar entries, with
 * plain accessors and a toString for logging.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.List;

public class CarDetailRecommendCar implements Serializable {

    private static final long serialVersionUID = 9168520848506690423L;
    /**
     * Nothing here keeps it equal to cars.size(), so a value of "12" next to a three-car list is
     * accepted.
     */
    private String total_num;
    private List<CarDetailSameCar> cars;

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public List<CarDetailSameCar> getCars() {
        return cars;
    }

    public void setCars(List<CarDetailSameCar> cars) {
        this.cars = cars;
    }

    @Override
    public String toString() {
        return "CarDetailRecommendCar [total_num=" + total_num + ", cars=" + cars + "]";
    }

}
