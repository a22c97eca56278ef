package com.ixmetia.car.bean;

import java.io.Serializable;

public class CarDetailService implements Serializable {

	private String describe;
	private String icon;

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
