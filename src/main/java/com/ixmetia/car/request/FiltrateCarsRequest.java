package com.ixmetia.car.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONObject;

/**
 * Number of cars matching a filter: the car search (funcNo 1106) for page 1, of which only the
 * total is used. Success posts it as a String under "FILTTATE_CAR_TOTAL". Sent under the tag
 * "FILTRATE_CARS_REQ", which the filter screen cancels before each new count.
 */
public class FiltrateCarsRequest {

	public static void send(Context context, final int okWhat, int failWhat, final Handler handler,
			RequestQueue queue, String userId, String urlParams) {
		String url = ApiUrls.buildApiUrl(FindCarRequest.FUNC_CAR_SEARCH) + (urlParams == null ? "" : urlParams)
				+ "&page=1";
		if (userId != null) {
			url = url + "&uid=" + userId;
		}
		OldApiGet.get(queue, url, "FILTRATE_CARS_REQ", handler, failWhat, new OldApiGet.Reply() {
			@Override
			public void onData(JSONObject response) throws Exception {
				Bundle data = new Bundle();
				data.putString("FILTTATE_CAR_TOTAL", response.getJSONObject("data").getString("total"));
				OldApiGet.send(handler, okWhat, data);
			}
		});
	}
}
