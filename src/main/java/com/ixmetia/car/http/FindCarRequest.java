/*
 * Turns a FiltrateCondition into a paged body for CAR_SEARCH. Each filter field is copied under
 * its own name, together with the device uuid, a fixed page size, a page number of at least 1 and
 * the current show_mode.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.http.base.BaseRequest;
import com.ixmetia.car.sys.IxmeTiaApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class FindCarRequest extends BaseRequest {

	/**
	 * Sent as hits, so every search page asks for 20 results.
	 */
	private final static int page_size = 20;

	/**
	 * Static and mutable. A change applies to every request built afterwards, because each request
	 * reads the value when it is constructed.
	 */
	public static int show_mode = 2; // 信息栏显示模式

	public FindCarRequest(FiltrateCondition fc, int pageindex) {
		super();
		try {
			jsonObject = new JSONObject();
			jsonObject.put("uuid", IxmeTiaApplication.deviceId);
			// fc must not be null, since the resulting NullPointerException is not caught by the
			// JSONException handler.
			jsonObject.put("identity", fc.identity);
			jsonObject.put("user_id", fc.user_id);
			jsonObject.put("not_user_id", fc.not_user_id);
			jsonObject.put("not_car_id", fc.not_car_id);
			jsonObject.put("tag", fc.tag);
			jsonObject.put("model", fc.model);
			jsonObject.put("brand", fc.brand);
			jsonObject.put("km_num", fc.km_num);
			jsonObject.put("price", fc.price);
			jsonObject.put("car_kind", fc.car_kind);
			jsonObject.put("body_type", fc.body_type);
			jsonObject.put("car_age", fc.car_age);
			jsonObject.put("section", fc.section);
			jsonObject.put("color", fc.color);
			jsonObject.put("keywords", fc.keywords);
			jsonObject.put("status", fc.status);
			jsonObject.put("emissions", fc.emissions);
			jsonObject.put("gearbox_type", fc.gearbox_type);
			jsonObject.put("effluent", fc.effluent);
			jsonObject.put("fuel", fc.fuel);
			jsonObject.put("seat", fc.seat);
			jsonObject.put("car_certification", fc.car_certification);
			jsonObject.put("is_prospec", fc.is_prospec);
			jsonObject.put("car_source_user_type", fc.car_source_user_type); // 车源用户类型

			jsonObject.put("factory_qa_range_type", fc.factory_qa_range_type); // 厂家质检范围

			jsonObject.put("only_section", fc.only_section); // 严格按照价格区间

			jsonObject.put("ad_mode", fc.ad_mode); // 排序模式

			jsonObject.put("hits", page_size);
			// Pages start at 1: an index of 0 or -3 is sent as 1, while 4 stays 4.
			jsonObject.put("page", Math.max(1, pageindex));

			jsonObject.put("show_mode", show_mode); // 信息流显示模式

			// sort is only sent when it is positive, so a sort of 0 leaves the key out.
			if (fc.sort > 0) {

				jsonObject.put("sort", fc.sort);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getPkgName() {
		return "app_client.ixmetia.search";
	}

	@Override
	public String getClsName() {
		return "CAR_SEARCH";
	}

}
