package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A brand with its model groups (brand json cache).
 */
public class BrandInfo implements Serializable {

	public String brand;
	public String brand_name;
	public String brand_py;
	private List<BrandModel> model_list;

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

	public String getBrand_py() {
		return brand_py;
	}

	public void setBrand_py(String brand_py) {
		this.brand_py = brand_py;
	}

	public List<BrandModel> getModel_list() {
		return model_list;
	}

	public void setModel_list(List<BrandModel> model_list) {
		this.model_list = model_list;
	}
}
