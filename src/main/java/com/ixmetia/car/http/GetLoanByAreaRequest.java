/*
 * Builds a body holding only cid and names CITY_RELATION_INFO in the area package.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLoanByAreaRequest extends BaseRequest {

	/**
	 * 
	 * @param cid 城市id
	 */

	public GetLoanByAreaRequest(String cid) {
		jsonObject = new JSONObject();
		try {
			// A null cid leaves the key out, because JSONObject.put with a null value removes the
			// mapping.
			jsonObject.put("cid", cid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getPkgName() {
		return "app_client.ixmetia.area";
	}

	@Override
	public String getClsName() {
		return "CITY_RELATION_INFO";
	}

}
