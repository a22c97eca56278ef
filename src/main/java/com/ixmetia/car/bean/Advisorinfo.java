/*
 * Keeps one advisor flag, stored as text, that records whether a booking order has been placed,
 * and exposes it through toString.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * 
 * 顾问数据对象
 */
public class Advisorinfo implements Serializable {
	private static final long serialVersionUID = -1353327533869285229L;
	// 是否已经下单 0--未下单 1--已下单
	private String if_have_do_bespeak;

	public String getIf_have_do_bespeak() {
		return if_have_do_bespeak;
	}

	public void setIf_have_do_bespeak(String if_have_do_bespeak) {
		this.if_have_do_bespeak = if_have_do_bespeak;
	}

	@Override
	public String toString() {
		// For a flag of "1" this prints Advisorinfo{if_have_do_bespeak='1'}.
		return "Advisorinfo{" + "if_have_do_bespeak='" + if_have_do_bespeak
				+ '\'' + '}';
	}
}
