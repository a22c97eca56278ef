/*
 * Serializable city entry with an id and a name, held in ProvinceBean city lists.
 */
package com.ixmetia.ixvovia.bean;

import java.io.Serializable;

public class CityBean implements Serializable {
	private static final long serialVersionUID = -8697544995935716529L;
	public String id;
	public String name;
}
