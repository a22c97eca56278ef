package com.ixmetia.car.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONObject;

/**
 * The car behind a web detail page (funcNo 1113, by trade id and car id; uid tells whether the
 * user has it in the favourites): reply data is a FindCar, posted under "findCar".
 */
public class DetailDataRequest {

	public static void request(Context context, final int okWhat, int failWhat, final Handler handler,
			RequestQueue queue, String userId, String tradeId, String carId) {
		String url = ApiUrls.buildApiUrl(1113) + "&uid=" + (userId == null ? "" : userId) + "&trade_id="
				+ tradeId + "&car_id=" + (carId == null ? "" : carId) + "&uuid=" + App.deviceId;
		OldApiGet.get(queue, url, "DETAIL_DATA_REQ", handler, failWhat, "errorMsg", null,
				new OldApiGet.Reply() {
					@Override
					public void onData(JSONObject response) throws Exception {
						FindCar car = new Gson().fromJson(response.getJSONObject("data").toString(),
								FindCar.class);
						Bundle data = new Bundle();
						data.putSerializable("findCar", car);
						OldApiGet.send(handler, okWhat, data);
					}
				});
	}
}
