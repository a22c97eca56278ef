package com.ixmetia.car.model.dto;

// 检测是否被转单
public class TransferDto {
	/**
	 * An int flag, not a boolean.
	 */
	public int is_transfer; //是否被转单
	public String car_id; // 车ID
	/**
	 * A string value, not a number.
	 */
	public String city_to; // 转单后的城市（城市ID）
}
