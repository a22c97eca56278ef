/*
 * A hot-recommendation card holding a title, a header image url and a search condition, all as
 * public text.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * 车次热门推荐
 */
public class CarModelHot implements Serializable {

	private static final long serialVersionUID = 3290122656976052428L;

	public String title; // 标题
	public String imageUrl;// 头图
	public String condition; // 搜索条件
}
