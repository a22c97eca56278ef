package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * The car part of a recommended car (RecommendCar.car).
 */
public class RecommendCarBaseInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name; // 车辆名称
	public String logo; // 车子图片
	public String cert_type; // "1" 为中检车
	public String car_certification; // 是否是中检车
	public String car_source_user_type; // 个人车
	public String factory_qa_range_type; // 原厂质保
	public String is_followed; // "1" 为已收藏
	public String seller_price; // 售价
	public String seller_price_half; // 半价购车
	public String is_prospec; // 轻松购车
	public String reg_area_cname; // 所在城市
	public String first_reg; // 首次上牌时间
	public String km_num; // 表显里程
	public ShopBean user_b; // 商家
}
