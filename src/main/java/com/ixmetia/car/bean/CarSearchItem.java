/*
 * An item for the favourites and recently viewed lists, combining an ad part, a trade part and a
 * car part.
 */
package com.ixmetia.car.bean;

import com.google.gson.JsonObject;

/**
 * 收藏列表和最近浏览的bean
 */
public class CarSearchItem extends BaseDTO {
	private static final long serialVersionUID = 9082888690832507403L;

	/**
	 * 广告
	 */
	public CarSearchItemAd ad;

	/**
	 * 二手车成交信息
	 */
	public CarSearchItemTrade trade;

	/**
	 * 二手车基本信息
	 */
	public CarSearchItemCar car;

	@Override
	public boolean equals(Object o) {
		// Equality and hashing both use only trade.id, so two items with the same trade id count
		// as one entry in a set even if their car or ad parts differ. Trade and its id must be set
		// before an item is compared or hashed.
		return o instanceof CarSearchItem
				&& trade.id.equals(((CarSearchItem) o).trade.id);
	}

	@Override
	public int hashCode() {
		return trade.id.hashCode();
	}

	@Override
	public BaseDTO transJson(JsonObject json) {
		return null;
	}

	public static class CarSearchItemAd extends BaseDTO {
		private static final long serialVersionUID = 78142918779656398L;

		/**
		 * 图片地址
		 */
		public String image;

		/**
		 * 广告点击URL地址
		 */
		public String url;

		/**
		 * 广告位置
		 */
		public String position;

		@Override
		public BaseDTO transJson(JsonObject json) {
			json.get("name");
			return null;
		}
	}
}
