/*
 * Response wrapper whose data carries one is_user_exist value as a raw string.
 */
package com.ixmetia.car.bean;

/**
 * 检测手机号码的返回实体
 */
public class CaptcharResult extends BaseResult{

	private Key data;
	
	public Key getData() {
		return data;
	}

	public void setData(Key data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so each instance is tied to an enclosing CaptcharResult.
	 */
	public class Key{
		private String is_user_exist;

		public String getIs_user_exist() {
			return is_user_exist;
		}

		public void setIs_user_exist(String is_user_exist) {
			this.is_user_exist = is_user_exist;
		}

	}
}
