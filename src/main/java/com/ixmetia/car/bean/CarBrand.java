package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * A car brand: id, name and pinyin (brand lists, hot brands).
 * The legacy screens read the same values under older accessor names (getBrand/getCode/getBrandId, getBrandName/getBrand_name,
 * getBrandPy).
 */
public class CarBrand implements Serializable {

	public String brand_id;
	public String name;
	public String brand_py;

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrand_py() {
		return brand_py;
	}

	public String getBrandId() {
		return brand_id;
	}

	public String getBrand() {
		return brand_id;
	}

	public String getCode() {
		return brand_id;
	}

	public String getBrandName() {
		return name;
	}

	public String getBrand_name() {
		return name;
	}

	public String getBrandPy() {
		return brand_py;
	}
}
