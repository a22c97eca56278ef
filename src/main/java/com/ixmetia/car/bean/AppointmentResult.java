/*
 * Response wrapper whose data holds an Advisorinfo and a UserInfo, with both levels Serializable.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * 预约接口返回的用户数据
 */
public class AppointmentResult extends BaseResult implements Serializable {

	private static final long serialVersionUID = -2858737977385715137L;

	private UserInfoData data;
	
	public UserInfoData getData() {
		return data;
	}

	public void setData(UserInfoData data) {
		this.data = data;
	}

	/**
	 * Not static, so each instance keeps a hidden reference to its outer AppointmentResult, and
	 * serializing it also serializes that outer object.
	 */
	public class UserInfoData implements Serializable{
		private static final long serialVersionUID = -2340058870893273918L;
		private Advisorinfo advisorinfo;
		private UserInfo userinfo;
		
		public Advisorinfo getAdvisorinfo() {
			return advisorinfo;
		}
		public void setAdvisorinfo(Advisorinfo advisorinfo) {
			this.advisorinfo = advisorinfo;
		}
		public UserInfo getUserinfo() {
			return userinfo;
		}
		public void setUserinfo(UserInfo userinfo) {
			this.userinfo = userinfo;
		}
		
	}

}
