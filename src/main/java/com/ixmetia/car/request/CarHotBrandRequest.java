package com.ixmetia.car.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmetia.car.bean.CarBrand;
import com.ixmetia.car.bean.CarBrandList;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Hot brands (funcNo 1108): reply data is a list of CarBrand, posted as CarBrandList under
 * "CarHotBrandList".
 */
public class CarHotBrandRequest {

	public static void send(Context context, final int okWhat, int failWhat, final Handler handler,
			RequestQueue queue) {
		OldApiGet.get(queue, ApiUrls.buildApiUrl(1108), "CAR_HOT_BRAND_REQ", handler, failWhat,
				new OldApiGet.Reply() {
					@Override
					public void onData(JSONObject response) throws Exception {
						ArrayList<CarBrand> brands = new Gson().fromJson(
								response.getJSONArray("data").toString(),
								new TypeToken<ArrayList<CarBrand>>() {
								}.getType());
						CarBrandList brandList = new CarBrandList();
						brandList.setCarBrandList(brands);
						Bundle data = new Bundle();
						data.putSerializable("CarHotBrandList", brandList);
						OldApiGet.send(handler, okWhat, data);
					}
				});
	}

	public static void request(Context context, int okWhat, int failWhat, Handler handler,
			RequestQueue queue) {
		send(context, okWhat, failWhat, handler, queue);
	}
}
