package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * A model year of a series.
 */
public class CarAge implements Serializable {

	private String caryear;

	public String getCaryear() {
		return caryear;
	}

	public void setCaryear(String caryear) {
		this.caryear = caryear;
	}
}
