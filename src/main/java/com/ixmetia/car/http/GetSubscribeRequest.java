/*
 * Builds a body from uid and uuid and names GET_SUBSCRIPTION, in the same package as the add and
 * cancel subscription requests.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSubscribeRequest extends BaseRequest {

	public GetSubscribeRequest(String uid, String uuid) {

		jsonObject = new JSONObject();
		try {
			jsonObject.put("uid", uid);
			jsonObject.put("uuid", uuid);
		} catch (JSONException e) {

			// A failed put is only printed, and construction still completes.
			e.printStackTrace();
		}
	}

	@Override
	public String getPkgName() {
		return "app_client.ixmetia.subscription";
	}

	@Override
	public String getClsName() {
		return "GET_SUBSCRIPTION";
	}

}
