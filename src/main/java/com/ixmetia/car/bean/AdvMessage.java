package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * A message to an advisor: type "1" system, "2" car; ext holds the whole record as JSON.
 */
public class AdvMessage implements Serializable {

	private String type;
	private String content;
	private String timeCreate;
	private String ext;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTimeCreate() {
		return timeCreate;
	}

	public void setTimeCreate(String timeCreate) {
		this.timeCreate = timeCreate;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}
}
