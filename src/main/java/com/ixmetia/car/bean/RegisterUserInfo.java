package com.ixmetia.car.bean;

import java.io.Serializable;

public class RegisterUserInfo implements Serializable {

	private int err_code;
	private String err_msg;
	private User data;

	public int getErr_code() {
		return err_code;
	}

	public void setErr_code(int err_code) {
		this.err_code = err_code;
	}

	public String getErr_msg() {
		return err_msg;
	}

	public void setErr_msg(String err_msg) {
		this.err_msg = err_msg;
	}

	public User getData() {
		return data;
	}

	public void setData(User data) {
		this.data = data;
	}
}
