package com.ixmetia.car.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONObject;

/**
 * Search condition for cars like a given one (funcNo 1110): reply data.condition is a query
 * fragment for the car search, posted under "FindSameCarAgr0".
 */
public class FindSameRequest {

	public static void send(Context context, final int okWhat, int failWhat, final Handler handler,
			RequestQueue queue, String carId) {
		String url = ApiUrls.buildApiUrl(1110) + "&car_id=" + carId;
		OldApiGet.get(queue, url, "FIND_SAME_REQ", handler, failWhat, new OldApiGet.Reply() {
			@Override
			public void onData(JSONObject response) throws Exception {
				Bundle data = new Bundle();
				data.putString("FindSameCarAgr0", response.getJSONObject("data").getString("condition"));
				OldApiGet.send(handler, okWhat, data);
			}
		});
	}
}
