/*
 * Carries one car record from the advertising-car interface as plain text fields with getters and
 * setters. It does no parsing or validation, so ids, dates and prices stay in whatever string form
 * they were set.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 *
 * 广告车接口车对象
 */
public class AdvCarInfo implements Serializable {

	/**
	 * The fixed version id keeps serialized instances readable after compatible field changes.
	 * Changing the number makes previously serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = -5460052931291024722L;
	private String car_id;
	private String car_title;
	private String car_logo;
	private String car_certification;
	private String first_reg;
	/**
	 * The price is kept as a String, so any arithmetic or sorting on it needs the caller to parse
	 * it first and handle null or non-numeric text.
	 */
	private String seller_price;
	private String reg_area_shi;
	private String trade_id;
	private String car_type;
	private String cert_type;

	public String getCert_type() {
		return cert_type;
	}

	public void setCert_type(String cert_type) {
		this.cert_type = cert_type;
	}

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public String getTrade_id() {
		return trade_id;
	}

	public void setTrade_id(String trade_id) {
		this.trade_id = trade_id;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getCar_title() {
		return car_title;
	}

	public void setCar_title(String car_title) {
		this.car_title = car_title;
	}

	public String getCar_logo() {
		return car_logo;
	}

	public void setCar_logo(String car_logo) {
		this.car_logo = car_logo;
	}

	public String getCar_certification() {
		return car_certification;
	}

	public void setCar_certification(String car_certification) {
		this.car_certification = car_certification;
	}

	public String getFirst_reg() {
		return first_reg;
	}

	public void setFirst_reg(String first_reg) {
		this.first_reg = first_reg;
	}

	public String getSeller_price() {
		return seller_price;
	}

	public void setSeller_price(String seller_price) {
		this.seller_price = seller_price;
	}

	public String getReg_area_shi() {
		return reg_area_shi;
	}

	public void setReg_area_shi(String reg_area_shi) {
		this.reg_area_shi = reg_area_shi;
	}

}
