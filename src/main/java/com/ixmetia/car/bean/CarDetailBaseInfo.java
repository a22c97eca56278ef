/*
 * Holds a car's detail fields as plain strings, including the prices, mileage, dates and the
 * status flags. No value is parsed or checked here, so number conversion, formatting and null
 * handling fall to callers. Serialization also requires Location and ShopBean to be serializable,
 * because they are non-transient fields. toString prints every private field, while the public
 * shop_url and user_b are left out of it.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车辆信息基础数据
 */
public class CarDetailBaseInfo implements Serializable{

	private static final long serialVersionUID = -5755655739002823079L;

	private String trade_id;
	
	private String car_id;
	
	private String gearbox_type;
	
	private String name;
	
	/**
	 * Each price field is stored as received; nothing here derives one price from another or
	 * checks that they agree.
	 */
	private String seller_price;
	
	private String carnewprice;
	
	private String carnewprice_tax;
	
	private String carnewprice_with_tax;
	
	private String seller_price_half;
	
	private String reg_area_shi;
	
	private String first_reg;
	
	/**
	 * Kept as text, so arithmetic or sorting needs an explicit parse by the caller.
	 */
	private String km_num;
	
	private String paifang;
	
	private String emissions;
	
	private String maintain_4s; 
	
	private String transfer_num;
	
	private Location location;
	
	private String create_date;
	
	/**
	 * Stored by reference, so changes to the returned list change this object.
	 */
	private ArrayList<String> images;
	
	private String more_parameter_url;
	
	/**
	 * 0 未关注 1 已关注
	 */
	private String is_followed;
	
	private String brandid;
	
	private String chexiid;


	private String status;

	/**
	 * Public with no accessor, and not part of toString.
	 */
	public String shop_url;
	
	/**
	 * Also public with no accessor and left out of toString.
	 */
	public ShopBean user_b;
	/**
	 *  0 没有投影 1 投影  2 展销厅
	 */
	private String is_prospec;
	/**
	 * 0 商户 1 车商卖车
	 */
	private String car_source_user_type;

	/**
	 * No meaning for this value is set here; it is only stored and printed.
	 */
	private String factory_qa_range_type;

	public String getTrade_id() {
		return trade_id;
	}

	public void setTrade_id(String trade_id) {
		this.trade_id = trade_id;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getGearbox_type() {
		return gearbox_type;
	}

	public void setGearbox_type(String gearbox_type) {
		this.gearbox_type = gearbox_type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSeller_price() {
		return seller_price;
	}

	public void setSeller_price(String seller_price) {
		this.seller_price = seller_price;
	}

	public String getCarnewprice() {
		return carnewprice;
	}

	public void setCarnewprice(String carnewprice) {
		this.carnewprice = carnewprice;
	}

	public String getCarnewprice_tax() {
		return carnewprice_tax;
	}

	public void setCarnewprice_tax(String carnewprice_tax) {
		this.carnewprice_tax = carnewprice_tax;
	}

	public String getCarnewprice_with_tax() {
		return carnewprice_with_tax;
	}

	public void setCarnewprice_with_tax(String carnewprice_with_tax) {
		this.carnewprice_with_tax = carnewprice_with_tax;
	}

	public String getSeller_price_half() {
		return seller_price_half;
	}

	public void setSeller_price_half(String seller_price_half) {
		this.seller_price_half = seller_price_half;
	}

	public String getReg_area_shi() {
		return reg_area_shi;
	}

	public void setReg_area_shi(String reg_area_shi) {
		this.reg_area_shi = reg_area_shi;
	}

	public String getFirst_reg() {
		return first_reg;
	}

	public void setFirst_reg(String first_reg) {
		this.first_reg = first_reg;
	}

	public String getKm_num() {
		return km_num;
	}

	public void setKm_num(String km_num) {
		this.km_num = km_num;
	}

	public String getPaifang() {
		return paifang;
	}

	public void setPaifang(String paifang) {
		this.paifang = paifang;
	}

	public String getEmissions() {
		return emissions;
	}

	public void setEmissions(String emissions) {
		this.emissions = emissions;
	}

	public String getMaintain_4s() {
		return maintain_4s;
	}

	public void setMaintain_4s(String maintain_4s) {
		this.maintain_4s = maintain_4s;
	}

	public String getTransfer_num() {
		return transfer_num;
	}

	public void setTransfer_num(String transfer_num) {
		this.transfer_num = transfer_num;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	/**
	 * The list is stored as given, not copied.
	 */
	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	public String getMore_parameter_url() {
		return more_parameter_url;
	}

	public void setMore_parameter_url(String more_parameter_url) {
		this.more_parameter_url = more_parameter_url;
	}

	public String getIs_followed() {
		return is_followed;
	}

	/**
	 * Stored as is, with no check that the value is "0" or "1".
	 */
	public void setIs_followed(String is_followed) {
		this.is_followed = is_followed;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public String getChexiid() {
		return chexiid;
	}

	public void setChexiid(String chexiid) {
		this.chexiid = chexiid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIs_prospec() {
		return is_prospec;
	}

	/**
	 * Stored as is, with no check against the three documented codes.
	 */
	public void setIs_prospec(String is_prospec) {
		this.is_prospec = is_prospec;
	}

	public String getCar_source_user_type() {
		return car_source_user_type;
	}

	public void setCar_source_user_type(String car_source_user_type) {
		this.car_source_user_type = car_source_user_type;
	}

	public String getFactory_qa_range_type() {
		return factory_qa_range_type;
	}

	public void setFactory_qa_range_type(String factory_qa_range_type) {
		this.factory_qa_range_type = factory_qa_range_type;
	}

	@Override
	public String toString() {
		// Text fields are quoted, so a null prints as 'null'. location and images print through
		// their own toString.
		return "CarDetailBaseInfo{" +
				"trade_id='" + trade_id + '\'' +
				", car_id='" + car_id + '\'' +
				", gearbox_type='" + gearbox_type + '\'' +
				", name='" + name + '\'' +
				", seller_price='" + seller_price + '\'' +
				", carnewprice='" + carnewprice + '\'' +
				", carnewprice_tax='" + carnewprice_tax + '\'' +
				", carnewprice_with_tax='" + carnewprice_with_tax + '\'' +
				", seller_price_half='" + seller_price_half + '\'' +
				", reg_area_shi='" + reg_area_shi + '\'' +
				", first_reg='" + first_reg + '\'' +
				", km_num='" + km_num + '\'' +
				", paifang='" + paifang + '\'' +
				", emissions='" + emissions + '\'' +
				", maintain_4s='" + maintain_4s + '\'' +
				", transfer_num='" + transfer_num + '\'' +
				", location=" + location +
				", create_date='" + create_date + '\'' +
				", images=" + images +
				", more_parameter_url='" + more_parameter_url + '\'' +
				", is_followed='" + is_followed + '\'' +
				", brandid='" + brandid + '\'' +
				", chexiid='" + chexiid + '\'' +
				", status='" + status + '\'' +
				", is_prospec='" + is_prospec + '\'' +
				", car_source_user_type='" + car_source_user_type + '\'' +
				", factory_qa_range_type='" + factory_qa_range_type + '\'' +
				'}';
	}
}
