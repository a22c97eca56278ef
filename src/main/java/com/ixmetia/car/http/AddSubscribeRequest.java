/*
 * Builds a body from uid, uuid and condition, and names ADD_SUBSCRIPTION in the subscription
 * package through BaseRequest's two name hooks.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSubscribeRequest extends BaseRequest {

	
	public AddSubscribeRequest(String uid,String uuid,String condition) {
		jsonObject = new JSONObject();
		try {
			jsonObject.put("uid", uid);
			jsonObject.put("uuid", uuid);
			jsonObject.put("condition", condition);
		} catch (JSONException e) {
			
			// The exception is only printed, and the request is still built with whatever keys
			// were added before it.
			e.printStackTrace();
		}
	}

	
	
	@Override
	public String getPkgName() {
		return "app_client.ixmetia.subscription";
	}


	

	@Override
	public String getClsName() {
		return "ADD_SUBSCRIPTION";
	}

}
