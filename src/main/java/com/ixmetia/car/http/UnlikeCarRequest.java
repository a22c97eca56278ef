/*
 * Reports a disliked car. The uid, type and car id form the body for preference_set's EXCLUDE_CAR
 * handler.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;
import com.ixmetia.car.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnlikeCarRequest extends BaseRequest {

	public UnlikeCarRequest(String uid, String type, String car_id) {
		jsonObject = new JSONObject();
		try {
			jsonObject.put("uid", uid);
			jsonObject.put("type", type);
			jsonObject.put("car_id", car_id);
			// The whole parameter object is logged once all three fields are set.
			LogUtils.log("==="+"不喜欢的车请求参数="+jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getPkgName() {
		return "app_client.ixmetia.preference_set";
	}

	@Override
	public String getClsName() {
		return "EXCLUDE_CAR";
	}

}
