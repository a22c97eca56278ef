package com.ixmetia.car.request;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONObject;

/**
 * The partner-platform (Huaxia) sync of issued cars on the numbered API, answered through a screen's handler:
 * checkHuaxiaUser puts "is_huaxia" ("1" when the account is a partner account), querySyncWay / querySyncType
 * "sync_type" (1 automatic, 2 twice a day, 3 every car, 4 never), uploadSyncWay stores the chosen way. A refusal
 * or a failed request sends the fail message with the reason under "error".
 */
public class HuaxiaSyncRequests {

	private HuaxiaSyncRequests() {
	}

	public static void checkHuaxiaUser(Activity activity, int okWhat, int failWhat, Handler handler,
			RequestQueue queue, String uid, String mobile) {
		send(queue, "huaxia_user&uid=" + uid + "&mobile=" + mobile, "is_huaxia", okWhat, failWhat, handler);
	}

	public static void querySyncWay(Activity activity, int okWhat, int failWhat, Handler handler,
			RequestQueue queue, String uid) {
		send(queue, "huaxia_sync_way&uid=" + uid, "sync_type", okWhat, failWhat, handler);
	}

	public static void querySyncType(Activity activity, int okWhat, int failWhat, Handler handler,
			RequestQueue queue, String uid) {
		querySyncWay(activity, okWhat, failWhat, handler, queue, uid);
	}

	public static void uploadSyncWay(Activity activity, int okWhat, int failWhat, Handler handler,
			RequestQueue queue, String uid, String way) {
		send(queue, "huaxia_set_sync_way&uid=" + uid + "&sync_type=" + way, "sync_type", okWhat, failWhat, handler);
	}

	private static void send(RequestQueue queue, String call, final String key, final int okWhat,
			final int failWhat, final Handler handler) {
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, ApiUrls.getApiUrl() + "?act=" + call, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						JSONObject data = response.optJSONObject("data");
						if (response.optInt("status") == 1 && data != null) {
							reply(handler, okWhat, key, data.optString(key));
						} else {
							reply(handler, failWhat, "error", response.optString("info"));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						reply(handler, failWhat, "error", String.valueOf(error.getCause() != null ? error.getCause() : error));
					}
				});
		queue.add(request);
	}

	private static void reply(Handler handler, int what, String key, String value) {
		Message msg = handler.obtainMessage(what);
		Bundle data = new Bundle();
		data.putString(key, value);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
