package com.ixmetia.ixvovia.bean;

/**
 * 品牌：brand_id、name、brand_py，与 com.ixmetia.car.bean.CarBrand 相同。
 */
public class CarBrand extends com.ixmetia.car.bean.CarBrand {
	private static final long serialVersionUID = 1L;
}
