/*
 * Serializable, logic-free record of one certification order summary, with every value, including
 * the amount, kept as a String.
 */
package com.ixmetia.car.model.dto;

import java.io.Serializable;

public class CertOrder implements Serializable {
	private static final long serialVersionUID = 760940136069965788L;
    public String order_id;
    public String shop_name;
    public String good_name;
    public String order_amount;
    public String address;
    public String report_url;
    public String status;
    public String consult_tel;

}
