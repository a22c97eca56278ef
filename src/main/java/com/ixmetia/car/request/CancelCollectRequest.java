package com.ixmetia.car.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONObject;

/**
 * Removes a car from the user's favourites (funcNo 1102): okWhat on status 1, else failWhat.
 */
public class CancelCollectRequest {

	public static void cancel(Context context, final int okWhat, int failWhat, final Handler handler,
			RequestQueue queue, String userId, String carId) {
		String url = ApiUrls.buildApiUrl(1102) + "&uid=" + userId + "&car_id=" + carId + "&uuid="
				+ App.deviceId;
		OldApiGet.get(queue, url, "CANCEL_COLLECT_REQ", handler, failWhat, new OldApiGet.Reply() {
			@Override
			public void onData(JSONObject response) {
				OldApiGet.send(handler, okWhat, new Bundle());
			}
		});
	}

	public static void send(Context context, int okWhat, int failWhat, Handler handler,
			RequestQueue queue, String userId, String carId) {
		cancel(context, okWhat, failWhat, handler, queue, userId, carId);
	}
}
