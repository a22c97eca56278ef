package com.ixmetia.car.api;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONObject;

/**
 * Booking a look at a car (act order_see_car on the numbered API) with the mobile number and its code (funcNo 1097):
 * okWhat with the signed-in User under "ORDER_SEECAR_LOGIN_USERINFO", failWhat with the reason under
 * "ORDER_SEECAR_LOGIN_ERROR".
 */
public class OrderSeeCarRequest {

	private OrderSeeCarRequest() {
	}

	public static void send(Activity activity, final int okWhat, final int failWhat, final Handler handler,
			RequestQueue queue, String phone, String captcha, String name, String sex, String tradeId) {
		Uri url = Uri.parse(ApiUrls.getApiUrl()).buildUpon().appendQueryParameter("act", "order_see_car")
				.appendQueryParameter("mobile", phone).appendQueryParameter("code", captcha)
				.appendQueryParameter("name", name).appendQueryParameter("sex", sex)
				.appendQueryParameter("trade_id", tradeId).appendQueryParameter("uuid", App.deviceId).build();
		queue.add(new JsonObjectRequest(Request.Method.GET, url.toString(), null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				JSONObject data = response.optJSONObject("data");
				if (response.optInt("status") == 1 && data != null) {
					Message msg = handler.obtainMessage(okWhat);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ORDER_SEECAR_LOGIN_USERINFO", new Gson().fromJson(data.toString(), User.class));
					msg.setData(bundle);
					handler.sendMessage(msg);
				} else {
					fail(handler, failWhat, response.optString("info"));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				fail(handler, failWhat, String.valueOf(error.getCause() != null ? error.getCause() : error));
			}
		}));
	}

	private static void fail(Handler handler, int what, String reason) {
		Message msg = handler.obtainMessage(what);
		Bundle bundle = new Bundle();
		bundle.putString("ORDER_SEECAR_LOGIN_ERROR", reason);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
