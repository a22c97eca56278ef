package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * A merchant (a dealer's broker) a car can be issued for: found by SearchMerchantActivity, handed back to the
 * issue screen, whose car then goes out under the merchant's id and mobile.
 */
public class MerchantBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String storeId;
	private String name;
	private String moblie;
	private String phone;
	private String address;

	public String getId() {
		return id;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getName() {
		return name;
	}

	public String getMoblie() {
		return moblie;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}
}
