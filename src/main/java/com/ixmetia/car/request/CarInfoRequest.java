package com.ixmetia.car.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONObject;

/**
 * Picture and title of a car for sharing (ApiUrls.getCarInfoUrl, by car id): reply data.logo and
 * data.name are posted under "shareImgUrl" and "shareTitle".
 */
public class CarInfoRequest {

	public static void request(Context context, final int okWhat, int failWhat, final Handler handler,
			RequestQueue queue, String carId) {
		OldApiGet.get(queue, ApiUrls.getCarInfoUrl() + carId, "CAR_SHARE_INFO_REQ", handler, failWhat,
				new OldApiGet.Reply() {
					@Override
					public void onData(JSONObject response) throws Exception {
						JSONObject car = response.getJSONObject("data");
						Bundle data = new Bundle();
						data.putString("shareImgUrl", car.getString("logo"));
						data.putString("shareTitle", car.getString("name"));
						OldApiGet.send(handler, okWhat, data);
					}
				});
	}
}
