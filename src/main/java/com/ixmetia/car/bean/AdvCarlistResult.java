/*
 * Response wrapper that adds a list of AdvCarlist entries as data to the fields it inherits from
 * BaseResult.
 */
package com.ixmetia.car.bean;

import java.util.List;

/**
 * 广告列表数据
 */
public class AdvCarlistResult extends BaseResult {

	/**
	 * 广告列表数据
	 */
	private List<AdvCarlist> data;

	public List<AdvCarlist> getData() {
		return data;
	}

	public void setData(List<AdvCarlist> data) {
		this.data = data;
	}
	
	

}
