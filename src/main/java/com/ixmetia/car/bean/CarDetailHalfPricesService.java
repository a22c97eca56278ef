package com.ixmetia.car.bean;

import java.io.Serializable;

public class CarDetailHalfPricesService implements Serializable {

	private String name;
	private String desc;
	private String seller_price_half;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getSeller_price_half() {
		return seller_price_half;
	}

	public void setSeller_price_half(String seller_price_half) {
		this.seller_price_half = seller_price_half;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
