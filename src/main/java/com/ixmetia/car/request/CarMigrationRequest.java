package com.ixmetia.car.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONObject;

/**
 * Whether a car can be registered in another city (funcNo 1104). The city names come URL-encoded
 * (GBK) from the caller. Success posts data.is_transfer ("1" can, "2" cannot) under "is_transfer".
 */
public class CarMigrationRequest {

	public static void check(Context context, final int okWhat, int failWhat, final Handler handler,
			RequestQueue queue, String fromCityId, String fromCity, String toCity, String carId) {
		String url = ApiUrls.buildApiUrl(1104) + "&from_city=" + fromCity + "&to_city=" + toCity
				+ "&car_id=" + carId;
		if (fromCityId != null) {
			url = url + "&from_city_id=" + fromCityId;
		}
		OldApiGet.get(queue, url, "CAR_MIGRATION_REQ", handler, failWhat, new OldApiGet.Reply() {
			@Override
			public void onData(JSONObject response) throws Exception {
				Bundle data = new Bundle();
				data.putString("is_transfer", response.getJSONObject("data").getString("is_transfer"));
				OldApiGet.send(handler, okWhat, data);
			}
		});
	}

	public static void send(Context context, int okWhat, int failWhat, Handler handler,
			RequestQueue queue, String fromCityId, String fromCity, String toCity, String carId) {
		check(context, okWhat, failWhat, handler, queue, fromCityId, fromCity, toCity, carId);
	}
}
