/*
 * Builds a subscription ADD_BUY_CAR_TIME request carrying the subscription id and the purchase
 * timeframe, both as a string and as a day count.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateTimeLimitRequest extends BaseRequest {

	public UpdateTimeLimitRequest(String sub_id, String buy_car_time_string, int buy_car_time_days) {
		jsonObject = new JSONObject();
		try {
			jsonObject.put("sub_id", sub_id);
			jsonObject.put("buy_car_time_string", buy_car_time_string);
			// The day count goes in as a JSON number, unlike the string fields. A put failure is
			// printed, not thrown.
			jsonObject.put("buy_car_time_days", buy_car_time_days);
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
		return "ADD_BUY_CAR_TIME";
	}
	
}
