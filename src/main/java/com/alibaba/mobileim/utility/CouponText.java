/*
 * Shared constants for coupon display: two keys for draw state and the Chinese prompt texts, one a
 * format that takes the drawn count.
 */
package com.alibaba.mobileim.utility;

public class CouponText {

	public final static String drawedNumKey="drawed_num";
	public final static String hasDrawableTicketKey="has_drawable_ticket";
	
	public final static String newCouponAvailable="有新优惠券可领";
	public final static String noCouponInfo="当前无优惠券信息";
	public final static String drawnCouponFormat="已领%d张优惠券";
	
}
