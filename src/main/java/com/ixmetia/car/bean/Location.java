package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * Where the car can be seen.
 */
public class Location implements Serializable {

	private String address;
	private String lng;
	private String lat;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}
}
