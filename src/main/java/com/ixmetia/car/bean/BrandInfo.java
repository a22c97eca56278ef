package com.ixmetia.car.bean;

import java.util.List;

/**
 * A brand with its model groups (brand json cache). It is a CarBrand so the brand list adapters
 * show it: getBrand/getBrand_name return its own fields, brand_py is CarBrand's.
 */
public class BrandInfo extends CarBrand {

	public String brand;
	public String brand_name;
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
