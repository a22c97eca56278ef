package com.ixmetia.car.bean;

import java.util.List;

/**
 * Reply of the favourites list request: one page of collected cars.
 */
public class MyCollectionResult extends BaseResult {

	private List<MyCollection> data;

	public List<MyCollection> getData() {
		return data;
	}

	public void setData(List<MyCollection> data) {
		this.data = data;
	}
}
