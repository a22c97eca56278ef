/*
 * Serializable province with id, name, addressFlag, provincePy and its cities as a list of
 * CityBean entries.
 */
package com.ixmetia.ixvovia.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceBean implements Serializable {
	private static final long serialVersionUID = 1651482312489244589L;
	public String id;
	public String name;

	public int addressFlag;
	public String provincePy;
	public ArrayList<CityBean> cityBeanList;
}
