package com.ixmetia.car.bean;

/**
 * The city as the car screens read it: the fields of ixvovia's CityBean with accessors.
 */
public class CityBean extends com.ixmetia.ixvovia.bean.CityBean {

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
}
