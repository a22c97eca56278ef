package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * User data in the login reply (userinfo).
 */
public class UserInfo implements Serializable {

	private String uid;
	private String mobile;
	private String sex;
	private String nick;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
}
