package com.ixmetia.car.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.bean.FindCarList;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page (21 cars) of the car search (funcNo 1106). urlParams is the query fragment the screens
 * build, e.g. "&section=12&price=[5,10]&page=1&sort=2". The reply data holds "total" and "list";
 * success posts the page as FindCarList under "findcar" (never null, the list may be empty) and the
 * total under "totalCarCount".
 */
public class FindCarRequest {

	static final int FUNC_CAR_SEARCH = 1106;

	public static void send(Context context, final int okWhat, int failWhat, final Handler handler,
			RequestQueue queue, String urlParams) {
		String url = ApiUrls.buildApiUrl(FUNC_CAR_SEARCH) + (urlParams == null ? "" : urlParams);
		OldApiGet.get(queue, url, "FIND_CAR_REQ", handler, failWhat, new OldApiGet.Reply() {
			@Override
			public void onData(JSONObject response) throws Exception {
				JSONObject result = response.getJSONObject("data");
				ArrayList<FindCar> cars = null;
				if (result.has("list")) {
					cars = new Gson().fromJson(result.getJSONArray("list").toString(),
							new TypeToken<ArrayList<FindCar>>() {
							}.getType());
				}
				FindCarList carList = new FindCarList();
				carList.setFindCarList(cars == null ? new ArrayList<FindCar>() : cars);
				Bundle data = new Bundle();
				data.putSerializable("findcar", carList);
				data.putInt("totalCarCount", result.optInt("total"));
				OldApiGet.send(handler, okWhat, data);
			}
		});
	}

	public static void request(Context context, int okWhat, int failWhat, Handler handler,
			RequestQueue queue, String urlParams) {
		send(context, okWhat, failWhat, handler, queue, urlParams);
	}
}
