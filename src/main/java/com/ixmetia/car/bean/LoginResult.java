package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * Login reply: {token, userinfo, advisorinfo}.
 */
public class LoginResult implements Serializable {

	public String token;
	private UserInfo userinfo;
	private Advisorinfo advisorinfo;

	public UserInfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(UserInfo userinfo) {
		this.userinfo = userinfo;
	}

	public Advisorinfo getAdvisorinfo() {
		return advisorinfo;
	}

	public void setAdvisorinfo(Advisorinfo advisorinfo) {
		this.advisorinfo = advisorinfo;
	}
}
