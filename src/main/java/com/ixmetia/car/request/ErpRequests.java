package com.ixmetia.car.request;

import android.app.Activity;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONObject;

/**
 * Whether the user may issue cars for merchants (act erp_permission on the numbered API): okWhat with arg1 1 when
 * allowed, 0 when not; failWhat when the request fails.
 */
public class ErpRequests {

	private ErpRequests() {
	}

	public static void checkErpPermission(Activity activity, final int okWhat, final int failWhat,
			final Handler handler, RequestQueue queue, String uid) {
		queue.add(new JsonObjectRequest(Request.Method.GET, ApiUrls.getApiUrl() + "?act=erp_permission&uid=" + uid, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						JSONObject data = response.optJSONObject("data");
						handler.sendMessage(handler.obtainMessage(okWhat, data == null ? 0 : data.optInt("is_erp"), 0));
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						handler.sendEmptyMessage(failWhat);
					}
				}));
	}
}
