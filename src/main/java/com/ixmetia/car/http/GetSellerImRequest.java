/*
 * Builds a body from an IM account and a dealer id, and names GET_CAR_DEALER_IM_SERVICE in the
 * base_manage package.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSellerImRequest extends BaseRequest {

	/**
	 * @param imUid
	 *            用户im账号
	 * @param dealerId
	 *            商家id
	 */
	public GetSellerImRequest(String imUid, String dealerId) {
		jsonObject = new JSONObject();
		try {
			// The body keys differ from the parameter names: imUid is sent as im_uid and dealerId
			// as car_dealer_id.
			jsonObject.put("im_uid", imUid);
			jsonObject.put("car_dealer_id", dealerId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getPkgName() {
		return "app_client.ixmetia.base_manage";
	}

	@Override
	public String getClsName() {
		return "GET_CAR_DEALER_IM_SERVICE";
	}
}
