package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The cached brand list.
 */
public class BrandJson implements Serializable {

	private List<BrandInfo> data;

	public List<BrandInfo> getData() {
		return data;
	}

	public void setData(List<BrandInfo> data) {
		this.data = data;
	}
}
