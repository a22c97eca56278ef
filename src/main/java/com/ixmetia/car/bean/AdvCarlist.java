/*
 * Groups an advertising car's info, its booking details and a message into one serializable
 * object. No constructor fills them, so each part stays null until its setter is called.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * 车对象
 */
public class AdvCarlist implements Serializable {

	private static final long serialVersionUID = 5182237030383465689L;
	private AdvCarInfo car_info;
	private AdvBespeakInfo bespeak_info;
	private AdvMessage msg;

	public AdvCarInfo getCar_info() {
		return car_info;
	}

	public void setCar_info(AdvCarInfo car_info) {
		this.car_info = car_info;
	}

	public AdvBespeakInfo getBespeak_info() {
		return bespeak_info;
	}

	public void setBespeak_info(AdvBespeakInfo bespeak_info) {
		this.bespeak_info = bespeak_info;
	}

	public AdvMessage getMsg() {
		return msg;
	}

	public void setMsg(AdvMessage msg) {
		this.msg = msg;
	}
}
