/*
 * Builds a body from uid, uuid and the subscription id, and names REMOVE_SUBSCRIPTION in the
 * package the add and get subscription requests also use.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelSubscribeRequest extends BaseRequest {

	/**
	 * @param subs_id 需要取消的订阅id
	 */
	public CancelSubscribeRequest(String uid, String uuid, String subs_id) {

		jsonObject = new JSONObject();
		try {
			jsonObject.put("uid", uid);
			jsonObject.put("uuid", uuid);
			// subs_id is sent under the key subscriptions_id.
			jsonObject.put("subscriptions_id", subs_id);
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	@Override
	public String getPkgName() {
		return "app_client.ixmetia.subscription";
	}

	@Override
	public String getClsName() {
		return "REMOVE_SUBSCRIPTION";
	}

}
