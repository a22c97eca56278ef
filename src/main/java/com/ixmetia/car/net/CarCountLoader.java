package com.ixmetia.car.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.bean.FindCarList;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The car counts of a city for the older home page, through the car search (funcNo 1106): the certified cars
 * (car_certification=1), then all cars, newest first, whose first page are the recommended cars. Success posts
 * okWhat with "certCarNum", "allCarNum" and "recomendCars" (FindCarList); a failure or a status other than 1
 * posts failWhat. City id "0" is the whole country; urlParams (may be null) are further conditions.
 */
public class CarCountLoader {

	static final int FUNC_CAR_SEARCH = 1106;

	public static void load(Context context, final int okWhat, final int failWhat, final Handler handler,
			final RequestQueue queue, String urlParams, String cityId, String cityName) {
		final String search = ApiUrls.buildApiUrl(FUNC_CAR_SEARCH) + "&section=" + cityId
				+ (urlParams == null ? "" : urlParams);
		get(queue, search + "&car_certification=1", handler, failWhat, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject cert) {
				final int certCarNum = cert.optJSONObject("data").optInt("total");
				get(queue, search + "&sort=10", handler, failWhat, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject all) {
						JSONObject data = all.optJSONObject("data");
						ArrayList<FindCar> cars = new Gson().fromJson(data.optJSONArray("list").toString(),
								new TypeToken<ArrayList<FindCar>>() {
								}.getType());
						FindCarList recomendCars = new FindCarList();
						recomendCars.setFindCarList(cars);
						Bundle bundle = new Bundle();
						bundle.putInt("certCarNum", certCarNum);
						bundle.putInt("allCarNum", data.optInt("total"));
						bundle.putSerializable("recomendCars", recomendCars);
						send(handler, okWhat, bundle);
					}
				});
			}
		});
	}

	private static void get(RequestQueue queue, String url, final Handler handler, final int failWhat,
			final Response.Listener<JSONObject> reply) {
		queue.add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (response.optInt("status") == 1 && response.optJSONObject("data") != null) {
					reply.onResponse(response);
				} else {
					send(handler, failWhat, new Bundle());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				send(handler, failWhat, new Bundle());
			}
		}));
	}

	private static void send(Handler handler, int what, Bundle data) {
		Message msg = handler.obtainMessage(what);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
