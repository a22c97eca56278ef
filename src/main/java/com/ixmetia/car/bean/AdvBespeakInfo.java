package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * Booking of a car with an advisor.
 */
public class AdvBespeakInfo implements Serializable {

	private String time;
	private AdvInfo advisor_info;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public AdvInfo getAdvisor_info() {
		return advisor_info;
	}

	public void setAdvisor_info(AdvInfo advisor_info) {
		this.advisor_info = advisor_info;
	}

	public static class AdvInfo implements Serializable {
		private String name;
		private String grade;
		private String phone;

		public String getName() {
			return name;
		}

		public String getGrade() {
			return grade;
		}

		public String getPhone() {
			return phone;
		}
	}
}
