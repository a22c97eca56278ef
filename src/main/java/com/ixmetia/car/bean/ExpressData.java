/*
 * Express car data, holding an array of price texts and a list of BrandInfo entries as public
 * fields.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 快车数据对象
 */
public class ExpressData implements Serializable {

	private static final long serialVersionUID = -7877525168603563460L;
	public String[] price;
	public List<BrandInfo> brands;

}
