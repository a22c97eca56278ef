/*
 * Pairs the currently chosen CarAge with the full list it was picked from. Serializing it succeeds
 * only if CarAge is serializable too.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车年代符合数据
 */
public class CarAgeList implements Serializable{
	private static final long serialVersionUID = -3154317801647545872L;
	//当前选中的车年代
	private CarAge carAge;
	//车年代列表
	private ArrayList<CarAge> carAgeList;
	
	public CarAge getCarAge() {
		return carAge;
	}
	public void setCarAge(CarAge carAge) {
		this.carAge = carAge;
	}
	public ArrayList<CarAge> getCarAgeList() {
		return carAgeList;
	}
	public void setCarAgeList(ArrayList<CarAge> carAgeList) {
		this.carAgeList = carAgeList;
	}
}
