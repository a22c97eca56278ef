package com.ixmetia.car.bean;

import java.util.ArrayList;

/**
 * A province (or a city row in the city list) as the car screens read it: ixvovia's ProvinceBean with accessors.
 */
public class ProvinceBean extends com.ixmetia.ixvovia.bean.ProvinceBean {

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAddressFlag() {
		return addressFlag;
	}

	public void setAddressFlag(int addressFlag) {
		this.addressFlag = addressFlag;
	}

	public String getProvincePy() {
		return provincePy;
	}

	public void setProvincePy(String provincePy) {
		this.provincePy = provincePy;
	}

	public ArrayList<com.ixmetia.ixvovia.bean.CityBean> getCityBeanList() {
		return cityBeanList;
	}
}
