package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * The trade part of a recommended car (RecommendCar.trade).
 */
public class RecommendCarTradeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id; // 交易 id
	public String car_id;
}
