package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一组图片，作为 Intent 的 extra 传给大图浏览
 */
public class ImageBeansList implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<ImageBean> imageBeans;

	public ArrayList<ImageBean> getImageBeans() {
		return imageBeans;
	}

	public void setImageBeans(ArrayList<ImageBean> imageBeans) {
		this.imageBeans = imageBeans;
	}
}
