/*
 * A hot-recommendation card with a title, image url and search condition, plus an int show type
 * and a description text.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * 车次热门推荐
 */
public class CarTypeHot implements Serializable {

	private static final long serialVersionUID = 3290122656976052428L;

	public String title; // 标题
	public String imageUrl;// 头图
	public int show; // 类型
	public String condition; // 搜索条件
	public String detail;// 描述
}
