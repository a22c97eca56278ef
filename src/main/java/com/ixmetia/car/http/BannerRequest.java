/*
 * Builds a body with a type, plus a limit in the second constructor, and names INDEX_ADVERTISE in
 * the index package.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerRequest extends BaseRequest {

	public BannerRequest(int type) {
		super();
		// Any type other than 6, such as 3, reads its result under the key response. Type 6 keeps
		// the inherited jsonResultKey.
		if (type != 6) {
			jsonResultKey = "response";
		}
		jsonObject = new JSONObject();
		try {
			jsonObject.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public BannerRequest(int type, int position) {
		super();
		if (type != 6) {
			jsonResultKey = "response";
		}
		jsonObject = new JSONObject();
		try {
			jsonObject.put("type", type);
			// The position argument is sent under the key limit.
			jsonObject.put("limit", position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getPkgName() {
		return "app_client.ixmetia.index";
	}

	@Override
	public String getClsName() {
		return "INDEX_ADVERTISE";
	}

}
