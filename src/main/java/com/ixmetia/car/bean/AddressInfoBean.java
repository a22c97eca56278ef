package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A hot city of the older city picker, with the rows its list opens.
 */
public class AddressInfoBean implements Serializable {

	private static final long serialVersionUID = 5324114248595893031L;
	private String id;
	private String name;
	private ArrayList<ProvinceBean> provinceBeanList;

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

	public ArrayList<ProvinceBean> getProvinceBeanList() {
		return provinceBeanList;
	}

	public void setProvinceBeanList(ArrayList<ProvinceBean> provinceBeanList) {
		this.provinceBeanList = provinceBeanList;
	}
}
