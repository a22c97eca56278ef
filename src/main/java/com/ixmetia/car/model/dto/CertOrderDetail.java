/*
 * Serializable, string-only record of one certification order's full detail, adding timing, refund
 * and code fields; it is a separate class, not a subclass of CertOrder.
 */
package com.ixmetia.car.model.dto;

import java.io.Serializable;

public class CertOrderDetail implements Serializable{
	private static final long serialVersionUID = 3808485264827435883L;
	public String order_id;
    public String shop_name;
    /**
     * Spelled goods_name here but good_name in CertOrder.
     */
    public String goods_name;
    public String order_time;
    public String use_time;
    public String validity;
    public String order_amount;
    public String refund_account;
    public String refund_amount;
    public String refund_reason;
    public String refund_time;
    public String order_sn;
    public String code;
    public String address;
    public String report_url;
    public String consult_tel;
    public String code_status;
}
