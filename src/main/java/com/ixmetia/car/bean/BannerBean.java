/*
 * A home page banner entry, holding its image path, display name and target url as public text
 * fields.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * 首页 Banner
 */
public class BannerBean implements Serializable{

	private static final long serialVersionUID = 1863105984531211701L;
	public String image_path;
    public String name;
    public String url;

}
