package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * Reply of the numbered API: status "1" is success, info the message.
 */
public class BaseResult implements Serializable {

	private String status;
	private String info;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
