package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * An article on the explore tab: title, page url and picture.
 */
public class FindItem implements Serializable {

	private String name;
	private String url;
	private String image_path;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage_path() {
		return image_path;
	}

	public void setImage_path(String image_path) {
		this.image_path = image_path;
	}
}
