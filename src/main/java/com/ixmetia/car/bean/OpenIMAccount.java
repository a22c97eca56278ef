package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * OpenIM account of the user (passwrod spelled as the callers read it).
 */
public class OpenIMAccount implements Serializable {

	private String id;
	private String passwrod;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPasswrod() {
		return passwrod;
	}

	public void setPasswrod(String passwrod) {
		this.passwrod = passwrod;
	}
}
