/*
 * Builds a subscription UPDATE_PUSH_STATUS request whose body holds the constructor's sub_id
 * argument under the key "uid".
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePushStatusRequest extends BaseRequest {

	public UpdatePushStatusRequest(String sub_id) {
		jsonObject = new JSONObject();
		try {
			jsonObject.put("uid", sub_id);
		} catch (JSONException e) {
			// On a JSON failure the trace is printed and the object keeps whatever was already
			// put.
			e.printStackTrace();
		}
		
	}
	
	@Override
	public String getPkgName() {
		return "app_client.ixmetia.subscription";
	}

	@Override
	public String getClsName() {
		return "UPDATE_PUSH_STATUS";
	}

}
