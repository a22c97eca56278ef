package com.ixmetia.car.bean;

import java.io.Serializable;

public class CarDetailSummaryComment implements Serializable {

	private String name;
	private String desc;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
