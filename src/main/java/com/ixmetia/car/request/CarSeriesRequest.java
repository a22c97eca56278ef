package com.ixmetia.car.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmetia.car.bean.CarSeries;
import com.ixmetia.car.bean.CarSeriesList;
import com.ixmetia.car.bean.CarType;
import com.ixmetia.car.bean.CarTypeList;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The model picker's lists on the numbered API: the series of a brand (act car_series, posted as CarSeriesList under
 * "CarSeriesList") and the car types of a series (act car_types, posted as CarTypeList under "carTypeList").
 */
public class CarSeriesRequest {

	private CarSeriesRequest() {
	}

	public static void requestSeriesList(Context context, final int okWhat, int failWhat, final Handler handler,
			RequestQueue queue, String brandId) {
		OldApiGet.get(queue, ApiUrls.getApiUrl() + "?act=car_series&brand_id=" + brandId, "CAR_SERIES_REQ", handler,
				failWhat, new OldApiGet.Reply() {
					@Override
					public void onData(JSONObject response) {
						CarSeriesList list = new CarSeriesList();
						list.setCarSeriesList(new Gson().<ArrayList<CarSeries>>fromJson(
								response.optJSONArray("data").toString(), new TypeToken<ArrayList<CarSeries>>() {
								}.getType()));
						Bundle data = new Bundle();
						data.putSerializable("CarSeriesList", list);
						OldApiGet.send(handler, okWhat, data);
					}
				});
	}

	public static void requestTypeList(Context context, final int okWhat, int failWhat, final Handler handler,
			RequestQueue queue, String seriesId) {
		OldApiGet.get(queue, ApiUrls.getApiUrl() + "?act=car_types&model_id=" + seriesId, "CAR_TYPE_REQ", handler,
				failWhat, new OldApiGet.Reply() {
					@Override
					public void onData(JSONObject response) {
						CarTypeList list = new CarTypeList();
						list.setCarTypeList(new Gson().<ArrayList<CarType>>fromJson(
								response.optJSONArray("data").toString(), new TypeToken<ArrayList<CarType>>() {
								}.getType()));
						Bundle data = new Bundle();
						data.putSerializable("carTypeList", list);
						OldApiGet.send(handler, okWhat, data);
					}
				});
	}
}
