package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of the recommended-cars request (RECOMMEND_CAR); cached whole for the day by UserUtils.
 */
public class RecommendResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<RecommendCar> recomment_car;
}
