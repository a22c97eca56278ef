package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * 二手车成交信息
 */
public class CarSearchItemTrade implements Serializable {

	/**
	 * mode holds text codes such as "-1" or "2", so compare it as a string.
	 */
	private static final long serialVersionUID = 6185499467606463896L;

	/**
	 * 成交ID
	 */
	public String id;

	/**
	 * 二手车ID
	 */
	public String car_id;

	/**
	 * 类型： -1:具体二手车信息不是这条 0.钱到款 1.定金 2.一折出
	 */
	public String mode;
}
