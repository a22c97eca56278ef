/*
 * Serializable address entry holding an id, a name, the addressPy string and a list of
 * ProvinceBean entries.
 */
package com.ixmetia.ixvovia.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressInfoBean implements Serializable {
	private static final long serialVersionUID = 5324114248595893030L;
	public String addressPy;
	public String id;
	public String name;

	public ArrayList<ProvinceBean> provinceBeanList;
}
