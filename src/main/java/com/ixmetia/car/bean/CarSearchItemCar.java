package com.ixmetia.car.bean;

import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * 二手车基本信息
 * 
 */
public class CarSearchItemCar extends BaseDTO {

	/**
	 * Numbers such as km_num, seller_price and newcarprice arrive as strings like "13.2" or
	 * "9.48"; parse them before arithmetic.
	 */
	private static final long serialVersionUID = 4887051355489782222L;

	/**
	 * 二手车ID
	 */
	public String id;

	/**
	 * 所属用户ID
	 */
	public String user_id;

	/**
	 * 车型id (车350)
	 */
	public String chexingid;

	/**
	 * 名称文字 (2009款 350 Touring 商务版 短轴距)
	 */
	public String name;

	/**
	 * 认证类型 0-无认证 1-大通融 2-小通融 (0)
	 */
	public String cert_type;

	/**
	 * 认证文字 (精品车源)
	 */
	public String car_certification;

	/**
	 * 上牌时间 (2008-06-05)
	 */
	public String first_reg;

	/**
	 * 公里数 (13.2)
	 */
	public String km_num;

	/**
	 * LOGO
	 */
	public String logo;

	/**
	 * 图片链接
	 */
	public String images;

	/**
	 * 车源状态 -10.删除 0-已到期 1.已发布 7.未支付 (0.示例车辆 1.在售 2.预租 3.预售 4.已售 5.下架)
	 */
	public String status;

	/**
	 * 现价(9.48)
	 */
	public String seller_price;

	/**
	 * 行驶证地市 如：["重庆"]
	 */
	public String reg_area_cname;

	/**
	 * 1.0折出，半价车，2.零折出，半价车，3.0首付，半价车
	 */
	public String seller_price_half;

	/**
	 * 厂家认证，0.未认证，1.已认证
	 */
	public String factory_qa_range_type;

	/**
	 * 是否是定金车 0.否 1.是
	 */
	public String is_prospec;

	/**
	 * 身份 0.普通用户，1.4S,品牌专营店（首字母），2.车行（尾字母）
	 */
	public String identity;

	/**
	 * 车源来源,0-4S 1-个人 2-车行
	 */
	public String car_source_user_type;

	/**
	 * 是否是新车 1=是
	 */
	public String new_car;

	/**
	 * 新车价 或 厂家指导价 (12.30) -- sp_inf
	 */
	public String newcarprice;

	/**
	 * 该车是否被关注过 (0.未关注 1.已关注)
	 */
	public String is_followed;

	public String reg_area_pname;

	public String model_id;

	public String model_year;

	public ShopBean user_b;

	/**
	 * 图片列表
	 */
	public ArrayList<String> image_list;

	/**
	 * Builds and returns a fresh instance when given a JSON object (else null); the receiver
	 * itself is left unchanged.
	 */
	@Override
	public BaseDTO transJson(JsonObject json) {

		if(json.isJsonObject())
		{
			CarSearchItemCar carSearchItemCar = new CarSearchItemCar();

			// Each key is read in its own try block. A missing key, where get returns null, or a
			// non-primitive value is logged and leaves only that field null.
			try {
				carSearchItemCar.id = json.get("id").getAsString();

			} catch (Exception e) {
			e.printStackTrace();
				carSearchItemCar.id = null;
			}
			try {
				carSearchItemCar.user_id = json.get("user_id").getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				carSearchItemCar.user_id = null;
			}
			try {
				carSearchItemCar.chexingid = json.get("chexingid").getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				carSearchItemCar.chexingid = null;
			}
			try {
				carSearchItemCar.name = json.get("name").getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				carSearchItemCar.name = null;
			}
			try {
				carSearchItemCar.cert_type = json.get("cert_type").getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				carSearchItemCar.cert_type = null;
			}
			try {
				carSearchItemCar.car_certification = json.get("car_certification").getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				carSearchItemCar.car_certification = null;
			}
			try {
				carSearchItemCar.first_reg = json.get("first_reg").getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				carSearchItemCar.first_reg = null;
			}
			try {
				carSearchItemCar.km_num = json.get("km_num").getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				carSearchItemCar.km_num = null;
			}
			try {
				carSearchItemCar.logo = json.get("logo").getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				carSearchItemCar.logo = null;
			}
			try {
				carSearchItemCar.images = json.get("images").getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				carSearchItemCar.images = null;
			}
			try {
				carSearchItemCar.status = json.get("status").getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				carSearchItemCar.status = null;
			}

			return carSearchItemCar;
		}


		return null;
	}
}
