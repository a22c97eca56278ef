/*
 * Holds one assessed item: its key, its name, the total, normal and abnormal counts as strings,
 * and a link. Nothing here keeps the counts consistent with each other.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * 评估分项汇总
 */
public class CarDetailCertSummaryInfo implements Serializable{

	/**
	 * All fields are Strings, so serialization needs nothing more.
	 */
	private static final long serialVersionUID = 6410431006970738159L;

	// 分项的key
	private String litem_key;
	// 分项的名称
	private String litem_name;
	// 全部数量
	private String total_num;
	// 正常数量
	private String ok_num;
	// 非正常数量
	private String not_ok_num;
	// 模块的链接
	private String url;
	
	public String getLitem_key() {
		return litem_key;
	}

	public void setLitem_key(String litem_key) {
		this.litem_key = litem_key;
	}

	public String getLitem_name() {
		return litem_name;
	}

	public void setLitem_name(String litem_name) {
		this.litem_name = litem_name;
	}

	public String getTotal_num() {
		return total_num;
	}

	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}

	public String getOk_num() {
		return ok_num;
	}

	public void setOk_num(String ok_num) {
		this.ok_num = ok_num;
	}

	public String getNot_ok_num() {
		return not_ok_num;
	}

	public void setNot_ok_num(String not_ok_num) {
		this.not_ok_num = not_ok_num;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * An explicit no-argument constructor, the only constructor, so instances start with every
	 * field null.
	 */
	public CarDetailCertSummaryInfo() {}

	

	@Override
	public String toString() {
		// Fields print unquoted, so a null and the text "null" look the same.
		return "CarDetailCertSummaryInfo [litem_key=" + litem_key
				+ ", litem_name=" + litem_name + ", total_num=" + total_num
				+ ", ok_num=" + ok_num + ", not_ok_num=" + not_ok_num
				+ ", url=" + url + "]";
	}
}
