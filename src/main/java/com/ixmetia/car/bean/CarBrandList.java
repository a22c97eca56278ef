/*
 * Holds one CarBrand together with a list of CarBrand entries. The getter hands back the stored
 * list itself, so changes made through it alter this object.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 顶级品牌Model
 * 
 */
public class CarBrandList implements Serializable {
	private static final long serialVersionUID = -6587796203882017422L;
	private CarBrand carBrand;
	private ArrayList<CarBrand> carBrandList;

	public CarBrand getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(CarBrand carBrand) {
		this.carBrand = carBrand;
	}

	public ArrayList<CarBrand> getCarBrandList() {
		return carBrandList;
	}

	public void setCarBrandList(ArrayList<CarBrand> carBrandList) {
		this.carBrandList = carBrandList;
	}

}
