package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * 
 *  闪客数据对象
 * 
 */
public class BlinkData implements Serializable{

	/**
	 * 闪客ID
	 */
	public String id;

	/**
	 * 闪客图片
	 */
	public String pic;

	/**
	 * 闪客目标文字
	 */
	public String target_title;

	/**
	 * 闪客目标url
	 */
	public String target_url;
}
