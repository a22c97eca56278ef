/*
 * Carries one saved car entry as plain strings plus the seller as a nested ShopBean, exposed
 * through getter and setter pairs with no logic or checks. Every value, including prices, mileage
 * and registration year, enters and leaves as text that callers must parse. Because both this
 * class and ShopBean implement Serializable, an instance and its seller can go through Java
 * serialization together.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

public class MyCollection implements Serializable {
	private String status;
	private String car_id;
	private String name;
	private String car_certification;//认证车
	private String cert_type;//认证车类型
	private String logo;
	/**
	 * Both prices are strings, so comparing or formatting them needs a numeric parse that can fail
	 * on non-numeric text.
	 */
	private String seller_price;
	private String newcarprice;
	private String km_num;
	/**
	 * Registration year is text as well; no range or format is enforced here.
	 */
	private String first_reg_year;
	private String reg_area_shi;
	private String trade_id;
	private String is_prospec;

	private String car_source_user_type;//车源类型
	/**
	 * Public and without accessors, unlike the other fields. It is the only non-string field, and
	 * its type is Serializable, so it is written along with this object.
	 */
	public ShopBean user_b;

	private String factory_qa_range_type;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCar_certification() {
		return car_certification;
	}

	public void setCar_certification(String car_certification) {
		this.car_certification = car_certification;
	}

	public String getCert_type() {
		return cert_type;
	}

	public void setCert_type(String cert_type) {
		this.cert_type = cert_type;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getSeller_price() {
		return seller_price;
	}

	public void setSeller_price(String seller_price) {
		this.seller_price = seller_price;
	}

	public String getNewcarprice() {
		return newcarprice;
	}

	public void setNewcarprice(String newcarprice) {
		this.newcarprice = newcarprice;
	}

	public String getKm_num() {
		return km_num;
	}

	public void setKm_num(String km_num) {
		this.km_num = km_num;
	}

	public String getFirst_reg_year() {
		return first_reg_year;
	}

	public void setFirst_reg_year(String first_reg_year) {
		this.first_reg_year = first_reg_year;
	}

	public String getReg_area_shi() {
		return reg_area_shi;
	}

	public void setReg_area_shi(String reg_area_shi) {
		this.reg_area_shi = reg_area_shi;
	}

	public String getIs_prospec() {
		return is_prospec;
	}

	public void setIs_prospec(String is_prospec) {
		this.is_prospec = is_prospec;
	}

	public String getCar_source_user_type() {
		return car_source_user_type;
	}

	public void setCar_source_user_type(String car_source_user_type) {
		this.car_source_user_type = car_source_user_type;
	}

	public String getFactory_qa_range_type() {
		return factory_qa_range_type;
	}

	public void setFactory_qa_range_type(String factory_qa_range_type) {
		this.factory_qa_range_type = factory_qa_range_type;
	}
}
