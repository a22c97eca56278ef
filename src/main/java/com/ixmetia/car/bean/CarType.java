package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * A car model of a series, with its series name for grouping.
 */
public class CarType implements Serializable {

	private String model;
	private String model_name;
	private String carTypeName;
	private String carseriseName;

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getModel_name() {
		return model_name;
	}

	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	public String getCarseriseName() {
		return carseriseName;
	}

	public void setCarseriseName(String carseriseName) {
		this.carseriseName = carseriseName;
	}
}
