package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * The logged-in user kept by UserUtils.
 */
public class User implements Serializable {

	private String id;
	private String accountNum;
	private String sex;
	private String nickName;
	private String name;
	private boolean appointment;
	private int is_erp;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccountNum() {
		return accountNum;
	}

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isAppointment() {
		return appointment;
	}

	public void setAppointment(boolean appointment) {
		this.appointment = appointment;
	}

	public int getIs_erp() {
		return is_erp;
	}

	public void setIs_erp(int is_erp) {
		this.is_erp = is_erp;
	}
}
