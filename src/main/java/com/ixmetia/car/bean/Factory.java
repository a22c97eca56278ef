package com.ixmetia.car.bean;

import com.ixmetia.car.model.dto.ModelDTO;

/**
 * A series (model) of a brand, grouped by factory. It is a ModelDTO so the series list adapter
 * shows it (by name, which that adapter fills from model_name).
 */
public class Factory extends ModelDTO {

	private String factory;
	private String brand;
	private String brand_name;
	private String model;
	private String model_name;

	public String getFactory() {
		return factory;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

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
}
