package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * 一张图片的地址
 */
public class ImageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imagePath;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
