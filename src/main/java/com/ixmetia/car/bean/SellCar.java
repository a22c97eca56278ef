package com.ixmetia.car.bean;

/**
 * A car of the user's sell-car lists (on sale, stopped, sold): from the server's list, or from the local table
 * t_sellcar, where a car saved by the issue screen also has its image id (its photos are still local files).
 */
public class SellCar {

	private String carId;
	private String tradeId;
	private String carTitle;
	private String logoUrl;
	private String firstReg;
	private float kmNum;
	private float newCarPrice;
	private float sellerPrice;
	private long createTime;
	private String imageId;

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public String getCarTitle() {
		return carTitle;
	}

	public void setCarTitle(String carTitle) {
		this.carTitle = carTitle;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getFirstReg() {
		return firstReg;
	}

	public void setFirstReg(String firstReg) {
		this.firstReg = firstReg;
	}

	public float getKmNum() {
		return kmNum;
	}

	public void setKmNum(float kmNum) {
		this.kmNum = kmNum;
	}

	public float getNewCarPrice() {
		return newCarPrice;
	}

	public void setNewCarPrice(float newCarPrice) {
		this.newCarPrice = newCarPrice;
	}

	public float getSellerPrice() {
		return sellerPrice;
	}

	public void setSellerPrice(float sellerPrice) {
		this.sellerPrice = sellerPrice;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
}
