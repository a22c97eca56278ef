package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * Car detail reply, data holds the car.
 */
public class CarDetailInfo implements Serializable {

	private CarDetailJsonData data;

	public CarDetailJsonData getData() {
		return data;
	}

	public void setData(CarDetailJsonData data) {
		this.data = data;
	}
}
