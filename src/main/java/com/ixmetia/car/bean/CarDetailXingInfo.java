package com.ixmetia.car.bean;

import java.io.Serializable;

public class CarDetailXingInfo implements Serializable {

	private String degree;
	private String url;
	private String icon;

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
